/*
 * Runs submitted tasks on a fixed pool of worker threads sized at construction; extra tasks wait
 * in the pool's queue until a thread frees up.
 */
package com.IN12.IVMS2000.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolProxy {

    private final ExecutorService executor;

    public ThreadPoolProxy(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
