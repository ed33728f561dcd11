/*
 * Installs itself as the process's default handler for uncaught exceptions and keeps the handler
 * it replaces. The "flagged" preference it sets is never cleared here, and isFlagged reads it.
 */
package com.priravex.util;

import android.content.Context;

import com.priravex.e.remote.RemoteConfig;

/**
 * Flags the app once it has crashed and reports the error, then hands it on to the handler that
 * was set before.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private ErrorReporter(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static void init(Context context) {
        // Holds the application context, so a handler that lives for the whole process holds no
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter(context.getApplicationContext(), Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static boolean isFlagged(Context context) {
        return context.getSharedPreferences("error", Context.MODE_PRIVATE).getBoolean("flagged", false);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // commit writes synchronously, so the flag is stored before the previous handler runs.
        context.getSharedPreferences("error", Context.MODE_PRIVATE).edit().putBoolean("flagged", true).commit();
        RemoteConfig.logEventWithValue(context, "error", throwable.toString());
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
