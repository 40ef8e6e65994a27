package com.smart.adapter;

import android.content.Context;

import com.smart.cangzhou.R;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * The invoice lottery's row of notes: one text per item.
 */
public class RewardAdapter extends SmartBaseAdapter<String> {

	public RewardAdapter(Context context, List<String> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(SmartViewHolder helper, String item) {
		helper.setText(R.id.reward_item_text, item);
	}
}
