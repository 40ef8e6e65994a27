/*
 * The app's own overlay of a bus line (its stops and buses) on the map, written from its callers;
 * it sits in the map SDK's overlay package, where the app imports it from.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.smart.bus.R;
import com.smart.bus.been.BusPosition;
import com.smart.bus.been.BusStation;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus line on the map: a marker for each stop (the first, the last and the stop nearest to the
 * user marked apart), then one for each bus. A tap on a marker goes to onBusStationClick with the
 * marker's index: the stops come first, so an index below the stop count is a stop.
 */
public class BusLineOverlay extends OverlayManager {

	private List<BusStation> mStations = new ArrayList<BusStation>();
	private List<BusPosition> mBuses = new ArrayList<BusPosition>();
	private int mLatelyStopId = -1;

	public BusLineOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(List<BusStation> stations, int latelyStopId) {
		mStations = stations != null ? stations : new ArrayList<BusStation>();
		mLatelyStopId = latelyStopId;
	}

	public void setData(List<BusPosition> buses) {
		mBuses = buses != null ? buses : new ArrayList<BusPosition>();
	}

	@Override
	public List<MarkerOptions> getOverlayOptions() {
		List<MarkerOptions> options = new ArrayList<MarkerOptions>();
		for (int i = 0; i < mStations.size(); i++) {
			int icon = i == mLatelyStopId ? R.drawable.icon_stop_holo
					: i == 0 ? R.drawable.icon_start_stop_normal
					: i == mStations.size() - 1 ? R.drawable.icon_end_stop_normal : R.drawable.icon_stop_normal;
			options.add(new MarkerOptions().position(mStations.get(i).getLocation()).zIndex(5)
					.icon(BitmapDescriptorFactory.fromResource(icon)).title(mStations.get(i).getStatName()));
		}
		for (BusPosition bus : mBuses) {
			options.add(new MarkerOptions().position(bus.getLocation()).zIndex(6)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_run)).title(String.valueOf(bus.getBusCode())));
		}
		return options;
	}

	/** A tap on the marker at this index; true when handled. */
	public boolean onBusStationClick(Marker marker, int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = mMarkers.indexOf(marker);
		return index >= 0 && onBusStationClick(marker, index);
	}
}
