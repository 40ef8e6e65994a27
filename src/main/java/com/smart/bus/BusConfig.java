/*
 * Holds the current city and a LatLng position in a lazily created singleton, and initializes the
 * Baidu map SDK. newInstance uses double-checked locking on a volatile field, so concurrent
 * callers get a single instance. Setters return this, so calls chain, e.g.
 * newInstance().init(ctx).setCity(c).
 */
package com.smart.bus;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class BusConfig {
    private LatLng latLng;
    private String city;
    private static volatile BusConfig instance;
    public static BusConfig newInstance() {
        if (instance == null) {
            synchronized (BusConfig.class) {
                if (instance == null) {
                    instance = new BusConfig();
                }
            }
        }
        return instance;
    }
    /**
     * Passes the context to SDKInitializer; run it before other map SDK classes are used.
     */
    public BusConfig init(Context context) {
        SDKInitializer.initialize(context);
        return this;
    }
    public String getCity() {
        return city;
    }
    public BusConfig setCity(String city) {
        this.city = city;
        return this;
    }
    public LatLng getLatLng() {
        return latLng;
    }
    public BusConfig setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }
    /**
     * Convenience overload that wraps the raw coordinates in a new LatLng.
     */
    public BusConfig setLatLng(double latitude, double longitude){
        this.latLng = new LatLng(latitude,longitude);
        return this;
    }
}
