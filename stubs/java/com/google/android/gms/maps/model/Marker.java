// Stand-in for Google Maps' Marker: keeps what it was built with, its tag and visibility; the map finds it for taps.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.List;

public final class Marker {
    private final List<Object> layer;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private boolean visible = true;
    private Object tag;

    /** Called by the map: the marker lives in the given list of the map's shapes. */
    public Marker(MarkerOptions options, List<Object> layer) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position");
        }
        this.layer = layer;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        layer.remove(this);
    }

    /** Called by the map: whether the icon, drawn at the given screen point of the position, covers (x, y). */
    public boolean covers(Context context, Point at, int x, int y) {
        Bitmap b = icon == null ? null : icon.bitmap(context);
        int w = b == null ? 0 : b.getWidth(), h = b == null ? 0 : b.getHeight();
        int left = Math.round(at.x - anchorU * w), top = Math.round(at.y - anchorV * h);
        return visible && x >= left && x < left + w && y >= top && y < top + h;
    }

    /** Called by the map. */
    public LatLng getPosition() {
        return position;
    }
}
