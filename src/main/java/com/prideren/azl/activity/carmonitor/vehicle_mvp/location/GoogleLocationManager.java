/*
 * Gets one device location from the fused provider through a GoogleApiClient. startLocation stores
 * the listener and connects, or reads a location at once if the client is already connected. Once
 * connected, getLocation checks the fine-location permission. It hands the last known location to
 * the listener, or requests a single update when there is none. Without permission it asks the
 * context, which must be an Activity, under request code 1001. stopLocation and destroyLocation
 * remove updates and disconnect, and destroyLocation also clears the singleton.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.prideren.azl.utils.LogUtils;

public class GoogleLocationManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code used when asking for ACCESS_FINE_LOCATION; the activity's permission result
     * arrives carrying this value.
     */
    public static final int MY_LOCATION_REQUEST_CODE = 1001;
    private static GoogleLocationManager googleLocationManager;
    private GoogleApiClient mGoogleApiClient;
    private LocationListener locationListener;
    /**
     * Kept from the first getInstance call for the permission check and the permission request,
     * which casts it to Activity.
     */
    private Context context;

    /**
     * This instance registers as both the connection callback and the failure listener, so
     * connect() later ends in onConnected or onConnectionFailed.
     */
    private GoogleLocationManager(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        LogUtils.i("重新创建定位实例");
        this.context = context;
    }

    /**
     * 单例对象实例
     */
    public static GoogleLocationManager getInstance(Context context) {
        if (googleLocationManager == null) {
            googleLocationManager = new GoogleLocationManager(context);
        }
        LogUtils.i("googleLocationManager:" + googleLocationManager);
        return googleLocationManager;
    }


    /**
     * 开始定位
     */
    public void startLocation(LocationListener locationListener) {
        if (mGoogleApiClient == null) {
            return;
        }
        // Stored before connecting because onConnected reads it once the connection completes.
        this.locationListener = locationListener;
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
            LogUtils.i("定位重连...");
        } else {
            LogUtils.i("已经连接，获取定位");
            getLocation();
        }
        LogUtils.i("开始定位..." + locationListener);
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // When not connected there are no updates to remove, and a connect already in progress is
        // left running.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            LogUtils.i("定位客户端为空...");
            return;
        }
        if (locationListener != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, locationListener);
        }
        // After disconnecting, the next startLocation must reconnect and goes through onConnected
        // again.
        mGoogleApiClient.disconnect();
        LogUtils.i("停止定位...");
    }

    /**
     * 销毁实例
     */
    public void destroyLocation() {
        // Unlike stopLocation, this also disconnects a client that is still connecting; updates
        // are removed only when it is fully connected.
        if (mGoogleApiClient != null
                && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            if (locationListener != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                        mGoogleApiClient, locationListener);
            }
            mGoogleApiClient.disconnect();
        }
        locationListener = null;
        // Clears the singleton; the next getInstance builds a new client with the context it is
        // given.
        googleLocationManager = null;
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.i("定位onConnected...");
        getLocation();
    }

    private void getLocation() {
        try {
            //权限申请
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                Location mCurrentLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);// 获取上次定位的数据
                // A cached location goes straight to the listener with no new request, so it may
                // be old.
                if (mCurrentLocation != null) {
                    LogUtils.i("获取到上次定位的数据...");
                    if (locationListener != null) {
                        locationListener.onLocationChanged(mCurrentLocation);
                    }
                } else {
                    // 查询地理位置（创建位置请求对象）
                    LocationRequest mLocationRequest = LocationRequest.create();
                    //定位请求过期时间，设置为10分钟
                    mLocationRequest.setExpirationDuration(10 * 60 * 1000L);
                    //定位获取次数
                    mLocationRequest.setNumUpdates(1);
                    //定位精确度，兼顾精度与耗电
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    // The request above expires after 10 * 60 * 1000 = 600000 ms and ends after
                    // one update, so at most one fix reaches the listener.
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                            mLocationRequest, locationListener);
                    LogUtils.i("已连接...开始请求定位数据..." + locationListener);
                }
            } else {
                // This only asks; nothing in this class calls getLocation again, so startLocation
                // must be called after the user grants permission. A context that is not an
                // Activity throws ClassCastException, which the catch below prints.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]
                                {Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_LOCATION_REQUEST_CODE);
                LogUtils.i("没有权限，正在请求定位权限......");
            }
        } catch (Exception e) {
            // Any failure here is printed, including a SecurityException or the cast above, and
            // the listener is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtils.i("onConnectionSuspended.....");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.i("onConnectionFailed:" + connectionResult.getErrorMessage());
    }
}
