// Stand-in for AspSine's MultiThreadDownload (com.aspsine.multithreaddownload.CallBack): a download's
// progress, called on the main thread.
package com.aspsine.multithreaddownload;

public interface CallBack {
    void onConnecting();

    /** total: bytes to fetch, -1 when the server does not say */
    void onConnected(long total);

    /** progress: 0..100 */
    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(Exception e);
}
