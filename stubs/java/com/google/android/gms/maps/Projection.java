// Stand-in for Google Maps' Projection: Web Mercator between the camera's coordinates and the view's pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /**
     * Uses only centre, zoom and view size; tilt and bearing are ignored, though the real
     * projection applies them.
     */
    public Point toScreenLocation(LatLng p) {
        double world = 256 * Math.pow(2, map.camera.zoom);
        LatLng c = map.camera.target;
        return new Point((int) Math.round(x(p.longitude, world) - x(c.longitude, world) + map.view.getWidth() / 2.0),
                (int) Math.round(y(p.latitude, world) - y(c.latitude, world) + map.view.getHeight() / 2.0));
    }

    LatLng fromScreenLocation(Point p) {
        double world = 256 * Math.pow(2, map.camera.zoom);
        LatLng c = map.camera.target;
        return latLng(x(c.longitude, world) + p.x - map.view.getWidth() / 2.0,
                y(c.latitude, world) + p.y - map.view.getHeight() / 2.0, world);
    }

    static double x(double lon, double world) {
        return (lon + 180) / 360 * world;
    }

    static double y(double lat, double world) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    static LatLng latLng(double x, double y, double world) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))), x / world * 360 - 180);
    }
}
