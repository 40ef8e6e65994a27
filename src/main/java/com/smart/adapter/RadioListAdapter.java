package com.smart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import com.smart.cangzhou.R;
import com.smart.entity.RadioProgram;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

/**
 * A radio station's programmes of one day. State 1 is on air, 0 has a recording to play, 2 is
 * still to come and 3 has no recording; the programme that plays is red.
 */
public class RadioListAdapter extends SmartBaseAdapter<RadioProgram> {
	private ListView mListView;

	public RadioListAdapter(Context context, List<RadioProgram> mDatas, ListView listView) {
		super(context, mDatas, R.layout.live_player_list_item);
		this.mListView = listView;
	}

	/**
	 * Marks the programme at position as the one that plays and clears the others; -1 clears all.
	 */
	public void changeData(int position) {
		for (int i = 0; i < mDatas.size(); i++) {
			mDatas.get(i).setPlaying(i == position);
		}
		notifyDataSetChanged();
		if (position >= 0 && position < mDatas.size()) {
			mListView.setSelection(position);
		}
	}

	@Override
	public void convert(SmartViewHolder helper, RadioProgram item) {
		int color;
		String state;
		if (item.getState() == 1) {
			color = item.isPlaying() ? Color.RED : Color.BLACK;
			state = item.isPlaying() ? "正在直播" : "直播";
		} else if (item.getState() == 0) {
			color = item.isPlaying() ? Color.RED : Color.BLACK;
			state = item.isPlaying() ? "正在回播" : "回播";
		} else if (item.getState() == 3) {
			color = Color.GRAY;
			state = "无回播";
		} else {
			color = Color.GRAY;
			state = "等待";
		}
		helper.setTextColor(R.id.play_program_name, color);
		helper.setText(R.id.play_program_name, item.getName());
		helper.setTextColor(R.id.play_time, color);
		helper.setText(R.id.play_time, item.getStart_time());
		helper.setTextColor(R.id.play_state, color);
		helper.setText(R.id.play_state, state);
	}
}
