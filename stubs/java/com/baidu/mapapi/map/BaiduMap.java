// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, the camera and the listeners; MapView taps reach the listeners.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(final MapStatusUpdate update) {
        // like the SDK, a change made before the map has its size is applied once it is laid out
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (v.getWidth() > 0 && v.getHeight() > 0) {
                        v.removeOnLayoutChangeListener(this);
                        setMapStatus(update);
                    }
                }
            });
            return;
        }
        MapStatus next = update.change.apply(this);
        if (next != null) {
            status = next;
        }
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * Only the flag is kept, and this map never draws it, whereas the SDK shows a location layer
     * when it is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** A tap on the view: the topmost visible marker whose icon covers the point, else the map. */
    void tap(int x, int y) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker m = (Marker) overlays.get(i);
            Bitmap icon = m.icon == null ? null : m.icon.bitmap(view.getContext());
            int w = icon == null ? 0 : icon.getWidth(), h = icon == null ? 0 : icon.getHeight();
            Point p = getProjection().toScreenLocation(m.position);
            int left = Math.round(p.x - m.anchorX * w), top = Math.round(p.y - m.anchorY * h);
            if (m.visible && x >= left && x < left + w && y >= top && y < top + h) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(m);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }
}
