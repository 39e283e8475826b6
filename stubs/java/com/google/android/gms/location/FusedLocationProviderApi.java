// Stand-in for Google Play services' FusedLocationProviderApi: fixes come from the host's LocationManager (GPS, then
// network, then passive), updates on the main thread, ending after the request's count or expiry.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final Map<LocationListener, Updates> updates = new HashMap<>();

    public Location getLastLocation(GoogleApiClient client) {
        // Returns the first stored fix in provider order, even when another provider's fix is
        // newer.
        for (String provider : PROVIDERS) {
            Location fix = client.locationManager().getLastKnownLocation(provider);
            if (fix != null) {
                return fix;
            }
        }
        return null;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = client.locationManager();
        String provider = LocationManager.PASSIVE_PROVIDER;
        for (int i = PROVIDERS.length - 1; i >= 0; i--) {
            provider = manager.isProviderEnabled(PROVIDERS[i]) ? PROVIDERS[i] : provider;
        }
        removeLocationUpdates(client, listener);
        final Updates u = new Updates(manager, listener, request.numUpdates);
        updates.put(listener, u);
        // Asks for every fix with no minimum time or distance and never reads the request's
        // priority, which the real fused provider uses to choose its sources.
        manager.requestLocationUpdates(provider, 0, 0, u, Looper.getMainLooper());
        if (request.expirationDuration < Long.MAX_VALUE) {
            new Handler(Looper.getMainLooper()).postDelayed(u::end, request.expirationDuration);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        Updates u = updates.get(listener);
        if (u != null) {
            u.end();
        }
    }

    private class Updates implements android.location.LocationListener {
        final LocationManager manager;
        final LocationListener listener;
        int left;

        Updates(LocationManager manager, LocationListener listener, int count) {
            this.manager = manager;
            this.listener = listener;
            left = count;
        }

        void end() {
            if (updates.get(listener) == this) {
                updates.remove(listener);
                manager.removeUpdates(this);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (--left <= 0) {
                end();
            }
            listener.onLocationChanged(location);
        }
    }
}
