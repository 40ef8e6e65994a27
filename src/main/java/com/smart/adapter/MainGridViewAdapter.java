/*
 * Grid of labels, each paired with the drawable at the same index of a resource array. Each bitmap
 * is shown center-cropped to a square.
 */
package com.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.smart.cangzhou.R;
import com.smart.tools.ImageUtil;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class MainGridViewAdapter extends SmartBaseAdapter<String> {
	private TypedArray imgs;

	private int imgWidth;

	@SuppressLint("Recycle")
	public MainGridViewAdapter(Context context, List<String> mDatas, int itemLayoutId, int imgArrayId,
			int imgWidth) {
		super(context, mDatas, itemLayoutId);
		this.imgWidth = imgWidth;
		imgs = context.getResources().obtainTypedArray(imgArrayId);
	}

	@Override
	public void convert(SmartViewHolder helper, String s) {
		// Each entry must be a BitmapDrawable at the label's index, or the cast fails.
		BitmapDrawable bd = (BitmapDrawable) imgs.getDrawable(getPosition());
		Bitmap bt = bd.getBitmap();
		// Crops to a square of 4 × imgWidth per side. Example: imgWidth 90 gives 360x360.
		helper.setImageBitmap(R.id.main_gridview_item_iv, ImageUtil.scaleCenterCrop(bt, 4 * imgWidth, 4 * imgWidth));
		helper.setText(R.id.main_gridview_item_tv, s);
	}

}
