// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: camera changes computed on the map's own projection.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(map -> new MapStatus(status.target != null ? status.target : map.status.target, status.zoom));
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(map -> new MapStatus(target, map.status.zoom));
    }

    /** Centres the box and takes the largest zoom at which it fits in the view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate(map -> {
            if (bounds.southwest.latitude > bounds.northeast.latitude) {
                return null;
            }
            double x1 = Projection.x(bounds.southwest.longitude, 1), x2 = Projection.x(bounds.northeast.longitude, 1);
            double y1 = Projection.y(bounds.northeast.latitude, 1), y2 = Projection.y(bounds.southwest.latitude, 1);
            LatLng centre = Projection.latLng((x1 + x2) / 2, (y1 + y2) / 2, 1);
            double w = Math.max(map.view.getWidth(), 1), h = Math.max(map.view.getHeight(), 1);
            double scale = Math.min(w / Math.max(x2 - x1, 1e-9), h / Math.max(y2 - y1, 1e-9));
            return new MapStatus(centre, (float) Math.floor(Math.log(scale / 256) / Math.log(2)));
        });
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(map -> new MapStatus(map.status.target, map.status.zoom - 1));
    }

    /** Moves the centre by the given pixels. */
    public static MapStatusUpdate scrollBy(final int x, final int y) {
        return new MapStatusUpdate(map -> new MapStatus(map.getProjection().fromScreenLocation(
                new Point(map.view.getWidth() / 2 + x, map.view.getHeight() / 2 + y)), map.status.zoom));
    }
}
