// Stand-in for the AMap location SDK's AMapLocationClient: no AMap location server here; startLocation answers, on
// the main thread, with the host's last known fix (android.location.LocationManager: GPS, then network, then
// passive) converted from GPS to GCJ-02 with an address made from its coordinates, or with an error code when there
// is none. One answer per startLocation (the code asks for one fix); with onceLocation the client stops after it.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            started = !option.onceLocation;
            for (AMapLocationListener l : new ArrayList<>(listeners)) {
                l.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                fix = fix != null ? fix : manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (fix == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位结果");
        }
        LatLng p = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        AMapLocation location = new AMapLocation(fix);
        location.setLatitude(p.latitude);
        location.setLongitude(p.longitude);
        location.setAddress(String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude));
        return location;
    }
}
