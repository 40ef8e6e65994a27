/*
 * Stand-in for the Baidu search SDK's PoiSearch (an outside service): a city search gives the
 * places of the stand-in place list (see Places) whose name or address holds the keyword,
 * answered later on the main thread.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                PoiResult r = new PoiResult();
                r.pois = Places.find(option.city, option.keyword);
                if (r.pois.isEmpty()) {
                    r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                }
                listener.onGetPoiResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
