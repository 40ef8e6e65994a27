/*
 * Renders transfer history rows: every row but the last shows a "from->to" pair with a delete
 * button, and the last position becomes a clear-history control. Delete clicks go to an
 * OnClickDelete callback, declared in LineHistoryDataAdapter, with the tapped row's position.
 */
package com.smart.bus.adapter;

import android.content.Context;
import android.view.View;

import com.smart.bus.R;
import com.smart.bus.been.ChangeHistory;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * 换乘历史数据适配器
 */
public abstract class ChangeHistoryDataAdapter extends SmartBaseAdapter<ChangeHistory> implements View.OnClickListener {
	private LineHistoryDataAdapter.OnClickDelete onDelete;

	public ChangeHistoryDataAdapter(Context context, List<ChangeHistory> mDatas, int itemLayoutId,
			LineHistoryDataAdapter.OnClickDelete onDelete) {
		super(context, mDatas, itemLayoutId);
		this.onDelete = onDelete;
	}

	public void convert(SmartViewHolder helper, ChangeHistory item) {
		// The last position always shows the clear-history control instead of the item's contents.
		if (getPosition() == getCount() - 1) {
			helper.setVisibility(R.id.change_item, View.GONE);
			helper.setVisibility(R.id.clear_histroy, View.VISIBLE);
		} else {
			helper.setVisibility(R.id.change_item, View.VISIBLE);
			helper.setVisibility(R.id.clear_histroy, View.GONE);
			helper.setText(R.id.change_content,
					new StringBuilder().append(item.getFromPositionName()).append("->").append(item.getToPositionName()).toString());
			// The position is stored as the button's tag so the shared onClick can tell which row
			// was tapped.
			helper.getView(R.id.detele_btn).setTag(getPosition());
			helper.getView(R.id.detele_btn).setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		if (onDelete != null) {
			onDelete.onClick((Integer) v.getTag());
		}
	}
}
