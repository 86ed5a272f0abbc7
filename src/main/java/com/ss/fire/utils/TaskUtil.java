/*
 * Gives static access to two handlers: one on the main thread and one on a single background
 * HandlerThread started when the class loads, so background tasks run one at a time.
 */
package com.ss.fire.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class TaskUtil {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static HandlerThread handlerThread;
    public static Handler taskHandler;

    static {
        handlerThread = new HandlerThread("TaskUtil");
        handlerThread.start();
        taskHandler = new Handler(handlerThread.getLooper());
    }

    public static void postToMain(Runnable runnable, long time) {
        // time is a delay in milliseconds; removing a task needs the same Runnable instance that
        // was posted.
        mainHandler.postDelayed(runnable, time);
    }

    public static void removeMainTask(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void postToTask(Runnable runnable) {
        taskHandler.post(runnable);
    }

    public static void postToTask(Runnable runnable, long time) {
        taskHandler.postDelayed(runnable, time);
    }

    public static void removeTask(Runnable runnable) {
        taskHandler.removeCallbacks(runnable);
    }

}
