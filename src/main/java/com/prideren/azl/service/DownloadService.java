/*
 * Downloads a package file with the multithreaddownload library's DownloadManager and reports
 * progress as local broadcasts. Callers start it through intentDownload or intentDelete, which put
 * an action and a tag into the start intent, plus a list position and an AppInfo for downloads.
 * onStartCommand turns that intent into a DownloadRequest or a delete by tag. Each
 * DownloadCallBack updates the same AppInfo, sets a status code and broadcasts it with the
 * position, so a receiver can update the matching item.
 */
package com.prideren.azl.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.prideren.azl.components.download.AppInfo;
import com.prideren.azl.utils.LogUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 下载安装包：下载到 Download/ 下的 name + "temp.apk"，每次状态变化都以本地广播发出 AppInfo
 * （UpdateAppManager.DownloadReceiver 接收）
 */
public class DownloadService extends Service {

    private static final String ACTION_DOWNLOAD = "com.aspsine.multithreaddownload.demo:action_download";
    private static final String ACTION_DELETE = "com.aspsine.multithreaddownload.demo:action_delete";
    private static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_download_broad_cast";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_TAG = "extra_tag";
    private static final String EXTRA_APP_INFO = "extra_app_info";
    private static final DecimalFormat DF = new DecimalFormat("0.00");

    /**
     * The tag identifies the download in DownloadManager and is what intentDelete later passes to
     * delete; AppInfo goes in as a Serializable extra.
     */
    public static void intentDownload(Context context, int position, String tag, AppInfo info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_APP_INFO, info);
        context.startService(intent);
    }

    public static void intentDelete(Context context, String tag) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_TAG, tag);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and then neither action
        // runs.
        if (intent != null) {
            String tag = intent.getStringExtra(EXTRA_TAG);
            if (ACTION_DOWNLOAD.equals(intent.getAction())) {
                // A missing position falls back to 0; the position is only echoed back in
                // broadcasts.
                int position = intent.getIntExtra(EXTRA_POSITION, 0);
                AppInfo info = (AppInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
                // Example: an AppInfo named "x" is saved as Download/xtemp.apk under external
                // storage.
                DownloadRequest request = new DownloadRequest.Builder()
                        .setUri(info.getUrl())
                        .setFolder(new File(Environment.getExternalStorageDirectory(), "Download"))
                        .setName(info.getName() + "temp.apk")
                        .build();
                DownloadManager.getInstance().download(request, tag, new DownloadCallBack(position, info));
            } else if (ACTION_DELETE.equals(intent.getAction())) {
                DownloadManager.getInstance().delete(tag);
            }
        }
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    private class DownloadCallBack implements CallBack {
        private final int position;
        private final AppInfo info;

        DownloadCallBack(int position, AppInfo info) {
            this.position = position;
            this.info = info;
        }

        /**
         * Status and progress are written into the shared AppInfo before it goes out, so the
         * receiver reads the latest values.
         */
        private void send(int status) {
            info.setStatus(status);
            Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
            intent.putExtra(EXTRA_POSITION, position);
            intent.putExtra(EXTRA_APP_INFO, info);
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
        }

        @Override
        public void onConnecting() {
            send(1);
        }

        @Override
        public void onConnected(long total) {
            info.setProgress(0);
            // Sizes are bytes divided by 1048576 and formatted with two decimals; for example, a
            // total of 1572864 bytes gives "0.00MB/1.50MB" at the start.
            info.setDownloadPerSize("0.00MB/" + DF.format(total / 1048576d) + "MB");
            send(3);
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            info.setProgress(progress);
            // Example: finished 524288 and total 1572864 give "0.50MB/1.50MB"; progress comes from
            // the library, not from these sizes.
            info.setDownloadPerSize(DF.format(finished / 1048576d) + "MB/" + DF.format(total / 1048576d) + "MB");
            send(3);
        }

        @Override
        public void onCompleted() {
            info.setProgress(100);
            send(6);
        }

        @Override
        public void onDownloadPaused() {
            send(4);
        }

        @Override
        public void onDownloadCanceled() {
            // Cancelling resets progress to 0 and clears the size text before the broadcast.
            info.setProgress(0);
            info.setDownloadPerSize("");
            send(0);
        }

        @Override
        public void onFailed(Exception e) {
            // The exception is only logged; the broadcast carries status 5 without the error.
            LogUtils.e("DownloadService", "download failed: " + e);
            send(5);
        }
    }
}
