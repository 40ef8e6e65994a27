/*
 * Program schedule for a live player. mList is the same list given to the base adapter, so
 * changeData and changeDateNotXuNi change the rows in place and then refresh the list. convert
 * turns each program's state and playing flag into a color and a label.
 */
package com.smart.adapter;

import android.content.Context;
import android.graphics.Color;

import com.smart.cangzhou.R;
import com.smart.entity.LiveProgram;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class LivePlayerListViewAdapter extends SmartBaseAdapter<LiveProgram> {
	private List<LiveProgram> mList;

	public LivePlayerListViewAdapter(Context context, List<LiveProgram> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.mList = mDatas;
	}

	/**
	 * Same as {@link #changeData(int, boolean, int)} without a previously playing index.
	 */
	public void changeData(int presion, boolean type) {
		changeData(presion, type, -1);
	}

	/**
	 * Marks the item at presion as playing and clears the others except curPlayId.
	 * When type is true, the previous item becomes a replay and this one live.
	 */
	public void changeData(int presion, boolean type, int curPlayId) {
		// msg captures the previous item's playing flag. It is read at index presion-1 in that
		// same pass, before that item can be cleared.
		boolean msg = false;
		for (int i = 0; i < mList.size(); i++) {
			if (i == presion - 1) {
				msg = mList.get(i).isPlaying();
			}
			// Clears playing on every item except the target and curPlayId. The -1 default for
			// curPlayId matches no index.
			if (mList.get(i).isPlaying() && i != presion && i != curPlayId) {
				mList.get(i).setPlaying(false);
				continue;
			}
			// When type is true, presion must be at least 1, since index presion-1 is read.
			// Example: item 1 playing, then changeData(2, true) clears item 1, marks item 2
			// playing, sets item 1 to state 0 and item 2 to state 1.
			if (!mList.get(i).isPlaying() && i == presion) {
				if (msg || !type) {
					mList.get(i).setPlaying(true);
				}
				if (type) {
					mList.get(i - 1).setState(0);
					mList.get(i).setState(1);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Leaves exactly the item at presion playing, when presion is in range.
	 */
	public void changeDateNotXuNi(int presion) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).isPlaying() && i != presion) {
				mList.get(i).setPlaying(false);
			} else if (!mList.get(i).isPlaying() && i == presion) {
				mList.get(i).setPlaying(true);
			}
		}
		notifyDataSetChanged();
	}


	@Override
	public void convert(final SmartViewHolder helper, LiveProgram item) {
		int type = 0;
		String passState = "";
		// States 0 and 1 show red while playing and black otherwise. State 3 and any other state
		// show gray and ignore the playing flag.
		if (item.getState() == 0) {
			if (item.isPlaying()) {
				type = Color.RED;
				passState = "正在回播";
			} else {
				type = Color.BLACK;
				passState = "回播";
			}
		} else if (item.getState() == 1) {
			if (item.isPlaying()) {
				type = Color.RED;
				passState = "正在直播";
			} else {
				type = Color.BLACK;
				passState = "直播";
			}
		} else if (item.getState() == 3) {
			type = Color.GRAY;
			passState = "回播";
		} else {
			type = Color.GRAY;
			passState = "等待";
		}
		helper.setTextColor(R.id.play_program_name, type);
		helper.setText(R.id.play_program_name, item.getName());
		helper.setTextColor(R.id.play_time, type);
		helper.setText(R.id.play_time, item.getTime());
		helper.setTextColor(R.id.play_state, type);
		helper.setText(R.id.play_state, passState);
		// The state view is tagged with its row index, so a click on it can find its item.
		helper.getView(R.id.play_state).setTag(Integer.valueOf(getPosition()));
	}

}
