/* Stand-in for the Baidu map SDK's Marker: a point with a title and an icon. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    final BitmapDescriptor icon;
    volatile boolean visible = true;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
        map.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setVisibility(Marker.this.visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
