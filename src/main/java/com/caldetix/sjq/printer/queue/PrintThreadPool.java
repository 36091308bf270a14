/*
 * Holds one shared ThreadPoolExecutor with a single worker thread and a FIFO queue of at most 100
 * waiting tasks, so queued jobs run one at a time in submission order. When the queue is full,
 * CallerRunsPolicy runs the extra task on the submitting thread instead of rejecting it.
 */
package com.caldetix.sjq.printer.queue;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PrintThreadPool {
    private static final int CORE_POOL_SIZE = 1;
    private static final int MAXIMUM_POOL_SIZE = 1;
    /**
     * Keep-alive applies only to threads above the core size, so with core and maximum both 1 it
     * never ends the single worker.
     */
    private static final int KEEP_ALIVE_TIME = 1000;
    private static final int BLOCKING_QUEUE_SIZE = 100;

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, //核心线程数
            MAXIMUM_POOL_SIZE, //最大线程数
            KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, //保持时间
            new LinkedBlockingQueue<Runnable>(BLOCKING_QUEUE_SIZE), //任务队列
            Executors.defaultThreadFactory(),   //线程工厂
            new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * Every caller gets the same static executor, which is created once when the class loads.
     */
    public synchronized static ThreadPoolExecutor getMultiThreadInstance() {
        return EXECUTOR;
    }
}
