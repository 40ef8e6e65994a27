/*
 * Stand-in for the Baidu search SDK's SuggestionSearch (an outside service): suggests the names of
 * the places in the stand-in place list (see Places) that hold the typed text, answered later on
 * the main thread.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                SuggestionResult r = new SuggestionResult();
                r.suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
                for (PoiInfo p : Places.find(option.city, option.keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = p.name;
                    r.suggestions.add(info);
                }
                listener.onGetSuggestionResult(r);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
