/*
 * Wraps the platform LocationManager and feeds a listener updates from the first enabled provider,
 * trying GPS, then network, then passive. Only one listener is tracked at a time. startLocation
 * removes updates for an earlier, different listener before storing the new one, and stopLocation
 * removes updates for the stored listener. destroyLocation stops updates, drops the
 * LocationManager and clears the singleton, so the next getInstance fetches the service again.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.prideren.azl.utils.LogUtils;

public class LocaleLocationManager {

    /**
     * Created with double-checked locking in getInstance; nulled by destroyLocation.
     */
    private static LocaleLocationManager localeLocationManager;
    private LocationManager locationManager;
    private LocationListener mLocationListener;

    /**
     * Only the system service is kept, not the context.
     */
    private LocaleLocationManager(Context context) {
        // 定位初始化
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 单例对象实例
     */
    public static LocaleLocationManager getInstance(Context context) {
        if (localeLocationManager == null) {
            synchronized (LocaleLocationManager.class) {
                //再次检测如果仍然是null，创建实例
                if (localeLocationManager == null) {
                    localeLocationManager = new LocaleLocationManager(context);
                }
            }
        }
        return localeLocationManager;
    }


    /**
     * 判断GPS是否可用
     */
    public boolean isProviderGPS() {
        // Also returns false after destroyLocation has dropped the manager.
        if (locationManager != null)
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        else
            return false;
    }


    /**
     * 开始定位
     */
    public void startLocation(LocationListener locationListener) {
        // A null listener returns here, so nothing is requested or replaced.
        if (locationListener == null) {
            LogUtils.i("定位客户端为空...");
            return;
        }

        if (locationListener != null) {
            // Stored so stopLocation can remove its updates. Updates already requested for a
            // previous listener are removed before it is replaced.
            if (mLocationListener != null && mLocationListener != locationListener) {
                locationManager.removeUpdates(mLocationListener);
            }
            mLocationListener = locationListener;
            // Only the first enabled provider is used. Exceptions, such as a SecurityException
            // when permission is missing, are printed and leave no updates requested.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LogUtils.i("采用GPS定位...");
                try {
                    locationWithGPS(locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {//网络定位
                LogUtils.i("采用网络定位...");
                try {
                    locationWithNetWork(locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {//PASSIVE_PROVIDER
                //通过passive定位,主要通过NETWORK_PROVIDER,GPS_PROVIDER位置信息变化来获知位置变化
                try {
                    locationWithPassive(locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With every provider disabled, the listener is still stored but gets no updates.
                LogUtils.i("没用定位种类可以采用，什么鬼...");
            }
        } else {
            LogUtils.i("定位locationListener ：" + locationListener);
        }
    }

    /**
     * 通过Passive定位，没有上次已知位置时改用网络定位
     */
    private void locationWithPassive(LocationListener locationListener) {

        // The passive path logs a last known position and requests passive updates. When there is
        // none, it falls back to network updates.
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        LogUtils.i("定位上个已知的location：" + location);
        if (location != null) {
            LogUtils.i(location.getLatitude() + ":" + location.getLongitude());
            // The arguments set a minimum of 10000 ms and 1000 m between updates; the GPS and
            // network requests use the same values.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000,
                    1000, locationListener);
        } else {
            try {
                // Exceptions from the network fallback are caught here, so the caller's catch
                // never sees them on this path.
                locationWithNetWork(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络定位
     */
    private void locationWithNetWork(LocationListener locationListener) {
        //请求Criteria对象
        Criteria criteria = new Criteria();
        //设置定位精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        //设置不需要海拔信息
        criteria.setAltitudeRequired(false);
        //设置不需要方向信息
        criteria.setBearingRequired(false);
        //请求的服务是否需要付费
        criteria.setCostAllowed(false);
        //设置低功耗
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        locationManager.getBestProvider(criteria, true);
        //使用NETWORK_PROVIDER定位
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000,
                1000, locationListener);
    }

    /**
     * GPS定位
     */
    private void locationWithGPS(LocationListener locationListener) {
        //使用GPS_PROVIDER定位
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000,
                1000, locationListener);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationManager != null) {
            try {
                // The listener stays stored after this, so a later startLocation with the same
                // listener removes nothing first. If startLocation never stored one, removeUpdates
                // receives null, and the exception it raises is printed.
                locationManager.removeUpdates(mLocationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.i("停止定位...");
        }
    }

    /**
     * 销毁实例
     */
    public void destroyLocation() {
        // Stops updates first, while the manager is still set; it is dropped below.
        stopLocation();
        if (locationManager != null) {
            locationManager = null;
        }
        LogUtils.i("销毁定位...");
        // After this, getInstance creates a new instance and looks up the system service again.
        localeLocationManager = null;
    }
}
