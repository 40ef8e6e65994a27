/*
 * Backs an expandable list with two fixed groups: collected transfers at group 0 and collected
 * lines at group 1. Each child row has a delete button and each group header has a clear button.
 * Clicks on either reach the single onClick, which reads positions stored as view tags and removes
 * the matching data from the DAO and the in-memory list before notifyDataSetChanged. The class
 * also fills the pinned header of PinnedHeaderExpandableListView, reports per-position header
 * states and remembers each group's click status.
 */
package com.smart.bus.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.bus.R;
import com.smart.bus.been.SqlChangeCo;
import com.smart.bus.been.sqlLine;
import com.smart.bus.dao.BusChangeHistryCollectionDao;
import com.smart.bus.dao.BusLineCollectionDao;
import com.smart.bus.widget.PinnedHeaderExpandableListView;

import java.util.List;

public class CollectionDataAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter,
		View.OnClickListener {
	/**
	 * View tag keys that let one delete button carry both its group and its child position.
	 */
	private static final int KEY_GROUP_PISITION = R.id.collection_group_tag_id;
	private static final int KEY_CHILD_PISITION = R.id.collection_child_tag_id;
	private LayoutInflater inflater;
	private List<SqlChangeCo> changeDatas;
	private ExpandableListView expandableListView;
	/**
	 * This order fixes the meaning of indexes 0 and 1 throughout: transfers first, lines second.
	 */
	private String[] groupDatas = { "我的换乘", "我的线路" };
	private View deleteBtn;
	private View clearBtn;
	private List<sqlLine> lineDatas;
	/**
	 * Click status keyed by group position; a group never set reads back as 0.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();
	private BusLineCollectionDao lincollectiondao;
	private BusChangeHistryCollectionDao changecollectiondao;
	private Context context;

	public CollectionDataAdapter(Context context, ExpandableListView expandableListView, List<sqlLine> lineDatas, List<SqlChangeCo> changeDatas) {
		lincollectiondao = new BusLineCollectionDao(context);
		changecollectiondao = new BusChangeHistryCollectionDao(context);
		this.expandableListView = expandableListView;
		this.lineDatas = lineDatas;
		this.context = context;
		this.changeDatas = changeDatas;
		inflater = LayoutInflater.from(expandableListView.getContext());
	}

	@Override
	public int getGroupCount() {
		return groupDatas.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Any position other than 0 maps to the line list.
		return groupPosition == 0 ? changeDatas.size() : lineDatas.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition == 0 ? changeDatas : lineDatas;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupPosition == 0 ? changeDatas.get(childPosition) : lineDatas.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.collection_group_view, null);
			holder = new GroupHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.collection_group_icon);
			holder.groupName = (TextView) convertView.findViewById(R.id.collection_group_name);
			holder.clear = convertView.findViewById(R.id.collection_group_clear);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.icon.setImageResource(groupPosition == 0 ? R.drawable.icon_change
				: R.drawable.icon_line);
		holder.groupName.setText(groupDatas[groupPosition]);
		// The clear button learns its group from the tag set here.
		holder.clear.setOnClickListener(this);
		holder.clear.setTag(groupPosition);

		return convertView;
	}

	@Override
	public int getChildTypeCount() {
		// Two child types make the list recycle transfer rows only into transfer rows and line
		// rows only into line rows, so the holder cast in getChildView matches.
		return 2;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The group position doubles as the child type, which works because there are exactly two
		// groups.
		return groupPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		LineHolder lineHolder = null;
		ChangeHolder changeHolder = null;
		// A new row gets the holder for its group; a recycled row already holds the holder type
		// for this group.
		if (convertView == null) {
			if (groupPosition == 0) {
				convertView = inflater.inflate(R.layout.change_collection_item_layout, null);
				changeHolder = new ChangeHolder();
				changeHolder.changeDetail = (TextView) convertView.findViewById(R.id.change_content);
				changeHolder.delete = convertView.findViewById(R.id.detele_btn);
				convertView.setTag(changeHolder);

			} else {
				convertView = inflater.inflate(R.layout.line_collection_item_layout, null);
				lineHolder = new LineHolder();
				lineHolder.lineName = (TextView) convertView.findViewById(R.id.line_name);
				lineHolder.lineEndPosition = (TextView) convertView
						.findViewById(R.id.line_end_postion_name);
				lineHolder.linetime = (TextView) convertView
						.findViewById(R.id.line_starttime_endtime);
				lineHolder.delete = convertView.findViewById(R.id.detele_btn);
				convertView.setTag(lineHolder);
			}
		} else {
			if (groupPosition == 0) {
				changeHolder = (ChangeHolder) convertView.getTag();
			} else {
				lineHolder = (LineHolder) convertView.getTag();
			}
		}
		if (groupPosition == 0) {
			changeHolder.changeDetail.setText("出发地点: "
					+ changeDatas.get(childPosition).getFromPositionName() + "\n乘坐车次: "
					+ changeDatas.get(childPosition).getFromlinetocode() + "\n到达地点: "
					+ changeDatas.get(childPosition).getToPositionName());
			// Both positions go onto the delete button under separate keys so onClick can pick the
			// right list and index.
			changeHolder.delete.setTag(KEY_GROUP_PISITION, groupPosition);
			changeHolder.delete.setTag(KEY_CHILD_PISITION, childPosition);
			changeHolder.delete.setOnClickListener(this);
		} else {
			lineHolder.lineName.setText(lineDatas.get(childPosition).getLineCode());
			lineHolder.lineEndPosition.setText("开往" + lineDatas.get(childPosition).getLastStation());
			lineHolder.linetime.setText(lineDatas.get(childPosition).getPlanBegin() + " —— "
					+ lineDatas.get(childPosition).getPlanEnd());
			lineHolder.delete.setTag(KEY_GROUP_PISITION, groupPosition);
			lineHolder.delete.setTag(KEY_CHILD_PISITION, childPosition);
			lineHolder.delete.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		ImageView icon;
		TextView groupName;
		View clear;
	}

	class LineHolder {
		TextView lineName;
		TextView linetime;
		TextView lineEndPosition;
		View delete;
	}

	class ChangeHolder {
		TextView changeDetail;
		View delete;
	}

	// Header states: 2 pushed up by the next group, 0 hidden, 1 shown
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// With 3 children, child 2 returns 2 so the header is pushed up; the group's own row
		// (childPosition -1) returns 0 when that group is collapsed.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1
				&& !expandableListView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		((ImageView) header.findViewById(R.id.collection_group_icon))
				.setImageResource(groupPosition == 0 ? R.drawable.icon_change : R.drawable.icon_line);
		((TextView) header.findViewById(R.id.collection_group_name)).setText(groupDatas[groupPosition]);
		// The tag mirrors getGroupView so the pinned header's clear button reports the same group.
		header.findViewById(R.id.collection_group_clear).setTag(groupPosition);
	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		return groupStatusMap.indexOfKey(groupPosition) >= 0 ? groupStatusMap.get(groupPosition) : 0;
	}

	@Override
	public void onClick(View v) {
		// Row delete buttons share one id and are told apart by their two keyed tags; group clear
		// buttons carry a single plain tag.
		if (v.getId() == R.id.detele_btn) {
			deleteOneData((Integer) v.getTag(KEY_GROUP_PISITION),
					(int) (Integer) v.getTag(KEY_CHILD_PISITION));
		} else if (v.getId() == R.id.collection_group_clear) {
			deleteAllData((int) (Integer) v.getTag());
		}
	}

	/**
	 * Group 1 wipes all collected lines; any other group wipes all collected transfers. Database
	 * rows go first, then the backing list is cleared and the view redrawn.
	 */
	private void deleteAllData(int groupPosition) {
		if (groupPosition == 1) {
			lincollectiondao.delete();
			lineDatas.clear();
		} else {
			changecollectiondao.delete();
			changeDatas.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * The record is read from the list before it is removed, so the DAO gets the same object shown
	 * at that index.
	 */
	private void deleteOneData(int groupPosiiton, int childposition) {
		if (groupPosiiton == 1) {
			lincollectiondao.delete(lineDatas.get(childposition));
			lineDatas.remove(childposition);
		} else {
			changecollectiondao.delete(changeDatas.get(childposition));
			changeDatas.remove(childposition);
		}
		notifyDataSetChanged();
	}
}
