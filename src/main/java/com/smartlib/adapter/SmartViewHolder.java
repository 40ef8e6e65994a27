package com.smartlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One list row: its view, kept as the row's tag, and the child views found in it so far.
 */
public class SmartViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private SmartViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * The holder of a recycled row, or a new row inflated from layoutId.
	 */
	static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null || !(convertView.getTag() instanceof SmartViewHolder)) {
			return new SmartViewHolder(context, parent, layoutId);
		}
		return (SmartViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public SmartViewHolder setText(int viewId, CharSequence text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public SmartViewHolder setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
		return this;
	}

	public SmartViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public SmartViewHolder setChecked(int viewId, boolean checked) {
		((CompoundButton) getView(viewId)).setChecked(checked);
		return this;
	}

	public SmartViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public SmartViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
		return this;
	}

	public SmartViewHolder setImageDrawable(int viewId, Drawable drawable) {
		((ImageView) getView(viewId)).setImageDrawable(drawable);
		return this;
	}

	public SmartViewHolder setBackGroundRes(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}
}
