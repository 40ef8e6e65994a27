/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: decodes a marker image from the app's
 * resources or assets, through the context given to SDKInitializer; an asset is scaled from mdpi to
 * the screen's density.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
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
                // The asset is drawn at mdpi and scaled for the screen's density.
                Bitmap b = BitmapFactory.decodeStream(in);
                float density = c.getResources().getDisplayMetrics().density;
                return new BitmapDescriptor(b == null ? null : Bitmap.createScaledBitmap(b,
                        Math.round(b.getWidth() * density), Math.round(b.getHeight() * density), true));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
