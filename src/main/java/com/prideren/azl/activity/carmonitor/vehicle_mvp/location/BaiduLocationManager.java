/*
 * Keeps one Baidu LocationClient, configured for repeated fixes in bd09ll coordinates with
 * addresses, and lets callers start, stop and tear it down. startLocation registers and records
 * each non-null listener before starting the client. stopLocation only pauses the client.
 * destroyLocation unregisters the recorded listeners and clears the static instance, so the next
 * getInstance builds a fresh client.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prideren.azl.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocationManager {

    /**
     * Created lazily by getInstance and reset to null by destroyLocation.
     */
    private static BaiduLocationManager mBaiduLocationManager;
    private LocationClient mLocationClient = null;
    private BDLocationListener bdLocationListener;
    /**
     * Holds every non-null listener passed to startLocation, so destroyLocation can unregister all
     * of them and not just the latest.
     */
    private final List<BDLocationListener> registeredListeners = new ArrayList<>();

    private BaiduLocationManager(Context context) {
        // 定位初始化
        mLocationClient = new LocationClient(context.getApplicationContext());

        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        // The scan span set below is 60 * 1000 = 60000 ms, which is above the 1000 ms minimum for
        // repeated fixes, so results arrive about once a minute while the client is started.
        option.setOpenGps(true);// 打开gps
        //可选，默认为false,设置是否使用gps
        //设置返回经纬度坐标类型
        option.setCoorType("bd09ll");
        //可选，默认为gcj02，设置返回的定位结果坐标系
        //设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(60 * 1000);
        //可选，默认为0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        //设置返回结果包含详细地址信息
        option.setIsNeedAddress(true);
        //可选，默认为false
        mLocationClient.setLocOption(option);
        LogUtils.i("重新创建定位实例");
    }

    /**
     * 单例对象实例
     */
    public static BaiduLocationManager getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing client
        // whatever context they pass.
        if (mBaiduLocationManager == null) {
            mBaiduLocationManager = new BaiduLocationManager(context);
        }
        LogUtils.i("mBaiduLocationManager:" + mBaiduLocationManager);
        return mBaiduLocationManager;
    }


    /**
     * 开始定位
     */
    public void startLocation(BDLocationListener locationListener) {
        if (mLocationClient != null) {
            if (locationListener != null) {
                mLocationClient.registerLocationListener(locationListener);
                registeredListeners.add(locationListener);
            }
            // Overwritten on every call, even with null; the list above keeps the earlier
            // listeners.
            bdLocationListener = locationListener;
            mLocationClient.start();
            // start begins the periodic cycle, and requestLocation asks for a fix right away.
            mLocationClient.requestLocation();
            LogUtils.i("开始定位..." + locationListener);
        } else {
            LogUtils.i("定位客户端为空");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // The isStarted check means a second stop only logs.
        if (mLocationClient != null && mLocationClient.isStarted()
                ) {
            mLocationClient.stop();
            LogUtils.i("结束定位...");
        } else {
            LogUtils.i("定位客户端为空");
        }
    }

    /**
     * 销毁实例
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            if (bdLocationListener != null) {
                mLocationClient.unRegisterLocationListener(bdLocationListener);
            }
            for (BDLocationListener listener : registeredListeners) {
                mLocationClient.unRegisterLocationListener(listener);
            }
            registeredListeners.clear();
            mLocationClient.stop();
            LogUtils.i("销毁定位...");
        } else {
            LogUtils.i("定位客户端为空");
        }
        // Cleared even when the client was null, so the next getInstance rebuilds everything.
        mBaiduLocationManager = null;
    }
}
