/*
 * Binds each bus line to a dropdown row through the SmartBaseAdapter convert callback, showing the
 * line's code followed by the character 路, so code 12 reads "12路".
 */
package com.smart.bus.adapter;

import android.content.Context;

import com.smart.bus.R;
import com.smart.bus.been.Line;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * 线路页面线路数据适配器
 */
public class BusLinesAdapter extends SmartBaseAdapter<Line> {
	public BusLinesAdapter(Context context, List<Line> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	public void convert(SmartViewHolder helper, Line line) {
		helper.setText(R.id.dropdown_textview, new StringBuilder().append(line.getLineCode()).append("路").toString());
	}
}
