// Stand-in for Google Maps' UiSettings: the map's control switches (this map draws no controls).
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
