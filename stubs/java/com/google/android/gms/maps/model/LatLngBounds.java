// Stand-in for Google Maps' LatLngBounds: the smallest box holding the included points.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double north = Double.NEGATIVE_INFINITY, south = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY, west = Double.POSITIVE_INFINITY;

        public Builder include(LatLng p) {
            north = Math.max(north, p.latitude);
            south = Math.min(south, p.latitude);
            // Plain longitude min and max here; Google Maps' builder picks the narrower span, even
            // across 180 degrees.
            east = Math.max(east, p.longitude);
            west = Math.min(west, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (north < south) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
