/*
 * Stand-in for the overlay helper that comes with the Baidu map SDK: a group of markers put on and
 * taken off the map together, the map zoomed to show them all, and their taps handed on.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected final BaiduMap mBaiduMap;
    protected final List<Marker> mMarkers = new ArrayList<Marker>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The markers this overlay shows, in order. */
    public abstract List<MarkerOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        for (MarkerOptions o : getOverlayOptions()) {
            mMarkers.add((Marker) mBaiduMap.addOverlay(o));
        }
    }

    public final void removeFromMap() {
        for (Marker m : mMarkers) {
            m.remove();
        }
        mMarkers.clear();
    }

    /** Centres the map on the markers, at the largest zoom that still takes them all in. */
    public void zoomToSpan() {
        if (mMarkers.isEmpty()) {
            return;
        }
        double n = -90, s = 90, e = -180, w = 180;
        for (Marker m : mMarkers) {
            LatLng p = m.getPosition();
            n = Math.max(n, p.latitude);
            s = Math.min(s, p.latitude);
            e = Math.max(e, p.longitude);
            w = Math.min(w, p.longitude);
        }
        double span = Math.max(Math.max(n - s, e - w), 1e-5);
        float zoom = (float) Math.max(3, Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng((n + s) / 2, (e + w) / 2)).zoom(zoom).build()));
    }
}
