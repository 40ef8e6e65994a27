/*
 * Binds each BusStation of a line to one list row. The row shows the station name, an icon and
 * count for buses at, coming to or past the stop, a start, end or zero-padded order marker, and a
 * highlight when the station's coordinates equal those of the shared
 * BusLineDetailsFragment.bustation. convert runs once per row and uses getPosition() and
 * getCount() to decide the row's role. A tap on a row's line_stop view reaches onClick, which
 * reads the position stored in the tag and opens a BusInforDialog for that station.
 */
package com.smart.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.smart.bus.BusLineDetailsFragment;
import com.smart.bus.R;
import com.smart.bus.been.BusStation;
import com.smart.bus.widget.BusInforDialog;
import com.smartlib.adapter.SmartBaseAdapter;
import com.smartlib.adapter.SmartViewHolder;

import java.util.List;

public class LineStopAdapter extends SmartBaseAdapter<BusStation> implements View.OnClickListener{

	private ListView mListView;
	/**
	 * Position of the row whose coordinates matched the reference station in the latest convert
	 * call, or -1 when none matched.
	 */
	private int curSelectedPosition=-1;
	public LineStopAdapter(Context mContext, List<BusStation> mDatas,
			int itemLayoutId , ListView mListView) {
		super(mContext, mDatas, itemLayoutId);
		this.mListView = mListView;
	}

	@Override
	public void convert(SmartViewHolder helper, BusStation item) {
		helper.setText(R.id.line_stop_name, item.getStatName());

        // The adapter itself handles the click, and the position stored as the tag lets onClick
        // find which station was tapped.
        helper.getView(R.id.line_stop).setOnClickListener(this);
        helper.getView(R.id.line_stop).setTag(getPosition());

        ImageView order = (ImageView) helper.getView(R.id.line_stop_order01);

		// Counts are checked in priority order: buses at the stop, then coming, then gone past.
		// For example, busNum 2 with busRunNum 1 shows the inside icon and "2x". The last branch
		// hides the icon and clears the text, so every branch sets all three views.
		if (item.getBusNum() > 0) {
			helper.setBackGroundRes(R.id.line_stop_bus_icon,
					R.drawable.icon_businside);
			helper.setVisibility(R.id.line_stop_bus_icon, View.VISIBLE);
			helper.setText(R.id.line_stop_bus_count, item.getBusNum() + "x");
		} else if (item.getBusNum() == 0 && item.getBusRunNum() > 0) {
			helper.setBackGroundRes(R.id.line_stop_bus_icon,
					R.drawable.icon_buscome);
			helper.setVisibility(R.id.line_stop_bus_icon, View.VISIBLE);
			helper.setText(R.id.line_stop_bus_count, item.getBusRunNum() + "x");
		} else if (item.getBusNum() == 0 && item.getBusRunNum() ==0 && item.getBusAwayNum() > 0) {
			helper.setBackGroundRes(R.id.line_stop_bus_icon,
					R.drawable.icon_busaway);
			helper.setVisibility(R.id.line_stop_bus_icon, View.VISIBLE);
			helper.setText(R.id.line_stop_bus_count, item.getBusAwayNum() + "x");
		} else {
			helper.setBackGroundRes(R.id.line_stop_bus_icon,
					R.drawable.icon_buswhite);
			helper.setVisibility(R.id.line_stop_bus_icon, View.GONE);
			helper.setText(R.id.line_stop_bus_count, "");
		}
        
        // 第一个站点
		if(getPosition()==0){
			helper.setVisibility(R.id.up_diving, View.INVISIBLE);
			helper.setVisibility(R.id.line_stop_order01, View.VISIBLE);
			helper.setVisibility(R.id.line_stop_order, View.GONE);
			order.setImageResource(R.drawable.line_start_stop_bg);
		}else{
			helper.setVisibility(R.id.up_diving, View.VISIBLE);
			helper.setVisibility(R.id.line_stop_order, View.VISIBLE);
			helper.setVisibility(R.id.line_stop_order01, View.GONE);
		}
		// 最后一个站点
		if (getPosition() == getCount() - 1) {
			helper.setVisibility(R.id.down_diving, View.INVISIBLE);
			helper.setVisibility(R.id.line_stop_order01, View.VISIBLE);
			helper.setVisibility(R.id.line_stop_order, View.GONE);
			order.setImageResource(R.drawable.line_end_stop_bg);
		} else {
			helper.setVisibility(R.id.down_diving, View.VISIBLE);
			if(getPosition() != 0){
			    helper.setVisibility(R.id.line_stop_order, View.VISIBLE);
			    helper.setVisibility(R.id.line_stop_order01, View.GONE);
			}
		}
		// Positions 0 to 8 show as "01" to "09", and position 9 shows "10".
		if(getPosition() < 9){
			helper.setText(R.id.line_stop_order,"0" + (getPosition() + 1));
		}else{
			helper.setText(R.id.line_stop_order, (getPosition()+1) + "");
		}
		
		
		//设置最接近配置项的站点
		if(BusLineDetailsFragment.bustation != null){
			   // Coordinates are compared with exact double equality, so only identical values
			   // mark the row.
			   curSelectedPosition=item.getStatLatitude() == BusLineDetailsFragment.bustation.getStatLatitude() 
				&& item.getStatLongitude() == BusLineDetailsFragment.bustation.getStatLongitude() ? getPosition()
						: -1;
		  }
		// On a match, a suffix is added to the name set above, and the row's views are selected so
		// their selected-state drawables apply.
		if(curSelectedPosition == getPosition()){
			setSelected((LinearLayout) helper.getConvertView(), true);
			helper.setText(R.id.line_stop_name,item.getStatName()+"(最近站点)");
		}else{
		    setSelected((LinearLayout) helper.getConvertView(), false);
		}

	}


	@Override
	public void onClick(View v) {
		  int position = (int) v.getTag();
		  // mContext must be an Activity here, or the cast throws ClassCastException.
		  BusInforDialog mDialog =  new BusInforDialog((Activity) mContext, getItem(position));
          mDialog.show();
	}
	
	private void setSelected(LinearLayout view,boolean selected){
		if(view != null){
			view.findViewById(R.id.line_stop).setSelected(selected);
			view.findViewById(R.id.line_stop_name).setSelected(selected);
			view.findViewById(R.id.line_stop_bus_count).setSelected(selected);
			view.findViewById(R.id.line_stop_bus_icon).setSelected(selected);
			view.findViewById(R.id.line_stop_order).setSelected(selected);
			view.findViewById(R.id.line_stop_order01).setSelected(selected);
		}
	}
}
