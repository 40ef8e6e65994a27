/*
 * Binds each ReadMessage to a list row that shows the posting time, the title and an icon marking
 * the message as read or unread. SmartBaseAdapter supplies the row holder and calls convert for
 * each item.
 */
package com.smart.adapter;

import android.content.Context;

import com.smart.cangzhou.R;
import com.smart.entity.ReadMessage;
import com.smart.tools.DateUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class ShowMsgAdapter extends SmartBaseAdapter<ReadMessage> {

    public ShowMsgAdapter(Context context, List<ReadMessage> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(SmartViewHolder helper, ReadMessage item) {
         // A posttime of -1 shows a fixed fallback label. Any other value is treated as seconds
         // and scaled to milliseconds before formatting, so 1700000000 becomes 1700000000000.
         helper.setText(R.id.show_msg_item_time, item.getPosttime() == -1L ? "时间未知" : DateUtil.getDateThree(item.getPosttime() * 1000L));
         helper.setText(R.id.show_msg_item_title, item.getTitle());
         
         // 1 表示未读
         if(item.getIfnew() == 1){
             helper.setImageResource(R.id.show_msg_item_type, R.drawable.msg_no_read);
         }else{
             helper.setImageResource(R.id.show_msg_item_type, R.drawable.msg_read);
         }
    }
}
