/*
 * Lets the user pick a bus stop position on a map: the map opens on the "lat,lng" coordinate from
 * the bundle, and the point under the fixed center view is reverse-geocoded every time the map
 * stops moving. Station markers for the visible area are loaded through a Loader once zoom passes
 * 14, after a download task has run if stations are missing. The user can instead run a keyword
 * search (results drawn as a POI overlay) or locate themselves with a LocationClient. addressTV,
 * chooseOkBtn, stationname and savaLatlng are shared state that each of these paths overwrites.
 * Pressing OK broadcasts the chosen address and "lat,lng", then closes the fragment.
 */
package com.smart.bus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.smart.bus.been.BusStation;
import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.http.ConnectionUtil;
import com.smart.bus.loader.BusMapStationLoader;
import com.smart.bus.widget.Toast;
import com.smart.task.BusGetStationsTask;
import com.smart.task.BusTaskCallBack;

import java.util.LinkedList;
import java.util.List;

/**
 * Registers itself as the listener for clicks, map status, map load, markers, searches, text
 * edits, location fixes, the station download task and the station loader.
 */
public class BusMapChoosePositionFragment extends BusBaseFragment implements
		View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLoadedCallback,
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener,
		TextWatcher, BDLocationListener, BusTaskCallBack ,
		LoaderManager.LoaderCallbacks<List<BusStation>>,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener{
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private View back;
	private View chooseOkBtn;
	private AutoCompleteTextView searchTV;
	private TextView addressTV;
	private LocationClient mLocationClient;
	// 中心与定位点
	private LatLng centerLatLng;
	// 逆地理编码
	private GeoCoder geoCoder;
	// 中心点
	private View center;
	// 地址搜索进度
	private View geoProgress;
	// 搜索框的按钮
	private View searchBtn;
	// 我的地址
	private ImageView locationMyAddress;
	// 点击自己的位置
	private RelativeLayout clickMyLocation;
	// 地址搜索
	private PoiSearch mPoiSearch;
	private SuggestionSearch mSuggestionSearch;
	private ArrayAdapter<String> mArrayAdapter;
	/**
	 * Station markers now on the map, kept so clearOverlay can remove them before a new batch is
	 * drawn.
	 */
	private List<Marker> busMarkers;
	private BitmapDescriptor busStopBD;
	// 标记是否显示的是搜索的结果
	private boolean isShowSearchResult;
	/**
	 * Time of the last map-move finish, used to skip station reloads when moves end less than 500
	 * ms apart.
	 */
	private long curTime = System.currentTimeMillis();
	private BusGetStationsTask task;
	/**
	 * Station marker whose title window is open; it is hidden while its window shows and made
	 * visible again by hideInfoWindow.
	 */
	private Marker curShowMessageMarker;
	private InfoWindow infoWindow;
	/**
	 * The bundle must carry "send_bus_stop_lalng" and may carry "is_choose_endstop"; firstInit
	 * reads both.
	 */
	public static BusMapChoosePositionFragment createFragment(Bundle bundle) {
		BusMapChoosePositionFragment fragment = new BusMapChoosePositionFragment();
		fragment.setBundle(bundle);
		return fragment;
	}
	@Override
	protected int getContentViewId() {
		return R.layout.fragment_map_choose_position_layout;
	}
	@Override
	protected void firstInit() {
		locationMyAddress = (ImageView) findViewById(R.id.location_myaddress);
		clickMyLocation = (RelativeLayout) findViewById(R.id.location_myaddress_click);
		// Choosing an end stop hides the locate-me control, leaving only map dragging and search.
		if(getBundle().getBoolean("is_choose_endstop")){
			clickMyLocation.setVisibility(View.INVISIBLE);
		}else{
			clickMyLocation.setVisibility(View.VISIBLE);
		}
		
		// Must be present and contain a comma, or the parse below throws; e.g. "12.5,34.25" gives
		// latitude 12.5, longitude 34.25.
		String stopLaLng = getBundle().getString("send_bus_stop_lalng");
		mMapView = (MapView) findViewById(R.id.mapview);
		
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		// 移除地图的第二个子视图
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();

		// 解析"纬度,经度"格式的站点坐标
		centerLatLng = new LatLng(Double.parseDouble(stopLaLng.substring(0, stopLaLng.indexOf(","))),Double.parseDouble(stopLaLng.substring(stopLaLng.indexOf(",")+1, stopLaLng.length())));
		
		//设置地图的参数
		MapStatus mMapStatus = new MapStatus.Builder()
		.target(centerLatLng)
		.zoom(18)
		.build();
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// Zoom 18 is above the 14 threshold, so stations are drawn once the map has loaded.
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		
		mBaiduMap.setMyLocationEnabled(false);
		// The other map listeners are registered only in onMapLoaded, so no move or marker event
		// is handled before the map is ready.
		mBaiduMap.setOnMapLoadedCallback(this);
		// Binds addressTV and chooseOkBtn to the bottom panel; this must happen before
		// startToGetPositionMsg below, which uses both views.
		hideOrShowChooseLayout(false);
		searchTV = (AutoCompleteTextView) findViewById(R.id.serach_edittext);
		// A threshold of 1 lets the suggestion dropdown open after one typed character.
		searchTV.setThreshold(1);
		searchTV.addTextChangedListener(this);

		center = findViewById(R.id.center);
		geoProgress = findViewById(R.id.progress);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		searchBtn = findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setText(R.string.bus_map_choose_position_title);
		// 点击输入框时
		findViewById(R.id.search_layout).setOnClickListener(this);

		// 获取中心点地址的信息
		startToGetPositionMsg(centerLatLng);
		busStopBD = BitmapDescriptorFactory.fromAssetWithDpi("Icon_bus_station.png");
	}

	/**
	 * 获取手机屏幕得坐标
	 * @return
	 */
	private LatLng[] getScreenLoaction() {
		//手动固定一个范围
		int left = 200;
		int top = 200;
		int right = 200;
		int bottom = 200;

		// Shrinks the map view by 200 px on each side; with bounds 0,0,1080,1920 the corners are
		// (200,200) and (880,1720), converted to two map coordinates that bound the station query.
		int[] startScreen = new int[2];
		startScreen[0] = mMapView.getLeft() + left;
		startScreen[1] = mMapView.getTop() + top;
		int[] endScreen = new int[2];
		endScreen[0] = mMapView.getRight() - right;
		endScreen[1] = mMapView.getBottom() - bottom;
		LatLng startLL = mBaiduMap.getProjection().fromScreenLocation(
				new Point(startScreen[0], startScreen[1]));
		LatLng endLL = mBaiduMap.getProjection().fromScreenLocation(
				new Point(endScreen[0], endScreen[1]));
		return new LatLng[] { startLL, endLL };

	}

	/**
	 * Each marker carries the station name as its title, which showInfoWindow later displays.
	 */
	private void addOverlay(LatLng latLng,String title) {
		OverlayOptions option = new MarkerOptions().position(latLng).zIndex(5)
				.icon(busStopBD).title(title);
		if(busMarkers==null){
			busMarkers = new LinkedList<Marker>();
		}
		busMarkers.add((Marker) mBaiduMap.addOverlay(option));
	}
	/**
	 * 清理车站覆盖物的显示
	 */
	private void clearOverlay() {
		// Removes every tracked marker from the map and empties the list, so a later batch starts
		// from nothing.
		if (busMarkers != null) {
			for (int i = 0; i < busMarkers.size(); i++) {
				busMarkers.get(i).remove();// 移除所有的覆盖物
			}
			busMarkers.clear();
		}
	}
	
	/**
	 * 得到当前中心点所在的经纬度
	 * 
	 */
	private LatLng getLLFromLocation() {
		// Takes the center view's screen position and subtracts the top bar's height before
		// converting it to map coordinates.
		int[] location = new int[2];
		center.getLocationOnScreen(location);
		return mBaiduMap.getProjection().fromScreenLocation(
				new Point(location[0], location[1]
						- findViewById(R.id.top_layout).getHeight()));
	}

	/**
	 * 根据经纬度获取地址
	 * 
	 * @param ll
	 *            经纬度
	 */
	private void startToGetPositionMsg(LatLng ll) {
		// One GeoCoder is created lazily and reused for every lookup until onDestroy releases it.
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
		}

		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		op.location(ll);
		geoCoder.reverseGeoCode(op);
		// Replaces the listener on each call, so results always update the views currently bound
		// to addressTV and chooseOkBtn.
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				
				// Stores the nearest station name and the geocoded point, both used by the OK
				// handler's broadcast.
				if(result.getLocation()!=null){
					//获取距当前经纬度最近的站名
					stationname = getAddrest(result.getLocation());
					savaLatlng=result.getLocation();
				}
				// An empty address shows an error text and keeps OK hidden, so no position can be
				// confirmed.
				if (TextUtils.isEmpty(result.getAddress())) {
					addressTV.setText(R.string.get_error);
					chooseOkBtn.setVisibility(View.GONE);
				} else {
					chooseOkBtn.setVisibility(View.VISIBLE);
					addressTV.setText(result.getAddress());
				}
				geoProgress.setVisibility(View.GONE);
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}
		});
		// OK stays hidden and the spinner shows until the reverse-geocode result arrives.
		chooseOkBtn.setVisibility(View.GONE);
		geoProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * 开始搜索
	 */
	private void startToSearch() {
		String searchStr = searchTV.getText().toString();
		// Empty input sends no search.
		if (searchStr == null || "".equals(searchStr)) {
			return;
		}
		if (mPoiSearch == null) {
			mPoiSearch = PoiSearch.newInstance();
			mPoiSearch.setOnGetPoiSearchResultListener(this);
		}
		// Searches the configured city for the typed keyword, asking for result page 1; results
		// arrive in onGetPoiResult.
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(BusConfig.newInstance().getCity()).keyword(searchStr)
				.pageNum(1));
	}

	/**
	 * 显示搜索结果时隐藏选择布局，否则显示选择布局
	 */
	private void hideOrShowChooseLayout(boolean show) {
		// show=true means search results are on screen, so the bottom panel is hidden.
		findViewById(R.id.choose_position_layout).setVisibility(
				show ? View.GONE : View.VISIBLE);
		if (!show) {
			// Re-binds the panel's views, because a search info window may have pointed addressTV
			// and chooseOkBtn at its own views.
			addressTV = (TextView) findViewById(R.id.address);
			chooseOkBtn = findViewById(R.id.choose_ok);
			chooseOkBtn.setOnClickListener(this);
		}
		isShowSearchResult = show;
	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// 地图改变结束时 启动获取地址的任务。当显示结果时禁用向下任务
		if (!isShowSearchResult) {
			// While search results are shown, moving the map does not geocode, so the selected
			// POI's address is kept.
			startToGetPositionMsg(getLLFromLocation());
		}
		// 缩放级别大于14时显示车站，否则清除车站
		if(System.currentTimeMillis() - curTime >500){
			if(mBaiduMap.getMapStatus().zoom>14.0){
				showMapStation();
			}else{
				clearOverlay();
			}
		}
		// Recorded even when skipped, so a run of quick moves keeps deferring the station refresh.
		curTime = System.currentTimeMillis();
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {
	}

	/**
	 * Nearest station name, appended to the address in the OK broadcast; null or empty falls back
	 * to the fixed default name.
	 */
	private String stationname = "市政府";
	/**
	 * Position sent with OK, set by a reverse-geocode result or a search info window.
	 */
	private LatLng savaLatlng;
	@Override
	public void onClick(View v) {
		// Dispatch is by identity against the views stored in fields, so chooseOkBtn must point at
		// the view currently shown.
		if (v == back) {
			finish();
		} else if (v == chooseOkBtn) {
			Intent intent = new Intent();
			intent.setAction("bus_broadcost");
			
			// The address extra is the shown address, a space, then the station name, or the
			// default name when the station name is null or empty.
			if(stationname != null){
				if (stationname.equals("")) {
					intent.putExtra("bus_address", addressTV.getText().toString()+" 市政府");
				} else {
					intent.putExtra("bus_address", addressTV.getText().toString() + " " +stationname);
				}
			}else{
				intent.putExtra("bus_address", addressTV.getText().toString()+" 市政府");
			}
			// Same "lat,lng" layout as the coordinate read from the bundle; savaLatlng must
			// already be set here.
			intent.putExtra("send_bus_stop", savaLatlng.latitude+","+savaLatlng.longitude);
			getActivity().sendBroadcast(intent);
			finish();
		} else if (v == searchBtn) {
			startToSearch();
			//查找我的地址
		}else if(v == clickMyLocation){
			// Locating runs only when a network is available; otherwise a toast asks the user to
			// check the connection.
			if(ConnectionUtil.isNetworkAvailable(getActivity())){
				locationMyAddress();
			}else{
				Toast.makeText(getActivity(), "请检查网络链接", 0).show();
			}
		}
		
	}
	/**
	 * 启动去定位我自己得地址
	 */
	private void locationMyAddress(){
		startLocationAnimatior();
		// A new client is made for each request; onReceiveLocation stops it after the first fix.
		mLocationClient = new LocationClient(getContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		// bd09ll coordinates are the ones the map uses, so the fix can be used as a map target
		// directly.
		option.setCoorType("bd09ll");
		//禁用缓存
		option.disableCache(true);
		//根据地址设置
		option.setIsNeedAddress(true);
		//允许GPS
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	/**
	 * 启动动画
	 */
	private void startLocationAnimatior(){
		AnimationUtils animationUtils = new AnimationUtils();
		Animation mAnimation = 
				AnimationUtils.loadAnimation(getContext(), R.anim.busmapchoose_location_myaddress);
		LinearInterpolator lin = new LinearInterpolator();
		mAnimation.setInterpolator(lin);
		if (mAnimation != null){
			locationMyAddress.startAnimation(mAnimation);//开始动画
		}
	}

	@Override
	public void onMapLoaded() {
		// Listeners are attached only once the map has loaded, then stations for the opening view
		// are drawn.
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		clickMyLocation.setOnClickListener(this);
		//加载地图上面的车站
		showMapStation();
	}
	/**
	 * 地图上面显示站点信息得方法，如果没有数据，就先用任务去下载数据
	 */
	private void showMapStation(){
		// Without the full station set in storage, the download task runs first and onTaskSuccess
		// starts the loader; otherwise the loader starts at once.
		if(!BusUtil.isDownlaodAllStation(getContext().getApplicationContext())){
			task = new BusGetStationsTask(getContext().getApplicationContext(), this);
			task.callBack(this).start();
		}else{
			// Loader id 6 is shared with onTaskSuccess; restarting it builds a new loader with the
			// current screen bounds.
			getLoaderManager().restartLoader(6, null, this);
		}
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetail) {
		// On error the old address stays; OK is shown in both cases.
		if (poiDetail.error != SearchResult.ERRORNO.NO_ERROR) {
			showToastLong("抱歉，未找到结果");
		} else {
			addressTV.setText(poiDetail.getName() + ": "
					+ poiDetail.getAddress());
		}
		chooseOkBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND shows a toast; other errors besides NO_ERROR are
		// ignored silently.
		if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Clears the whole map, station markers included, before drawing POIs.
				mBaiduMap.clear();
				PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
				// Marker taps now go to the overlay, not to onMarkerClick, until onMapLoaded sets
				// the fragment again.
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
				hideOrShowChooseLayout(true);
			}
		} else {
			showToastLong("未找到结果");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The suggestion search and adapter are built on the first non-empty text and reused;
		// clearing the field sends no request.
		if (s.length() > 0) {
			if (mSuggestionSearch == null) {
				mSuggestionSearch = SuggestionSearch.newInstance();
				mSuggestionSearch.setOnGetSuggestionResultListener(this);
				mArrayAdapter = new ArrayAdapter<String>(getContext(),
						R.layout.autocomletetextview_dropdown_layout);
				searchTV.setAdapter(mArrayAdapter);
				searchTV.setDropDownBackgroundResource(R.drawable.gray_border_white_bg);
			}
			mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
					.keyword(s.toString()).city(
							BusConfig.newInstance().getCity()));
		}
	}
	/**
	 * 从全局变量busStations获取距当前经纬度最近的车站站名，超过5000米时返回"距离太远"
	 * @param latlng 当前经纬度
	 * @return 最近的站名
	 */
	public String getAddrest(LatLng latlng){
		// Linear scan over the shared station list by great-circle distance; with an empty list no
		// station is picked and a new BusStation's name is returned.
		Double mindis = Double.MAX_VALUE;
		BusStation bustation = new BusStation();
		for(int i = 0; i < BusChangeFragment.busStations.size(); i++){
			Double dis = getDistance(BusChangeFragment.busStations.get(i).getLocation(), latlng);
			if(mindis > dis){
				mindis = dis;
				// A new minimum at 5000 m or more yields the "too far" label, while nearer minima
				// take that station.
				if(mindis >= 5000){
					bustation.setStatName("距离太远");
				}else{
					bustation = BusChangeFragment.busStations.get(i);
				}
			}
		}
		return bustation.getStatName();
	}
	/**
	 * 根据经纬度计算实际距离
	 */
	public double getDistance(LatLng start, LatLng end) {  
		// Degrees become radians, e.g. 0.01 degrees gives about 0.0001745.
		double lat1 = (Math.PI / 180) * start.latitude;
		double lat2 = (Math.PI / 180) * end.latitude;

		double lon1 = (Math.PI / 180) * start.longitude;
		double lon2 = (Math.PI / 180) * end.longitude;
		double R = 6371;  
		// Spherical law of cosines with earth radius 6371 km, converted to metres; two points on
		// the equator 0.01 degrees apart give about 0.0001745 × 6371 ≈ 1.112 km, so 1112 m.
		double d =  Math.acos(Math.sin(lat1)*Math.sin(lat2)+Math.cos(lat1)*Math.cos(lat2)*Math.cos(lon2-lon1))*R;  
		return d*1000;  
	}  
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		// Replaces the dropdown contents with the new suggestion keys, skipping null keys.
		mArrayAdapter.clear();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null) {
				mArrayAdapter.add(info.key);
			}
		}
		mArrayAdapter.notifyDataSetChanged();
	}

	/**
	 * POI overlay whose marker taps open an info window with its own OK button.
	 */
	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index,Marker marker) {
			super.onPoiClick(index,marker);
			// index selects the POI in the current result's list, matching the tapped marker.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			showInfoWindow(marker,poi.address);
			return true;
		}
		private void showInfoWindow(Marker marker,String address){
			BusMapChoosePositionFragment.this.mBaiduMap.hideInfoWindow();
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.content_load_layout, null);
			v.setBackgroundResource(R.drawable.map_choose_postion_search_info_bg);
			// Points the shared chooseOkBtn and addressTV at this window's views, so OK now
			// confirms this POI.
			chooseOkBtn = v.findViewById(R.id.choose_ok);
			addressTV = (TextView) v.findViewById(R.id.address);
			addressTV.setText(address);
			chooseOkBtn.setOnClickListener(BusMapChoosePositionFragment.this);
			// The station name and saved position come from the marker, not from the search text.
			stationname = getAddrest(marker.getPosition());
			savaLatlng=marker.getPosition();
			infoWindow = new InfoWindow(v, marker.getPosition(), -47);
			BusMapChoosePositionFragment.this.mBaiduMap.showInfoWindow(infoWindow);
		}
	}
	
	@Override
	public void onDestroyView() {
		// Stops the locate spinner so it does not outlive the view.
		if(locationMyAddress.getAnimation()!=null){
			locationMyAddress.clearAnimation();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		// The MapView needs the fragment's pause and resume forwarded to it.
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
		// Releases the search and geocode objects created lazily above before destroying the map
		// view.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onReceiveLocation(BDLocation locationInfo) {
		// One fix is enough: the client is stopped and the spinner cleared on the first callback.
		mLocationClient.stop();
		locationMyAddress.clearAnimation();
		if(locationInfo!=null){
			if(mBaiduMap!=null){
				//设置地图的参数
				MapStatus mMapStatus = new MapStatus.Builder()
				.target(new LatLng(locationInfo.getLatitude(),locationInfo.getLongitude()))
				.zoom(15)
				.build();
				//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
				if(mMapStatusUpdate!= null){
					// Animates to the fix at zoom 15; the move's finish callback then refreshes
					// stations as usual.
					mBaiduMap.animateMapStatus(mMapStatusUpdate);
				}
				mBaiduMap.setMyLocationEnabled(false);
				mBaiduMap.setOnMapLoadedCallback(this);
				// Restores the bottom panel and its views in case search results were showing,
				// then geocodes the fix directly.
				hideOrShowChooseLayout(false);
				startToGetPositionMsg(new LatLng(locationInfo.getLatitude(),locationInfo.getLongitude()));
			}
		}
	}
	@Override
	public void onTaskSuccess() {
		// The downloaded stations are now in storage, so the loader can query them.
		getLoaderManager().restartLoader(6, null, this);
	}
	@Override
	public void onTaskError(Exception e) {
		
		
	}
	@Override
	public Loader<List<BusStation>> onCreateLoader(int id, Bundle args) {

		// The query bounds are captured now, from the current screen, via getScreenLoaction.
		return new BusMapStationLoader(getContext().getApplicationContext(),new BusStationsDao(getContext().getApplicationContext()),getScreenLoaction());
	}
	@Override
	public void onLoadFinished(Loader<List<BusStation>> loader,final List<BusStation> stations) {
		// If zoom fell to 14 or below while loading, the result is dropped and the old markers
		// stay.
		if(mBaiduMap.getMapStatus().zoom>14.0){
			clearOverlay();
			for(int i = 0 ;i<stations.size();i++){
				addOverlay(stations.get(i).getLocation(), stations.get(i).getStatName());
			}
		}
		
	}
	@Override
	public void onLoaderReset(Loader<List<BusStation>> loader) {
		
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Tapping the marker whose window is already open does nothing; the tap is always
		// consumed.
		if(curShowMessageMarker != marker){
			showInfoWindow(marker);
		}
		return true;
	}

	private InfoWindow mInfoWindow;
	/**
	 * 通过marker显示找到的站点信息
	 * @param marker
	 */
	private void showInfoWindow(final Marker marker){
		// Closes any open window and shows the previous marker again before opening a new one.
		hideInfoWindow();
		TextView tv = new TextView(getContext());
		tv.setTextColor(Color.WHITE);
		tv.setPadding(10, 10, 10, 10);
		tv.setBackgroundResource(R.drawable.map_choose_postion_search_info_bg);
		tv.setText(marker.getTitle());
		mInfoWindow = new InfoWindow(tv, marker.getPosition(), 0);
		mBaiduMap.showInfoWindow(mInfoWindow);
		// The marker is hidden while its title window covers its spot.
		marker.setVisible(false);
		curShowMessageMarker = marker;
	}
	/**
	 * 隐藏找到的站点信息
	 */
	private void hideInfoWindow(){
		// Safe to call with nothing open; the marker reference is cleared so the next tap reopens
		// a window.
		mBaiduMap.hideInfoWindow();
		if(curShowMessageMarker != null){
			curShowMessageMarker.setVisible(true);
			curShowMessageMarker = null;
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Any tap on the empty map closes the station title window.
		hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returns false for base-map POI taps, taking no action of its own.
		return false;
	}

}
