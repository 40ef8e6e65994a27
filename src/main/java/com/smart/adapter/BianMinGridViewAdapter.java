/*
 * Grid of labels, each paired with the drawable at the same index of a resource array. Every cell
 * is given a fixed height of one third of the screen width less 4dp.
 */
package com.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;

import com.smart.cangzhou.R;
import com.smart.tools.DeviceUtils;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class BianMinGridViewAdapter extends SmartBaseAdapter<String> {
	private TypedArray imgs;
	private int imgWidth;

	@SuppressLint("Recycle")
	public BianMinGridViewAdapter(Context context, List<String> mDatas, int itemLayoutId, int imgArrayId,
			int imgWidth) {
		super(context, mDatas, itemLayoutId);
		// The imgWidth argument is not used. Example: 1080px screen at density 3 gives (1080 - 12)
		// / 3 = 356px per cell.
		this.imgWidth = (DeviceUtils.getScreenWidth(context) - DeviceUtils.dip2px(context, 4.0F)) / 3;
		imgs = context.getResources().obtainTypedArray(imgArrayId);
	}

	@Override
	public void convert(SmartViewHolder helper, String s) {
		// getPosition() is the index being bound. The array needs an entry at every label index,
		// and each entry must be a BitmapDrawable or the cast throws.
		BitmapDrawable bd = (BitmapDrawable) imgs.getDrawable(getPosition());
		Bitmap bt = bd.getBitmap();
		helper.setImageBitmap(R.id.bianmin_item_iv, bt);
		helper.setText(R.id.bianmin_item_tv, s);
		helper.getView(R.id.bianmin_item).setLayoutParams(
				new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imgWidth));
	}

}
