/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: decodes a marker image from the app's
 * resources or assets, through the context given to SDKInitializer.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

import java.io.InputStream;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        Context c = SDKInitializer.getContext();
        return new BitmapDescriptor(c == null ? null : BitmapFactory.decodeResource(c.getResources(), resId));
    }

    public static BitmapDescriptor fromAssetWithDpi(String name) {
        Context c = SDKInitializer.getContext();
        if (c == null) {
            return new BitmapDescriptor(null);
        }
        try {
            InputStream in = c.getAssets().open(name);
            try {
                return new BitmapDescriptor(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
