// Stand-in for AspSine's MultiThreadDownload (com.aspsine.multithreaddownload.DownloadManager): fetches the
// request's uri over HTTP as given (one connection, no resume) into folder/name, and reports to the CallBack
// on the main thread. A paused download starts again from the beginning.
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager sInstance;
    private ExecutorService mExecutor;
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * The context goes unused in this stub, whereas the library's init keeps it to reach its saved
     * download records.
     */
    public void init(Context context, DownloadConfiguration configuration) {
        mExecutor = Executors.newFixedThreadPool(configuration.maxThreadNum, r -> {
            Thread thread = new Thread(r, "download");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** tag names the download for pause and delete */
    public void download(DownloadRequest request, String tag, CallBack callBack) {
        Task task = new Task(request, callBack);
        mTasks.put(tag, task);
        mExecutor.execute(task);
    }

    public void pause(String tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            task.stop = Task.PAUSE;
        }
    }

    /** cancels the download if it runs and deletes its file */
    public void delete(String tag) {
        Task task = mTasks.remove(tag);
        if (task != null) {
            task.stop = Task.CANCEL;
            new File(task.request.folder, task.request.name).delete();
        }
    }

    private static class Task implements Runnable {
        static final int PAUSE = 1, CANCEL = 2;
        final DownloadRequest request;
        final CallBack callBack;
        volatile int stop;

        Task(DownloadRequest request, CallBack callBack) {
            this.request = request;
            this.callBack = callBack;
        }

        private void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        @Override
        public void run() {
            File file = new File(request.folder, request.name);
            post(callBack::onConnecting);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request.uri).openConnection();
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " " + request.uri);
                }
                final long total = conn.getContentLengthLong();
                post(() -> callBack.onConnected(total));
                request.folder.mkdirs();
                long finished = 0;
                int last = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stop != 0) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        finished += n;
                        final int progress = total > 0 ? (int) (finished * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            final long done = finished;
                            post(() -> callBack.onProgress(done, total, progress));
                        }
                    }
                }
                if (stop == 0 && total > 0 && finished != total) {
                    throw new IOException("got " + finished + " of " + total + " bytes");
                }
                if (stop == PAUSE) {
                    post(callBack::onDownloadPaused);
                } else if (stop == CANCEL) {
                    file.delete();
                    post(callBack::onDownloadCanceled);
                } else {
                    post(callBack::onCompleted);
                }
            } catch (final Exception e) {
                post(() -> callBack.onFailed(e));
            }
        }
    }
}
