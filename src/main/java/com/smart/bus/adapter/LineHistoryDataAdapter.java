/*
 * Renders line history rows for any DataBase subtype, showing each item's line code with 路 and its
 * terminal station, while the last position becomes a clear-history control. A row's delete button
 * carries its position as a tag and forwards it to the OnClickDelete callback, which
 * ChangeHistoryDataAdapter also uses.
 */
package com.smart.bus.adapter;

import android.content.Context;
import android.view.View;

import com.smart.bus.R;
import com.smart.bus.been.DataBase;
import com.smart.bus.been.LineHistory;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * 线路历史数据适配器
 */
public class LineHistoryDataAdapter<T extends DataBase> extends SmartBaseAdapter<T> implements View.OnClickListener {
	private OnClickDelete onDelete;

	public LineHistoryDataAdapter(Context context, List<T> mDatas, int itemLayoutId, OnClickDelete onDelete) {
		super(context, mDatas, itemLayoutId);
		this.onDelete = onDelete;
	}

	public void convert(SmartViewHolder helper, T item) {
		if (getPosition() == getCount() - 1) {
			helper.setVisibility(R.id.line_item, View.GONE);
			helper.setVisibility(R.id.clear_histroy, View.VISIBLE);
		} else {
			helper.setVisibility(R.id.line_item, View.VISIBLE);
			helper.setVisibility(R.id.clear_histroy, View.GONE);
			// The cast requires every item except the last to be a LineHistory, whatever T is.
			helper.setText(R.id.line_name, new StringBuilder().append(((LineHistory) item).getLineCode()).append("路").toString());
			helper.setText(R.id.line_end_postion_name, "开往" + ((LineHistory) item).getLastStation());
			helper.getView(R.id.detele_btn).setTag(getPosition());
			helper.getView(R.id.detele_btn).setOnClickListener(this);
		}

	}

	public interface OnClickDelete {
		public void onClick(int position);
	}

	@Override
	public void onClick(View v) {
		if (onDelete != null) {
			onDelete.onClick((Integer) v.getTag());

		}
	}
}
