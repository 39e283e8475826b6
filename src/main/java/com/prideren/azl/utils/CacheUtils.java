/*
 * Caches one vehicle list per organization in an app-private file named by its id plus
 * VEHICLE_FILE_SUFFIX, and keeps the save time in SPUtils under the same id. saveCache writes
 * both. checkCache uses that time and whether the file exists to decide if the cache is used.
 * loadCache parses the file with Gson and returns its data list. The orgId passed to saveCache
 * must equal the bean's objectId, or the other two methods cannot find the entry.
 */
package com.prideren.azl.utils;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.prideren.azl.application.CarnetApplication;
import com.prideren.azl.bean.ChildrenBean;
import com.prideren.azl.bean.SelectCarBean;

import java.util.List;

/**
 * @name 文件缓存数据处理工具类
 */
public class CacheUtils {

    /**
     * Appended in all three methods. Changing it leaves files saved under the old suffix
     * unreachable.
     */
    public static String VEHICLE_FILE_SUFFIX = ".vehicles";

    //是否使用缓存数据
    public static boolean checkCache(ChildrenBean bean){
        String cacheTime = SPUtils.get(bean.getObjectId(), 2000000L)+"";

        LogUtils.i("objectId:"+bean.getObjectId()+",cacheTime:"+cacheTime);

        if(TimePickUtils.isFiveMinsBefore(cacheTime)){
            return false;
        }else {
            //判断文件是否存在，判读是否使用缓存
            return FileUtils.exsits(bean.getObjectId() + VEHICLE_FILE_SUFFIX);
        }
    }

    //缓存数据
    public static void saveCache(String orgId , String content){
        LogUtils.i("saveCache");
        // The value comes from SystemClock.uptimeMillis, which counts from device boot rather than
        // wall-clock time.
        SPUtils.putInSp(orgId,SystemClock.uptimeMillis());
        FileUtils.saveFile(CarnetApplication.getInstance(),content,orgId + VEHICLE_FILE_SUFFIX);
    }

    //加载缓存数据
    public static List<ChildrenBean> loadCache(ChildrenBean bean){
        LogUtils.i("loadCache");
        String content = FileUtils.readFile(CarnetApplication.getInstance(),bean.getObjectId() + VEHICLE_FILE_SUFFIX);
        try {
            Gson gson = new Gson();
            SelectCarBean selectCarBean = gson.fromJson(content,SelectCarBean.class);
            return selectCarBean.getData();
        }catch (Exception e){
            e.printStackTrace();
            // A failed read yields null content, which Gson turns into a null bean. getData then
            // throws, so every failure ends here with null.
            return null;
        }
    }
}
