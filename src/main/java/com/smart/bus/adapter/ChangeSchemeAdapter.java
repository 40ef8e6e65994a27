/*
 * Lists transfer schemes, each a card holding one small row per step, and toggles whether a scheme
 * is collected. getView reuses recycled cards: the card's list of small step views grows as
 * needed, and extra views are hidden rather than removed. A click on the collection button reads
 * the scheme position from the button's tag and fills a shared SqlChangeCo. It then inserts or
 * deletes that record through BusChangeHistryCollectionDao, sends a broadcast, and flips the
 * scheme's flag and the button's selected state.
 */
package com.smart.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.bus.R;
import com.smart.bus.been.ChangeScheme;
import com.smart.bus.been.ChangeSchemeStep;
import com.smart.bus.been.SqlChangeCo;
import com.smart.bus.dao.BusChangeHistryCollectionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案数据适配器
 */
public class ChangeSchemeAdapter extends BaseAdapter implements View.OnClickListener {
	private List<ChangeScheme> mLists;
	private LayoutInflater mInflater;
	/**
	 * One record object reused for every collect or uncollect click; its fields are overwritten
	 * before each insert or delete.
	 */
	private SqlChangeCo sqlchange;
	private BusChangeHistryCollectionDao dao;
	private Context context;

	public ChangeSchemeAdapter(Context context, List<ChangeScheme> lists, SqlChangeCo sqlchange) {
		dao = new BusChangeHistryCollectionDao(context);
		this.mLists = lists;
		this.context = context;
		this.sqlchange = sqlchange;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.change_scheme_item_layout, null);
			holder = new ViewHolder();
			holder.mSVHolders = new ArrayList<SmallViewHolder>();
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.change_scheme_item);
			holder.collectionBtn = convertView.findViewById(R.id.change_scheme_collection);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TextView tv_code = (TextView) convertView.findViewById(R.id.change_step_msg);
		tv_code.setText(mLists.get(position).getList().get(0).getFromCodeToCode());
		TextView tv_number = (TextView) convertView.findViewById(R.id.change_step_number);
		// Exactly two steps means one transfer; any other step count shows no transfer label.
		if (mLists.get(position).getList().size() == 2) {
			tv_number.setText(" 换乘1次");
		} else {
			tv_number.setText("");
		}
		int count = 0;
		// Positive when the recycled card holds more step views than this scheme needs; those
		// extras are hidden further down.
		count = holder.mSVHolders.size() - mLists.get(position).getList().size();
		for (int i = 0; i < mLists.get(position).getList().size(); i++) {
			// Indexes beyond the cached views get a newly inflated small view, added to the card
			// only after its text is set.
			boolean isNew = i >= holder.mSVHolders.size();
			SmallViewHolder smallViewHolder = isNew ? new SmallViewHolder() : holder.mSVHolders.get(i);
			if (isNew) {
				smallViewHolder.smallView = mInflater.inflate(R.layout.change_scheme_small_item_layout, null);
			}
			TextView tv = (TextView) smallViewHolder.smallView.findViewById(R.id.change_step_msg);
			ChangeSchemeStep changeSchemeStep = mLists.get(position).getList().get(i);
			if (mLists.get(position).getList().size() == 2) {
				if (i == 0) {
					// In a two-step scheme the first step shows its code text up to the first
					// space, and the second shows everything from four characters past the first
					// '>'.
					tv.setText(changeSchemeStep.getFromgo() + "上车乘坐"
							+ changeSchemeStep.getFromCodeToCode().substring(0, changeSchemeStep.getFromCodeToCode().indexOf(" "))
							+ "路，" + changeSchemeStep.getFromcome() + "下车");
				} else {
					tv.setText(changeSchemeStep.getFromgo()
							+ "上车乘坐"
							+ changeSchemeStep.getFromCodeToCode().substring(changeSchemeStep.getFromCodeToCode().indexOf(">") + 4,
									changeSchemeStep.getFromCodeToCode().length()) + "路，" + changeSchemeStep.getFromcome() + "下车");

				}
			} else {
				// Single-step schemes show the whole code string.
				tv.setText(changeSchemeStep.getFromgo() + "上车乘坐" + changeSchemeStep.getFromCodeToCode() + "路，"
						+ changeSchemeStep.getFromcome() + "下车");
			}
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.END);
			if (isNew) {
				holder.linearLayout.addView(smallViewHolder.smallView);
				holder.mSVHolders.add(smallViewHolder);
			}
		}
		if (count > 0) {
			for (int i = mLists.get(position).getList().size(); i < holder.mSVHolders.size(); i++) {
				holder.mSVHolders.get(i).smallView.setVisibility(View.GONE);
			}
		}

		// Every view this scheme needs is made visible again, undoing a GONE set while the card
		// showed a longer scheme.
		for (int i = 0; i < mLists.get(position).getList().size(); i++) {
			holder.mSVHolders.get(i).smallView.setVisibility(View.VISIBLE);
		}

		// The tag carries the position so onClick can find the scheme.
		holder.collectionBtn.setTag(position);
		holder.collectionBtn.setOnClickListener(this);
		holder.collectionBtn.setSelected(mLists.get(position).isCollectioned());
		return convertView;
	}

	class ViewHolder {
		LinearLayout linearLayout;
		View collectionBtn;
		List<SmallViewHolder> mSVHolders;
	}

	class SmallViewHolder {
		View smallView;
		TextView textView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// A direct scheme stores an empty transfer station and its only step's endpoints.
		// Otherwise the start is step 0's boarding stop, the end is step 1's alighting stop, and
		// the transfer station is step 1's boarding stop.
		if (mLists.get(position).getList().size() == 1) {
			sqlchange.setStatName("");
			sqlchange.setStartStation(mLists.get(position).getList().get(0).getFromgo());
			sqlchange.setEndStation(mLists.get(position).getList().get(0).getFromcome());
			sqlchange.setFromlinetocode(mLists.get(position).getList().get(0).getFromCodeToCode());
		} else {
			sqlchange.setStartStation(mLists.get(position).getList().get(0).getFromgo());
			sqlchange.setEndStation(mLists.get(position).getList().get(1).getFromcome());
			sqlchange.setStatName(mLists.get(position).getList().get(1).getFromgo());
			sqlchange.setFromlinetocode(mLists.get(position).getList().get(0).getFromCodeToCode());
		}
		// The record is stamped with the current time before it is stored or deleted.
		sqlchange.setTime(System.currentTimeMillis());
		boolean isCollectioned = mLists.get(position).isCollectioned();
		if (!isCollectioned) {
			dao.insert(sqlchange);
		} else {
			dao.delete(sqlchange);
		}

		// The broadcast is sent after the database change and before the in-memory flag and button
		// state flip.
		context.sendBroadcast(new Intent("abroadcoadcs"));
		mLists.get(position).setCollectioned(!isCollectioned);
		v.setSelected(!isCollectioned ? true : false);
	}
}
