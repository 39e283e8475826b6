/*
 * Checks a server endpoint for a newer Android build, asks the user whether to download it, and
 * installs the package once the download finishes. checkUpdate builds the shared appInfo from the
 * response, then either installs an already downloaded package or shows a dialog whose confirm
 * button starts DownloadService. DownloadReceiver, attached by register, copies each download
 * broadcast into that same appInfo. On the broadcast with status 6 it renames the temporary file
 * and calls install. The "isUpdate" preference records whether a differing version was offered.
 */
package com.prideren.azl.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.trinea.android.common.util.FileUtils;
import cn.trinea.android.common.util.StringUtils;

import com.google.gson.Gson;
import com.prideren.azl.R;
import com.prideren.azl.bean.UpdateBean;
import com.prideren.azl.components.dialog.MoreDesDialog;
import com.prideren.azl.components.download.AppInfo;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.callback.StringCallback;
import com.prideren.azl.service.DownloadService;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;
import com.prideren.azl.utils.SPUtils;
import com.prideren.azl.utils.ToastUtils;
import com.prideren.azl.utils.ToolUtils;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;

public class UpdateAppManager {

    /**
     * Sent as the appName query parameter, so the server picks the release record for this
     * application.
     */
    public static final String appName = "azl_android";

    private static UpdateAppManager mInstance;
    private static final Object mLock = new Object();
    /**
     * Formats a size with exactly one decimal place, for example 20480 / 1024 gives "20.0".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.0");
    /**
     * Ends with a slash because later code appends file names directly, such as baseApkTemp + name
     * + "temp.apk".
     */
    private String baseApkTemp = Environment.getExternalStorageDirectory()+"/Download/";

    private DownloadReceiver mReceiver;
    /**
     * Shared between the dialog, the receiver and getDownloadState. Only checkUpdate's response
     * handler assigns it, so it stays null until a check has parsed a matching record.
     */
    private AppInfo appInfo;

    /**
     * Kept as a field so a later check can dismiss the previous dialog before opening a new one.
     */
    private MoreDesDialog moreDesDialog = null;

    private UpdateAppManager() {

    }

