package com.smartlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over mDatas whose rows are one layout: subclasses fill a row in convert, where
 * getPosition() is the row being filled.
 */
public abstract class SmartBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	private int mPosition;

	public SmartBaseAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SmartViewHolder holder = SmartViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		mPosition = position;
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * The position of the row convert is filling.
	 */
	public int getPosition() {
		return mPosition;
	}

	public abstract void convert(SmartViewHolder helper, T item);
}
