/*
 * Popup menu rows showing each label next to the drawable at the same index of a resource array.
 * The array must have at least as many entries as there are labels.
 */
package com.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.smart.cangzhou.R;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class MorePopListViewAdapter extends SmartBaseAdapter<String> {
	private TypedArray imgs;

	@SuppressLint("Recycle")
	public MorePopListViewAdapter(Context context, List<String> mDatas, int itemLayoutId, int imgArrayId) {
		super(context, mDatas, itemLayoutId);
		imgs = context.getResources().obtainTypedArray(imgArrayId);
	}

	@Override
	public void convert(SmartViewHolder helper, String item) {
		helper.setText(R.id.more_singleplayer_pop_text, item);
		helper.setImageDrawable(R.id.more_singleplayer_pop_image, imgs.getDrawable(getPosition()));
	}

}
