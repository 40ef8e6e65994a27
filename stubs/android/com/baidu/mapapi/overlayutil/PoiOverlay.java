/*
 * Stand-in for the POI overlay helper that comes with the Baidu map SDK: one marker per place found,
 * each shown with the placeholder pin of the app's assets, Icon_mark.png.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {

    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public List<MarkerOptions> getOverlayOptions() {
        List<MarkerOptions> out = new ArrayList<MarkerOptions>();
        if (mPoiResult != null && mPoiResult.getAllPoi() != null) {
            BitmapDescriptor pin = BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark.png");
            for (PoiInfo p : mPoiResult.getAllPoi()) {
                out.add(new MarkerOptions().position(p.location).title(p.name).icon(pin));
            }
        }
        return out;
    }

    /** A tap on the place at this index of the result; true when handled. */
    public boolean onPoiClick(int index, Marker marker) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = mMarkers.indexOf(marker);
        return index >= 0 && onPoiClick(index, marker);
    }
}
