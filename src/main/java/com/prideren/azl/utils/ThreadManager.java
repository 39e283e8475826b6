/*
 * Creates one shared thread pool on the first request and returns that same pool on every later
 * call.
 */
package com.prideren.azl.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理：短任务（读写数据库、解析数据等）放在 getShortPool 里执行
 */
public class ThreadManager {
    private static ThreadPoolExecutor mShortPool;

    /**
     * 短任务线程池：3 个线程，多余的任务排队等候
     */
    public static synchronized ThreadPoolExecutor getShortPool() {
        // synchronized makes the lazy creation happen only once even when several threads ask at
        // the same time.
        if (mShortPool == null) {
            // Core and maximum are both 3 and the queue is unbounded, so at most 3 tasks run and
            // the rest wait; the 5000 ms keep-alive only applies to threads above the core size.
            mShortPool = new ThreadPoolExecutor(3, 3, 5000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
        return mShortPool;
    }
}
