/*
 * Shows one bus line on a Baidu map: its stops come from the fragment's bundle, and live vehicle
 * positions come from an HTTP request and are drawn through a BusLineOverlay subclass. firstInit
 * reads the bundle, builds the map and overlay, wires the back and refresh buttons, then sends the
 * first position request; the refresh button sends it again. The overlay is shared by setup and
 * the network callback, which passes it the same stops plus the new positions and adds it to the
 * map again. The map view's pause, resume and destroy follow the fragment's own lifecycle.
 */
package com.smart.bus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.smart.bus.been.BusPosition;
import com.smart.bus.been.BusStation;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;
import com.smart.bus.http.BusURLs;

import java.util.ArrayList;
import java.util.List;

public class BusLineOnMapFragment extends BusBaseFragment implements View.OnClickListener, BaiduMap.OnMapLoadedCallback {
	private MapView mMapView;
	private View back,refresh;
	private BaiduMap mBaiduMap;

	private Line curLine;

	private BusLineOverlay overlay;

	private List<BusStation> mStopList;

	/**
	 * Set in onBefore and cleared in onAfter, so refresh taps made while a request is in flight
	 * are ignored.
	 */
	private boolean isRefreshing=false;

	private List<BusPosition> datas=new ArrayList<BusPosition>();

	/**
	 * Read from "lately_stop_id"; Bundle.getInt gives 0 if the key is absent.
	 */
	private int latelyStopId;

	public static BusLineOnMapFragment createFragment(Bundle bundle){
		BusLineOnMapFragment fragment = new BusLineOnMapFragment();
		fragment.setBundle(bundle);
		return fragment;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_line_on_map_layout;
	}

	@Override
	protected void firstInit() {
		// The bundle must be read before initMap, which calls mStopList.get(0); an empty or
		// missing stop list fails there.
		curLine=(Line) getBundle().getSerializable("bus_line");
		mStopList= (List<BusStation>) getBundle().getSerializable("bus_stop_list");
		latelyStopId=getBundle().getInt("lately_stop_id");
		initMap();
		((TextView)findViewById(R.id.title)).setText(curLine.getLineCode()+"路");
		back=findViewById(R.id.back);
		refresh=findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(this);
		refresh.setOnClickListener(this);
		
		getBusPostionMessage();
	}

	private void getBusPostionMessage(){
		if (isRefreshing) {
			return;
		}
		// The two '?' placeholders are filled in order with the line code and the getIntSxx value.
		BusHttpManager.getInstance().get(BusURLs.makeUrl("http://203.0.113.10:9999/busapi/index.php/gps/index/id/?/sxx/?", new String[]{curLine.getLineCode(),curLine.getIntSxx()}), this,new BusResultCallBack<ResultList<BusPosition>>() {
			@Override
			public void onBefore() {
				isRefreshing=true;
				super.onBefore();
			}
			@Override
			public void onAfter() {
				isRefreshing=false;
				super.onAfter();
			}
			@Override
			public void onSuccess(ResultList<BusPosition> result) {
				// Only status 1 with a non-null result list replaces datas and redraws; any other
				// reply, like onError, leaves the old positions on the map.
				if(result!=null&&result.getStatus()==1&&result.getResults()!=null){
					datas=result.getResults();
					overlay.setData(mStopList, latelyStopId);
					overlay.setData(datas);
					overlay.addToMap();
				}
			}
			@Override
			public void onError(Exception e){}
		});
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.mapview);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		// Removes whichever child view the MapView holds at index 1; this throws if it has fewer
		// than two children.
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(false);
		mBaiduMap.setOnMapLoadedCallback(this);

		overlay=new MyLineOverlay(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(mStopList, latelyStopId);
		overlay.setData(datas);
		overlay.addToMap();
		// The span fit is then replaced by the map status below, which centres on the first stop
		// at zoom 15.
		overlay.zoomToSpan();

		MapStatus mMapStatus = new MapStatus.Builder()
		.target(mStopList.get(0).getLocation())
		.zoom(15.0f)
		.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	public void onClick(View v) {
		if(v == back){
			finish();
		}
		else if(v==refresh){
			getBusPostionMessage();
		}

	}


	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapLoaded() {
	}
	private class MyLineOverlay extends BusLineOverlay {

		public MyLineOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public boolean onBusStationClick(Marker marker, int index) {
			if(mStopList!=null){
				if(index<mStopList.size()){
					showInfoWindow(marker, mStopList.get(index).getStatName());
				}else if(index>=mStopList.size()){
				}
			}
			return true;
		}
		
		
		private void showInfoWindow(Marker marker,String address){
			// Hiding first keeps at most one info window open at a time.
			mBaiduMap.hideInfoWindow();
			TextView tv=new TextView(getContext());
			tv.setTextColor(Color.WHITE);
			tv.setPadding(10, 10, 10, 10);
			tv.setText(address);
			tv.setBackgroundResource(R.drawable.map_choose_postion_search_info_bg);
			mBaiduMap.showInfoWindow(new InfoWindow(tv, marker.getPosition(), 0));
		}
	}

}
