/*
 * Keeps one AMap location client in high-accuracy, single-shot mode, so each startLocation yields
 * one fix. The listener given to startLocation is set on the client and remembered.
 * destroyLocation unregisters it, stops the client if it is running, releases it with onDestroy
 * and clears the static instance.
 */
package com.prideren.azl.activity.carmonitor.vehicle_mvp.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.prideren.azl.utils.LogUtils;

public class GaodeLocationManager {

    /**
     * Created lazily by getInstance; nulled by destroyLocation so the next call builds a new
     * client.
     */
    private static GaodeLocationManager mGaodeLocationManager;
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mLocationListener;

    private GaodeLocationManager(Context context) {
        // Uses the application context, so this reference does not hold the calling activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        LogUtils.i("重新创建定位实例");
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 单例对象实例
     */
    public static GaodeLocationManager getInstance(Context context) {
        if (mGaodeLocationManager == null) {
            mGaodeLocationManager = new GaodeLocationManager(context);
        }
        LogUtils.i("mGaodeLocationManager:" + mGaodeLocationManager);
        return mGaodeLocationManager;
    }


    /**
     * 开始定位
     */
    public void startLocation(AMapLocationListener locationListener) {
        if (mLocationClient != null) {
            if (locationListener != null) {
                mLocationClient.setLocationListener(locationListener);
            }
            // Stored even when null; after a null call, destroyLocation has no listener to
            // unregister.
            mLocationListener = locationListener;
            // Because once-location is set, each call delivers a single fix; call again for
            // another.
            mLocationClient.startLocation();
            LogUtils.i("开始定位..." + locationListener);
        } else {
            LogUtils.i("定位客户端为空");
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mLocationClient != null && mLocationClient.isStarted()
                ) {
            mLocationClient.stopLocation();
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
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
            // Releases the client after it is stopped; the client is not reused after this.
            mLocationClient.onDestroy();
            mLocationListener = null;
            LogUtils.i("销毁定位...");
        } else {
            LogUtils.i("定位客户端为空");
        }
        // Reset even if the client was null, so getInstance rebuilds after any destroy.
        mGaodeLocationManager = null;
    }
}
