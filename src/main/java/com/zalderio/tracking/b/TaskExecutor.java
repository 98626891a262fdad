/*
 * Keeps two process-wide executors in static fields and recreates each one on the next submit
 * after it has been shut down, so shutdownSingle does not stop later executeSingle calls from
 * working.
 */
package com.zalderio.tracking.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * TaskExecutor runs {@link Runnable} tasks either on a single thread,
 * one by one, or on a fixed pool of three threads.
 */
public class TaskExecutor {

    /**
     * Tasks submitted here run strictly one after another, in submission order.
     */
    private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    private static ExecutorService fixedExecutor = Executors.newFixedThreadPool(3);

    public static void executeSingle(Runnable runnable) {
        if (singleExecutor.isShutdown()) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.execute(runnable);
    }

    public static void executeFixed(Runnable runnable) {
        if (fixedExecutor.isShutdown()) {
            fixedExecutor = Executors.newFixedThreadPool(3);
        }
        fixedExecutor.execute(runnable);
    }

    public static void shutdownSingle() {
        if (!singleExecutor.isShutdown()) {
            singleExecutor.shutdown();
        }
        try {
            // Waits up to 5 seconds for queued tasks, returning sooner if they finish, and runs
            // even when the executor was already shut down.
            singleExecutor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
