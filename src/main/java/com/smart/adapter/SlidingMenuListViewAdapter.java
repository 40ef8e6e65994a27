/*
 * Fills side-menu rows from a list of labels, pairing each position with the drawable at the same
 * index in a typed-array resource. Only the first row shows a count badge. setMsgCount stores the
 * count and asks for a redraw, and convert then reads it.
 */
package com.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.smart.cangzhou.R;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class SlidingMenuListViewAdapter extends SmartBaseAdapter<String>{

	/**
	 * Icons are indexed by row position, so the resource array needs at least as many entries as
	 * the label list.
	 */
	private TypedArray imgs;

	/**
	 * -1 hides the badge; any other value, including 0, is shown on row 0.
	 */
	private int count = -1;

	private TextView msgTV;
	
	@SuppressLint("Recycle")
	public SlidingMenuListViewAdapter(Context context, List<String> mDatas,
			int itemLayoutId, int imgArrayId) {
		super(context, mDatas, itemLayoutId);
		imgs = context.getResources().obtainTypedArray(imgArrayId);
	}

	@Override
	public void convert(SmartViewHolder helper, String item) {
		msgTV = (TextView) helper.getView(R.id.sm_item_msg);
		if(getPosition() == 0 && count!=-1){
		    msgTV.setVisibility(View.VISIBLE);
		    msgTV.setText(count + "");
		}else{
		    msgTV.setText("");
		    msgTV.setVisibility(View.GONE);
		}
		
		helper.setImageDrawable(R.id.sm_item_img, imgs.getDrawable(getPosition()));
		helper.setText(R.id.sm_item_name, item);
	}

	public void setMsgCount(int msgCount){
	    count = msgCount;
	    notifyDataSetChanged();
	}
}
