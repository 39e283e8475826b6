/*
 * Reads and writes whole text files in the app's private files directory, which openFileOutput and
 * getFilesDir share. It can also check whether a file exists there and delete the direct children
 * of a directory.
 */
package com.prideren.azl.utils;

import android.content.Context;
import android.os.Environment;

import com.prideren.azl.application.CarnetApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Fixed at class load under the external storage root. The private-file methods below never
     * use it.
     */
    public static final File DEFAULT_DIR_ROOT = new File(Environment.getExternalStorageDirectory(), "YTCarNet");

    public static final String SELECT_CHARGER_CACHE_FILE = "select_charger_list.txt";//选择充电桩列表缓存文件
    public static final String SELECT_CAR_CACHE_FILE = "select_car_list.txt";//选择车辆列表缓存文件

    private File downloadDir;

    public File getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    //读取文件
    public static String readFile(Context context, String fielName) {
        FileInputStream fis = null;

        try {
            fis = context.openFileInput(fielName);
            byte[] buff = new byte[1024 * 4];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int len = 0;
            while ((len = fis.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }

            fis.close();
            baos.close();

            return new String(baos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    //保存文件
    public static void saveFile(Context context, String text, String fielName) {
        try {
            // MODE_PRIVATE replaces any existing content. The text is encoded with the platform
            // default charset, which matches the decoding in readFile.
            FileOutputStream fos = context.openFileOutput(fielName, Context.MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.flush();
            fos.close();
            LogUtils.i("保存文件.....");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //删除指定目录下所有文件
    public static void deleteFileByDirectory(File derectory){
        // Only direct children are deleted. A subdirectory that still holds files is not removed,
        // because File.delete fails on a non-empty directory.
        if(derectory != null && derectory.exists() && derectory.isDirectory()){
            for(File file : derectory.listFiles()){
                LogUtils.i("deleteFile:" + file.getName());
                file.delete();
            }
        }
    }

    /**
     * 判断文件是否存在
     * @param fileName
     * @return
     */
    public static boolean exsits(String fileName){
        // Looks in getFilesDir, the same directory that saveFile writes into, so a file saved
        // there under this name is found.
        File file = new File(CarnetApplication.getInstance().getFilesDir(),fileName);
        return file.exists();
    }

}
