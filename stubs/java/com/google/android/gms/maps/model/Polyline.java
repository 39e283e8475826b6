// Stand-in for Google Maps' Polyline: keeps its points, width and colour.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> layer;
    final List<LatLng> points;
    final float width;
    final int color;

    /** Called by the map: the line lives in the given list of the map's shapes. */
    public Polyline(PolylineOptions options, List<Object> layer) {
        this.layer = layer;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    public void remove() {
        layer.remove(this);
    }
}
