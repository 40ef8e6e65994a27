/* Stand-in for the Baidu map SDK's Overlay: something drawn on the map, shown by a view. */
package com.baidu.mapapi.map;

import android.view.View;

public abstract class Overlay {
    final BaiduMap map;
    View view;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
