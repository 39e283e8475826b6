// Stand-in for Google Maps' CameraUpdateFactory: camera changes computed on the map's own projection.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** Centres the box and takes the largest zoom at which it fits in the view less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> fit(bounds, map.view.getWidth(), map.view.getHeight(), padding));
    }

    /** As above, for a view of the given size. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(map -> fit(bounds, width, height, padding));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double x1 = Projection.x(bounds.southwest.longitude, 1), x2 = Projection.x(bounds.northeast.longitude, 1);
        double y1 = Projection.y(bounds.northeast.latitude, 1), y2 = Projection.y(bounds.southwest.latitude, 1);
        LatLng centre = Projection.latLng((x1 + x2) / 2, (y1 + y2) / 2, 1);
        double w = Math.max(width - 2 * padding, 1), h = Math.max(height - 2 * padding, 1);
        double scale = Math.min(w / Math.max(x2 - x1, 1e-9), h / Math.max(y2 - y1, 1e-9));
        return new CameraPosition(centre, (float) (Math.log(scale / 256) / Math.log(2)), 0, 0);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(map -> new CameraPosition(map.camera.target, map.camera.zoom - 1, map.camera.tilt, map.camera.bearing));
    }

    /** Moves the centre by the given pixels. */
    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate(map -> new CameraPosition(map.getProjection().fromScreenLocation(
                new Point(Math.round(map.view.getWidth() / 2f + x), Math.round(map.view.getHeight() / 2f + y))),
                map.camera.zoom, map.camera.tilt, map.camera.bearing));
    }
}