    /**
     * Lazily creates the single instance under mLock, so concurrent first calls cannot build two
     * managers. unRegister clears mInstance, after which this returns a fresh manager with no
     * appInfo or receiver.
     */
    public static UpdateAppManager getInstance() {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new UpdateAppManager();
            }
            return mInstance;
        }
    }

    /**
     * Status codes are the ones DownloadReceiver stores. This needs a prior successful check,
     * because appInfo is dereferenced without a null check.
     */
    public int getDownloadState() {
        return appInfo.getStatus();
    }

    public void checkUpdate(final Context context) {
        checkUpdate(context, false);
    }

    /**
     * isShowNoUpdate decides whether "no new version" outcomes open a dialog or pass silently. The
     * request runs asynchronously, and all handling happens in the callback.
     */
    public void checkUpdate(final Context context, final boolean isShowNoUpdate) {

        OkHttpUtils.get().url("https://api.example//syssetting/getAppUpdateVersion").addParams("osType","1").addParams("appName",appName).addHeader("AuthToken",(String)SPUtils.get("authCode","")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged: no dialog appears and "isUpdate" keeps its
                // previous value.
                LogUtils.e(getClass().getSimpleName(),"调用升级接口失败："+ e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    LogUtils.i(response);
                    final UpdateBean updateBean = new Gson().fromJson(response,UpdateBean.class);
                    // A code other than 1 falls through every branch, so nothing is shown and the
                    // preference is left untouched.
                    if(updateBean.getCode()==1) {
                        final UpdateBean.DataBean dataBean = updateBean.getData();
                        if(dataBean!=null) {
                            // Only osType "1" is accepted, matching the osType parameter sent in
                            // the request.
                            if (dataBean.getOsType() != null && (dataBean.getOsType().equals("1"))) {

                                // 有可更新板本配置 开始更新
                                appInfo = new AppInfo(dataBean.getVersionName()+dataBean.getTargetVersion(), dataBean.getUri());
                                LogUtils.i("app版本名字："+AppUtils.getAppVersionName(context));

                                // 如果更新的板本和当前板本不一致 可以更新
                                if (!dataBean.getTargetVersion().equals(AppUtils.getAppVersionName(context))) {

                                    // Temporary and final files share the name versionName +
                                    // targetVersion. For example, "azl" and "2.1" give
                                    // azl2.1temp.apk and azl2.1.apk.
                                    File apkTemp = new File(baseApkTemp + appInfo.getName() + "temp.apk");
                                    if (apkTemp.isFile() && apkTemp.exists()) { //删除临时文件以本地手机为主
                                        try {
                                            apkTemp.delete();
                                            // The service is also told to drop its record for this
                                            // URL, so a later download starts from scratch rather
                                            // than resuming the deleted file.
                                            DownloadService.intentDelete(context,appInfo.getUrl());
                                        } catch (Exception e) {
                                            LogUtils.e(getClass().getSimpleName(), "delete fail:" + e.toString());
                                        }
                                    } else {
                                        //不存在做本地文件删除
                                        FileUtils.deleteFile(apkTemp.getAbsolutePath());
                                    }

                                    File apk = new File(baseApkTemp, appInfo.getName() + ".apk");
                                    // A finished package from an earlier run is installed
                                    // immediately, and no dialog is shown.
                                    if(apk.isFile() && apk.exists() ) {//安装包已经下载过。
                                        install(appInfo,context);
                                    } else {
                                        // Any dialog left from an earlier check is closed and
                                        // released, so two prompts never stack.
                                        if(moreDesDialog != null ) {
                                            if(moreDesDialog.isShowing())
                                                moreDesDialog.dismiss();

                                            moreDesDialog = null;
                                        }

                                        moreDesDialog = new MoreDesDialog(context);

                                        moreDesDialog.getTitle().setText(context.getResources().getString(R.string.tp_ask_update));
                                        // A flag of 1 makes the prompt mandatory: back cannot
                                        // cancel it and the decline button is hidden.
                                        if(updateBean.getData().getIsNeedforceUpgrade() == 1) {//强制升级 不能取消
                                            moreDesDialog.setCancelable(false);
                                            moreDesDialog.getNOBtn().setVisibility(View.GONE);
                                        }

                                        moreDesDialog.getDes1().setText("版本号："+dataBean.getTargetVersion());
                                        // The server value is divided by 1024 and shown with one
                                        // decimal, for example 5632 becomes "5.5MB".
                                        moreDesDialog.getDes2().setText("大小："+DF.format((double)dataBean.getFileSize()/1024d)+"MB");

                                        // A mobile-data warning appears only when ToolUtils
                                        // reports no Wi-Fi.
                                        if(!ToolUtils.isWifi(context))
                                        {
                                            moreDesDialog.getDes3().setVisibility(View.VISIBLE);
                                            moreDesDialog.getDes3().setText(context.getResources().getString(R.string.tip_no_wifi));
                                        }

                                        moreDesDialog.getOKBtn().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // 3：正在下载
                                                if(getDownloadState() == 3) {
                                                    ToastUtils.showToast(context.getResources().getString(R.string.tip_downloading_state));
                                                    return;
                                                }

                                                // Queues the download of appInfo at position 0. If
                                                // the record has a non-blank id, it is then reported
                                                // to the server as counted.
                                                UpdateAppManager.this.download(context,appInfo.getUrl(),appInfo);
                                                if(!StringUtils.isBlank(dataBean.getId()))
                                                    UpdateAppManager.this.updateAppVersionCount(dataBean.getId());

                                                moreDesDialog.dismiss();
                                                ToastUtils.showToast(context.getResources().getString(R.string.tip_start_download_app));
                                            }
                                        });

                                        moreDesDialog.getNOBtn().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                moreDesDialog.dismiss();
                                            }
                                        });
                                        moreDesDialog.show();

                                        // Set only after the prompt is shown. The install path
                                        // above leaves clearing the flag to install.
                                        SPUtils.putInSp("isUpdate",true); //存在板本不一致 并有config

                                    }
                                } else {
                                    // Versions match: an optional notice appears, and the flag is
                                    // cleared.
                                    showTip(context.getResources().getString(R.string.tip_no_new_version),isShowNoUpdate,context);
                                    SPUtils.putInSp("isUpdate",false);
                                }
                                // 有可更新板本配置 结束更新
                            } else {
                                showTip(context.getResources().getString(R.string.tip_no_new_version),isShowNoUpdate,context);
                                // 没有可更新的配置
                                SPUtils.putInSp("isUpdate",false);
                            }

                        } else {
                            showTip(context.getResources().getString(R.string.tip_no_new_version),isShowNoUpdate,context);
                            SPUtils.putInSp("isUpdate",false);
                        }
                    }

                } catch (Exception e) {
                    LogUtils.e(getClass().getSimpleName(), "Data analysis :" + e.toString());
                }
            }
        });

    }

    /**
     * Shows a single-button notice with the given text, but only when isShowNoUpdate is true;
     * otherwise it does nothing.
     */
    private void showTip(String tip, boolean isShowNoUpdate, final Context context) {
        if(isShowNoUpdate) {
            final CommonDialog commonDialog = new CommonDialog(context);
            commonDialog.getTitle().setText(tip);
            commonDialog.getNOBtn().setVisibility(View.GONE);
            commonDialog.getOKBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonDialog.dismiss();
                }
            });
            commonDialog.show();
        }
    }

    /**
     * The callback only logs the server's reply, and failures do not affect the download.
     */
    private void updateAppVersionCount(String versionId) {
        OkHttpUtils.get().url("https://api.example/syssetting/updateAppVersionCount").addParams("id",versionId).addHeader("AuthToken",(String)SPUtils.get("authCode","")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(getClass().getSimpleName(),"调用升级记录数据接口失败："+ e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(getClass().getSimpleName(),"调用升级记录数据接口成功："+ response);
            }
        });
    }

    /**
     * Restarts the download of the last checked version. It is a no-op before any check has
     * produced appInfo.
     */
    public void download(Context context) {
        if (appInfo != null) {
            DownloadService.intentDownload(context,0, appInfo.getUrl(), appInfo);
        }
    }

    private void download(Context context,String url, AppInfo appInfo) {
        DownloadService.intentDownload(context,0,url, appInfo);
    }

    /**
     * Each call creates a new receiver and overwrites mReceiver. The action string must match the
     * one DownloadReceiver tests and the one the download broadcasts carry.
     */
    public void register(Context context) {
        mReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.aspsine.multithreaddownload.demo:action_download_broad_cast");
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Besides detaching the receiver, this drops the singleton, so state tied to this instance is
     * no longer reachable through getInstance.
     */
    public void unRegister(Context context) {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
            mInstance = null;
        }
    }

    /**
     * Launches the system installer for baseApkTemp + name + ".apk", the name rename produces
     * after a completed download.
     */
    public void install(AppInfo appInfo,Context context) {

        // Cleared before the launch, so a failed launch still leaves "isUpdate" false.
        SPUtils.putInSp("isUpdate",false);
        File app = new File(baseApkTemp + appInfo.getName()+".apk");//直接根据appInfo.getName()获取
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets a non-Activity context, such as the receiver's, start the installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(app), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // When the installer cannot start, the package file and the service's record are
            // removed, so the next check downloads it again instead of retrying the same file.
            if(app.isFile() && app.exists()) {
                app.delete();
                DownloadService.intentDelete(context,appInfo.getUrl());
            }

            LogUtils.e(getClass().getSimpleName(), "install fail :" + e.toString());
        }
    }

    /**
     * Mirrors broadcast download state into the shared appInfo. It assumes appInfo is non-null,
     * meaning a check must have run before broadcasts arrive.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.aspsine.multithreaddownload.demo:action_download_broad_cast")) {
                // -1 is the default when the extra is missing, and such broadcasts are ignored
                // along with those lacking app info.
                int position = intent.getIntExtra("extra_position", -1);
                AppInfo tmpInfo = (AppInfo) intent.getSerializableExtra("extra_app_info");
                if (tmpInfo != null && position != -1) {
                    int status = tmpInfo.getStatus();
                    switch (status) {
                        // Statuses 0, 3 and 6 copy progress and per-size text from the broadcast
                        // copy, while 1, 4 and 5 only change the status.
                        case 0:
                            appInfo.setStatus(0);
                            appInfo.setProgress(tmpInfo.getProgress());
                            appInfo.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                            break;
                        case 1:
                            appInfo.setStatus(1);
                            LogUtils.i(getClass().getSimpleName(), "进度====连接");
                            ToastUtils.showToast(context.getResources().getString(R.string.tip_start_download_app));
                            break;
                        case 3:
                            appInfo.setStatus(3);
                            appInfo.setProgress(tmpInfo.getProgress());
                            appInfo.setDownloadPerSize(tmpInfo.getDownloadPerSize());

                            LogUtils.i(getClass().getSimpleName(), "进度====" + tmpInfo.getProgress());
                            break;
                        case 4:
                            appInfo.setStatus(4);
                            LogUtils.i(getClass().getSimpleName(), "进度====暂停");
                            break;
                        case 5:
                            appInfo.setStatus(5);
                            // Clears the per-size text on status 5 so stale speed or size values
                            // are not shown.
                            appInfo.setDownloadPerSize("");
                            LogUtils.i(getClass().getSimpleName(), "进度====失败");
                            break;
                        case 6:
                            appInfo.setStatus(6);
                            appInfo.setProgress(tmpInfo.getProgress());
                            appInfo.setDownloadPerSize(tmpInfo.getDownloadPerSize());
                            // The file name comes from the broadcast's info rather than the shared
                            // appInfo. If no temporary file exists, nothing is renamed or
                            // installed, though the status is still set to 6.
                            File apk = new File(baseApkTemp, tmpInfo.getName() + "temp.apk");
                            if(apk.isFile()&& apk.exists())
                            {
                                // The result of renameTo is not checked; install then opens the
                                // ".apk" path whether or not the rename succeeded.
                                apk.renameTo(new File(baseApkTemp, tmpInfo.getName() + ".apk"));
                                install(appInfo,context);
                            }

                            LogUtils.i(getClass().getSimpleName(), "进度====下载成功");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
