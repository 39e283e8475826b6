// Stand-in for Google Maps' CameraPosition: centre, zoom, tilt and bearing of the camera.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = Math.max(2, Math.min(21, zoom));
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
