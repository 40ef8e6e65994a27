/*
 * Stand-in for the Baidu search SDK's GeoCoder (an outside service): the address of a point is
 * that of the nearest place in the stand-in place list (see Places); the answer comes later, on
 * the main thread, to the listener set at that time.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                ReverseGeoCodeResult r = new ReverseGeoCodeResult();
                PoiInfo p = option.location == null ? null : Places.nearest(option.location);
                if (p == null) {
                    r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    r.location = option.location;
                    r.address = p.address;
                }
                listener.onGetReverseGeoCodeResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
