/* Stand-in for the Baidu map SDK's MapStatusUpdate: a new status, or a new centre at the same zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus apply(MapStatus old) {
        return status != null ? status : new MapStatus(target, old.zoom);
    }
}
