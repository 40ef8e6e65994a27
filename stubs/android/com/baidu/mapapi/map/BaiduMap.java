/*
 * Stand-in for the Baidu map SDK's BaiduMap (the map renderer can't be had here). It keeps the map
 * status (centre and zoom), reports status changes and the loaded callback to the listeners, and
 * shows markers and the info window as plain child views of its MapView, each at its icon's or
 * view's own size with its bottom centre on its point (the info window moved by its y offset),
 * placed again when the status changes or the map is laid out: a marker view, when tapped, goes to
 * the marker click listener. Screen points and coordinates turn into each other by the usual
 * 256-pixel-tile projection around the centre.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private final FrameLayout surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus.Builder().zoom(12).build();
    private boolean loaded;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private InfoWindow infoWindow;
    private final Runnable placeAll = new Runnable() {
        @Override
        public void run() {
            Projection p = getProjection();
            synchronized (overlays) {
                for (Overlay o : overlays) {
                    if (o.view != null) {
                        place(p, o.view, ((Marker) o).getPosition(), 0);
                    }
                }
            }
            if (infoWindow != null) {
                place(p, infoWindow.view, infoWindow.position, infoWindow.yOffset);
            }
        }
    };

    BaiduMap(MapView mapView, FrameLayout surface) {
        this.mapView = mapView;
        this.surface = surface;
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(status.target);
                }
            }
        });
        surface.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                placeAll.run();
            }
        });
    }

    /** Puts the view's bottom centre on the point's place on the map, moved down by yOffset. */
    private static void place(Projection p, View v, LatLng at, int yOffset) {
        Point s = p.toScreenLocation(at);
        v.setTranslationX(s.x - v.getWidth() / 2f);
        v.setTranslationY(s.y + yOffset - v.getHeight());
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener l = statusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(status);
        }
        status = update.apply(status);
        if (l != null) {
            l.onMapStatusChange(status);
            l.onMapStatusChangeFinish(status);
        }
        runOnMain(placeAll);
    }

    /** The map loads once, after its view is on screen; a callback set later is not called again. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        boolean first = loadedCallback == null;
        loadedCallback = callback;
        if (first && !loaded) {
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (loadedCallback != null) {
                        loadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public Projection getProjection() {
        return new Projection(status, mapView.getWidth(), mapView.getHeight());
    }

    /** Adds a marker; callable from any thread, its view is added on the main thread. */
    public Overlay addOverlay(OverlayOptions options) {
        final Marker marker = new Marker(this, (MarkerOptions) options);
        synchronized (overlays) {
            overlays.add(marker);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ImageView v = new ImageView(surface.getContext());
                if (marker.icon != null && marker.icon.bitmap != null) {
                    v.setImageBitmap(marker.icon.bitmap);
                }
                v.setContentDescription(marker.getTitle());
                v.setVisibility(marker.visible ? View.VISIBLE : View.GONE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (markerClickListener != null) {
                            markerClickListener.onMarkerClick(marker);
                        }
                    }
                });
                synchronized (overlays) {
                    if (!overlays.contains(marker)) {
                        return;
                    }
                    marker.view = v;
                }
                surface.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        });
        return marker;
    }

    void remove(final Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (overlay.view != null) {
                    surface.removeView(overlay.view);
                    overlay.view = null;
                }
            }
        });
    }

    void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        List<Overlay> all;
        synchronized (overlays) {
            all = new ArrayList<Overlay>(overlays);
        }
        for (Overlay o : all) {
            o.remove();
        }
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        surface.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            surface.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    /** Turns points on the map view into coordinates, and coordinates into points. */
    public static class Projection {
        private final MapStatus status;
        private final int width;
        private final int height;

        Projection(MapStatus status, int width, int height) {
            this.status = status;
            this.width = width;
            this.height = height;
        }

        public LatLng fromScreenLocation(Point p) {
            double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
            LatLng c = status.target;
            double lng = c.longitude + (p.x - width / 2.0) * degreesPerPixel;
            double lat = c.latitude - (p.y - height / 2.0) * degreesPerPixel * Math.cos(Math.toRadians(c.latitude));
            return new LatLng(lat, lng);
        }

        public Point toScreenLocation(LatLng at) {
            double pixelsPerDegree = 256.0 * Math.pow(2, status.zoom) / 360.0;
            LatLng c = status.target;
            double x = width / 2.0 + (at.longitude - c.longitude) * pixelsPerDegree;
            double y = height / 2.0 - (at.latitude - c.latitude) * pixelsPerDegree / Math.cos(Math.toRadians(c.latitude));
            return new Point((int) Math.round(x), (int) Math.round(y));
        }
    }
}
