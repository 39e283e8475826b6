/*
 * Describes one download: its name and address are set once, while status, progress and the speed
 * text change as the download runs. Being Serializable, the whole object can be put into an Intent
 * or Bundle as one extra.
 */
package com.prideren.azl.components.download;

import java.io.Serializable;

/**
 * 下载中的安装包：名字、地址，以及 DownloadService 广播出去的状态和进度。
 * status：0 未下载，1 连接中，3 下载中，4 暂停，5 失败，6 完成
 */
public class AppInfo implements Serializable {

    private String name;
    private String url;
    /**
     * status starts at 0, which is the not-downloaded state, until a setter changes it.
     */
    private int status;
    /**
     * progress starts at 0 and holds whatever setProgress last stored; no range is enforced here.
     */
    private int progress;
    private String downloadPerSize;

    public AppInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }
}
