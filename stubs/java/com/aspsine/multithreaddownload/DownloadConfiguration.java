// Stand-in for AspSine's MultiThreadDownload (com.aspsine.multithreaddownload.DownloadConfiguration).
package com.aspsine.multithreaddownload;

public class DownloadConfiguration {
    int maxThreadNum = 3;

    /** downloads that run at the same time */
    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    /** connections per download: this stand-in always uses one (the app asks for 1) */
    public void setThreadNum(int threadNum) {
    }
}
