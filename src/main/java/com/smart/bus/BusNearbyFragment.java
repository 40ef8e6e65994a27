/*
 * Shows a Baidu map centred on the configured city, locates the user on demand and draws bus-stop
 * markers whose passing lines are fetched when one is tapped. firstInit starts location only when
 * a network is available and always sets up the map; onMapLoaded then wires the marker, click and
 * status listeners. Whenever the zoom exceeds 14, stations inside the visible area are loaded:
 * either a BusGetStationsTask downloads them first and onTaskSuccess restarts loader 6, or the
 * loader runs directly, and onLoadFinished replaces the markers. Tapping a stop hides its marker
 * and shows an info window filled by an HTTP reply; curShowMessageMarker tracks the hidden marker
 * so hideInfoWindow can restore it.
 */
package com.smart.bus;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.smart.bus.been.BusStation;
import com.smart.bus.been.Line;
import com.smart.bus.been.ResultList;
import com.smart.bus.dao.BusStationsDao;
import com.smart.bus.http.BusHttpManager;
import com.smart.bus.http.BusResultCallBack;
import com.smart.bus.http.ConnectionUtil;
import com.smart.bus.loader.BusMapStationLoader;
import com.smart.bus.widget.Conten;
import com.smart.bus.widget.Toast;
import com.smart.task.BusGetStationsTask;
import com.smart.task.BusTaskCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class BusNearbyFragment extends BusDelayFragment implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMarkerClickListener, BDLocationListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, LoaderManager.LoaderCallbacks<List<BusStation>>, BusTaskCallBack,
        View.OnClickListener {

    //地图相关
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private LocationClient mLocationClient;
    MapStatus mMapStatus;

    private BusGetStationsTask task;// 下载站点信息线程

    /**
     * Time of the last finished map movement; onMapStatusChangeFinish compares against it to skip
     * station refreshes for movements that finish within 500 ms of the previous one.
     */
    private long curtime = System.currentTimeMillis();

    private RelativeLayout clickMyLocation;
    private BitmapDescriptor myPositionBD;
    private BitmapDescriptor busStopBD;
    private List<Marker> busMarkers;
    private InfoWindow mInfoWindow;
    private ImageView locationMyAddress;

    private View locationMesLayout;
    private TextView locationMsgTv;

    /**
     * True at start and after each tap on the locate button; while set, onReceiveLocation stops
     * the client after one fix, recentres the map and redraws the own-position marker. Any valid
     * fix resets it to false.
     */
    private boolean isClickMyLication = true;
    /**
     * Stays true until the first valid fix, which reruns initMap centred on the received position
     * instead of the configured center.
     */
    private boolean isFristLocation = true;

    /**
     * Marker hidden behind the open info window, or null; onMarkerClick ignores taps on it and
     * hideInfoWindow makes it visible again.
     */
    private Marker curShowMessageMarker;

    @Override
    protected int getContentViewId() {
        return R.layout.fragent_bus_nearby_layout;
    }

    @Override
    protected void firstInit() {
        // Without a network the location client is not created here; the map still opens at the
        // configured center, and a later startToLocation creates the client lazily.
        if (ConnectionUtil.isNetworkAvailable(getActivity())) {
            initLocation();
            startToLocation();
        }
        initMap(BusConfig.newInstance().getLatLng());
    }

    @Override
    protected void delayInit() {

    }

    //初始化定位
    private void initLocation() {
        mLocationClient = new LocationClient(getContext());
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        // bd09ll is the coordinate system the Baidu map draws in, so fixes can be plotted without
        // conversion.
        option.setCoorType("bd09ll");
        // Requests a fix every 10 seconds; for user-triggered requests onReceiveLocation stops the
        // client after the first fix, so the interval only applies otherwise.
        option.setScanSpan(10 * 1000);
        option.disableCache(true);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Looks up the overlay views and sets the map to zoom 16 around cenpt; it runs again on the
     * first valid fix, so each step here is repeated on the same views.
     */
    private void initMap(LatLng cenpt) {
        locationMyAddress = (ImageView) findViewById(R.id.location_myaddress);
        clickMyLocation = (RelativeLayout) findViewById(R.id.location_myaddress_click);
        locationMesLayout = findViewById(R.id.nearby_location_message_layout);
        locationMsgTv = (TextView) findViewById(R.id.location_message);
        locationMsgTv.setOnClickListener(this);
        locationMesLayout.setVisibility(View.GONE);
        mMapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        mMapView = (MapView) findViewById(R.id.mapview);
        mMapView.setVisibility(View.VISIBLE);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // The built-in location layer stays off; the own position is drawn as an ordinary marker
        // in onReceiveLocation instead.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // Listener wiring waits for onMapLoaded, so marker taps, map clicks and status changes are
        // not handled until the map has finished loading.
        mBaiduMap.setOnMapLoadedCallback(this);

        myPositionBD = BitmapDescriptorFactory.fromResource(R.drawable.icon_my_position);
        busStopBD = BitmapDescriptorFactory.fromResource(R.drawable.bus_map_stop);
    }
    
    /**
     * 获取地图左上角和右下角（各向内缩进200像素）的经纬度
     * 
     * @return new LatLng[]{lt(地图左上角),rb(地图右下角)}
     */
    private LatLng[] getScreenLoaction() {
        // 地图的左上角屏幕坐标
        int[] left_top = new int[] { mMapView.getLeft() + 200, mMapView.getTop() + 200 };

        // 地图的右下角屏幕坐标
        int[] right_bottom = new int[] { mMapView.getRight() - 200, mMapView.getBottom() - 200 };

        // 将屏幕坐标转换为经纬度坐标：
        LatLng ll_left_top = mBaiduMap.getProjection().fromScreenLocation(new Point(left_top[0], left_top[1]));
        // The two corners bound the area passed to BusMapStationLoader, so markers are only
        // fetched well inside the visible map; e.g. for a map view spanning (0,0) to (1080,1920)
        // the box runs from screen point (200,200) to (880,1720).
        LatLng ll_right_bottom = mBaiduMap.getProjection().fromScreenLocation(new Point(right_bottom[0], right_bottom[1]));
        return new LatLng[] { ll_left_top, ll_right_bottom };
    }

    private void startToLocation() {
        // Creates the client lazily when firstInit skipped it for lack of network.
        if (mLocationClient == null) {
            initLocation();
        }
        mLocationClient.start();
    }

    private void showLocationMsg(int msgId) {
        locationMsgTv.setText(msgId);
    }

    /**
     * Stop markers sit at z-index 5, above the own-position marker at 0, and carry the station
     * name as title, which showInfoWindow later sends as the query key.
     */
    private void addOverlay(LatLng latLng, String title) {
        OverlayOptions option = new MarkerOptions().position(latLng).zIndex(5).icon(busStopBD).title(title);
        if (busMarkers == null) busMarkers = new LinkedList<Marker>();
        busMarkers.add((Marker) mBaiduMap.addOverlay(option));
    }

    /**
     * Removes only the stop markers tracked in busMarkers, leaving the own-position marker on the
     * map, and empties the list for the next batch.
     */
    private void clearOverlay() {
        if (busMarkers != null) {
            for (int i = 0; i < busMarkers.size(); i++) {
                busMarkers.get(i).remove();
            }
            busMarkers.clear();
        }
    }

    /*******************************************************接口函数*******************************************************************/

    @Override
    public void onMapLoaded() {
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        clickMyLocation.setOnClickListener(this);
        // Draws stations for the initial zoom of 16 right away, since no status change has fired
        // yet.
        isShowMapStation();
    }

    /**
     * Closes any open window first, restoring its marker. The own-position marker returns early,
     * so it only closes the previous window and opens none. For a stop, the lines request is sent
     * and the marker is hidden at once, so the window shown later takes its place.
     */
    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        final String stopName = marker.getTitle();
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.map_info_layout, null);
        // Registering a listener makes the window view clickable, so taps on it are taken by the
        // view itself.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (stopName.equals("我的位置")) return;
        try {
            getLine(stopName, v,marker);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        marker.setVisible(false);
        curShowMessageMarker=marker;
    }

    /**
     * Calls BusHttpManager.cancel with this fragment, the same tag passed to get, before issuing
     * the new request. Both callbacks fill the name text from lineNames and open the window at the
     * marker's position with a vertical offset of 0.
     */
    private void getLine(final String stopName, final View v,final Marker marker) throws UnsupportedEncodingException {
        final StringBuffer lineNames = new StringBuffer("");
        
        BusHttpManager.cancel(this);
        // The stop name is URL-encoded as UTF-8 so spaces and non-ASCII characters survive in the
        // query string.
        BusHttpManager.getInstance().get("http://203.0.113.10:9999/busapi/index.php/stations/info?stat="
                + URLEncoder.encode(stopName, "utf-8"), this, new BusResultCallBack<ResultList<Line>>() {

            @Override
            public void onError(Exception e) {
                lineNames.append("获取站点信息失败！");
                ((TextView) v.findViewById(R.id.info_bus_stop_name)).setText(handleString(stopName, lineNames.toString()));
                mInfoWindow = new InfoWindow(v,  marker.getPosition(), 0);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }

            @Override
            public void onSuccess(ResultList<Line> result) {
                
                // Joins the line codes with commas and no trailing comma, then appends a fixed
                // suffix; e.g. codes 1, 5 and 12 give "1,5,12" followed by the suffix, and an
                // empty result gives the suffix alone.
                for (int i = 0; i < result.getResults().size(); i++) {
                    if (i == result.getResults().size() - 1) lineNames.append(result.getResults().get(i).getLineCode());
                    else lineNames.append(result.getResults().get(i).getLineCode() + ",");
                }
                lineNames.append("路,经过此站");
                ((TextView) v.findViewById(R.id.info_bus_stop_name)).setText(handleString(stopName, lineNames.toString()));
                mInfoWindow = new InfoWindow(v,  marker.getPosition(), 0);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }

        });
    }
    
    private void hideInfoWindow(){
        // With no window open this only asks the map to hide one and leaves markers untouched.
        mBaiduMap.hideInfoWindow();
        if(curShowMessageMarker!=null){
            curShowMessageMarker.setVisible(true);
            curShowMessageMarker=null;
        }
    }

    /**
     * Builds the text as the stop name, a colon, a newline and two tabs, then the message, styling
     * the name plus colon white and the message gray; e.g. stopName "A" and message "xyz" give
     * "A:\n\t\txyz" of length 8, with white over 0..2 and gray over 5..8.
     */
    private SpannableString handleString(String stopName, String stopMsg) {
        String s = stopName + ":\n\t\t" + stopMsg;
        s.replace("\\n", "\n");
        SpannableString string = new SpannableString(s);
        string.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_white), 0, stopName.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_gray), string.length() - stopMsg.length(), string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the tap as handled; a tap on the marker already behind the open
        // window does not repeat the lookup.
        if(curShowMessageMarker!=marker)
        showInfoWindow(marker);
        return true;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 如果是主动定位，可以立即停止定位，不是的话会有个定位间隔
        if (isClickMyLication)
            mLocationClient.stop();

        // The locate button's animation ends on any result, valid fix or error.
        locationMyAddress.clearAnimation();

        // Only GPS, network and offline fixes count as a position; the three listed error types
        // each show a toast and any other type is ignored.
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation) {
            if (location != null) {
                final MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Every valid fix, periodic ones included, overwrites the position and city kept
                // in static fields of Conten.
                Conten.latitude=location.getLatitude();
                Conten.Longitude=location.getLongitude();
                //记录当前位置城市
                Conten.CHANGZHOU=location.getCity();
                
                if (isClickMyLication) {
                    //主动定位时，定位位置不是需要的城市区域，提示
                    if(location.getCity()!=null && !location.getCity().equals(BusConfig.newInstance().getCity())){
                        showToastLong(" 您的位置城市不在"+BusConfig.newInstance().getCity()+",无法使用沧州公交");
                    }

                    LatLng LocationglatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // On the first fix the map is rebuilt around the user's position instead of
                    // the configured center.
                    if (isFristLocation) initMap(LocationglatLng);
                    mBaiduMap.setMyLocationData(locationData);
                    final MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(LocationglatLng);
                    mBaiduMap.animateMapStatus(u);
                    OverlayOptions options = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(myPositionBD)
                            .zIndex(0).title("我的位置").animateType(MarkerOptions.MarkerAnimateType.drop);
                    // clear() wipes every overlay, stop markers included, before the own-position
                    // marker is added, so stations reappear only after the next zoom check or
                    // loader result.
                    mBaiduMap.clear();
                    mBaiduMap.addOverlay(options);
                }
                // After any valid fix, later periodic fixes update the stored position without
                // moving the map or redrawing markers.
                isClickMyLication = false;
                isFristLocation = false;
            }
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            showToastLong("定位失败");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            showToastLong("定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            showToastLong("定位失败，请检查手机设置是否开启定位权限");
        }
    }
    /*******************************************回收以及生命周期**************************************************/
    @Override
    public void onDetach() {
        // Stops location, destroys the map view and frees both marker bitmaps when the fragment
        // leaves its activity.
        if (mLocationClient != null) mLocationClient.stop();
        if (mMapView != null) mMapView.onDestroy();
        busMarkers = null;
        super.onDetach();
        if (myPositionBD != null) myPositionBD.recycle();
        if (busStopBD != null) busStopBD.recycle();
        if (busMarkers != null) busMarkers.clear();
    }

    @Override
    public void onStop() {
        // Location updates stop whenever the fragment stops; they start again only through
        // startToLocation, e.g. a tap on the locate button.
        if (mLocationClient != null) mLocationClient.stop();
        super.onStop();
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            // MapView is told of resume and pause here, since the SDK expects the host to forward
            // these lifecycle calls.
            mMapView.onResume();
        }
        super.onResume();
    }

    private void isShowMapStation() {
        // Zoom levels above 14 load stations; at 14 or below every tracked stop marker is removed.
        if (mBaiduMap.getMapStatus().zoom > 14) {
            showMapStation();
        } else {
            clearOverlay();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Movements ending within 500 ms of the previous one skip the refresh, yet the timestamp
        // still moves; e.g. with curtime 0, finishes at 1000, 1300, 1700 and 2300 ms refresh at
        // 1000 and 2300 only.
        if (System.currentTimeMillis() - curtime > 500) isShowMapStation();
        curtime = System.currentTimeMillis();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }
    
    /*******************************************站点信息加载**************************************************/

    private void showMapStation() {
        // While isDownlaodAllStation reports false, a BusGetStationsTask fetches the stations and
        // onTaskSuccess then restarts the loader; otherwise loader 6 is restarted directly.
        // Restarting rather than initing makes onCreateLoader run again with the current visible
        // area.
        try {
            if (!BusUtil.isDownlaodAllStation(getContext().getApplicationContext())) {
                task = new BusGetStationsTask(getContext().getApplicationContext(), this);
                task.callBack(this).start();
            } else {
                getLoaderManager().restartLoader(6, null, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    public Loader<List<BusStation>> onCreateLoader(int arg0, Bundle arg1) {
        // Each new loader gets the inset corner box from getScreenLoaction, so the query covers
        // the area visible when it was restarted.
        return new BusMapStationLoader(getContext().getApplicationContext(), new BusStationsDao(getContext().getApplicationContext()),
                getScreenLoaction());
    }

    @Override
    public void onLoadFinished(Loader<List<BusStation>> arg0, final List<BusStation> lists) {
        // The zoom is checked again because the user may have zoomed out while the load ran; then
        // the markers stay cleared and the result is dropped.
        if (mBaiduMap.getMapStatus().zoom > 14) {
            clearOverlay();
            for (int i = 0; i < lists.size(); i++) {
                addOverlay(lists.get(i).getLocation(), lists.get(i).getStatName());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<BusStation>> arg0) {

    }

    /*******************************************接口回调**************************************************/
    @Override
    public void onTaskSuccess() {
        // Runs once the station download finishes, so markers appear for the area visible at that
        // moment.
        getLoaderManager().restartLoader(6, null, this);
    }

    @Override
    public void onTaskError(Exception e) {

    }

    @Override
    public void onClick(View v) {
        if (v == locationMsgTv) {
            // A tap on the message only starts location while no map exists yet.
            if (mBaiduMap == null) startToLocation();
        } else if(v==clickMyLocation){
            if (ConnectionUtil.isNetworkAvailable(getActivity())) {
                // Marks the request as user-triggered so the next fix stops the client, recentres
                // the map and redraws the own-position marker.
                isClickMyLication=true;
                locationMyAddress();
            } else {
                Toast.makeText(getActivity(), "请检查网络链接", 0).show();
            }
        }
    }
    
    private void locationMyAddress(){
        startLocationAnimatior();
        startToLocation();
    }
    
    /**
     * Plays the locate button animation with a linear interpolator, giving constant speed until
     * onReceiveLocation clears it.
     */
    private void startLocationAnimatior(){ 
        final AnimationUtils utils=new AnimationUtils();
        Animation animation= utils.loadAnimation(getContext(), R.anim.busmapchoose_location_myaddress);
        LinearInterpolator lin=new LinearInterpolator();
        animation.setInterpolator(lin);
        if(animation!=null){
               locationMyAddress.startAnimation(animation);
           }
    }

}
