/*
 * Binds comment rows: the content, the post time and the username with phone digits masked.
 */
package com.smart.adapter;

import android.content.Context;

import com.smart.cangzhou.R;
import com.smart.entity.Comment;
import com.smart.tools.DateUtil;
import com.smart.tools.StringUtils;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class CommentListAdapter extends SmartBaseAdapter<Comment> {

	public CommentListAdapter(Context context, List<Comment> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, Comment item) {
		helper.setText(R.id.comment_list_item_content, item.getContent());
		// A posttime of 0 shows the fixed "unknown" text. Any other value is seconds, turned into
		// milliseconds as a long.
		helper.setText(R.id.comment_list_item_time,
				item.getPosttime() == 0 ? "时间未知" : DateUtil.getDate(item.getPosttime() * 1000L));
		helper.setText(R.id.comment_list_item_username, StringUtils.hidePhoneNumber(item.getUsername()));
	}
}
