/*
 * Stand-in for the Baidu map SDK's CoordinateConverter. The stand-in map draws in the same frame
 * the GPS points come in, so the conversion hands the point back unchanged.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType { GPS }

    private LatLng point;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        point = latLng;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
