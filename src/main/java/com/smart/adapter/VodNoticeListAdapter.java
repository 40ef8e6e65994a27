/*
 * Binds each Notice to a row showing its title, its HTML content as text, its post time and its
 * author.
 */
package com.smart.adapter;

import android.content.Context;
import android.text.Html;

import com.smart.cangzhou.R;
import com.smart.entity.Notice;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/*
 * 公告
 */
public class VodNoticeListAdapter extends SmartBaseAdapter<Notice> {

	public VodNoticeListAdapter(Context context, List<Notice> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, final Notice item) {
		helper.setText(R.id.vod_notice_title, item.getTitle());
		// Two tabs are prepended. The string concatenation turns the result of Html.fromHtml into
		// a String, so only the text is kept and formatting spans are dropped.
		helper.setText(R.id.vod_notice_content, "\t\t" + Html.fromHtml(item.getContent()));
		helper.setText(R.id.vod_notice_time, item.getPosttime());
		helper.setText(R.id.vod_notice_auther, item.getAuthor());
	}

}
