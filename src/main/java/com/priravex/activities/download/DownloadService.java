package com.priravex.activities.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.priravex.event.EventCenter;
import com.priravex.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs up to three DownloadTasks at once from a persisted DownloadQueue. It stops itself through
 * shutdown checks in ServiceHandler.
 */
public class DownloadService extends Service {

    private DownloadListener listener = new ServiceDownloadListener(this);

    DownloadQueue queue;

    List<DownloadTask> downloads;

    /**
     * Static, so tasks and the shutdown check can reach it without an instance. Message 0 retries
     * a task, 1 runs a task callback, and 2 checks for shutdown.
     */
    static Handler handler = new ServiceHandler();

    /**
     * Set in onCreate and cleared in onDestroy. Null means the service is not running.
     */
    private static DownloadService instance;

    public static DownloadService getInstance() {
        return instance;
    }

    //==================================================================================================================
    // supporting
    //==================================================================================================================
    public static File getPartDir(Context context) {
        return context.getDir("downloadPart", Context.MODE_PRIVATE);
    }

    private static void saveOverFlag(Context context, boolean v) {
        SharedPreferences settings = context.getSharedPreferences("downloadData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("over", v);
        editor.commit();
    }

    /**
     * Starts the service when the network returns, if it is already running or the stored flag
     * allows it. The flag defaults to true.
     */
    public static void notifyNetworkOn(Context context) {
        if (isAutoStartEnabled(context)) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("action", "netOn");
            context.startService(intent);
        }
    }

    //==================================================================================================================
    // internal
    //==================================================================================================================

    final void startPendingDownloads() {
        // The downloads list and the task callbacks are handled on the main thread, so a call from
        // another thread fails at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("check start download not run on main thread");
        }

        if (NetworkUtil.isNetworkAvailable(this)) {
            List<DownloadTask> tasks = queue.getTasks(this);
            for (DownloadTask task : tasks) {
                // Stops once three tasks are active. For example, with 2 running only one more
                // starts.
                if (downloads.size() + 1 > 3) {
                    break;
                }

                // Only INIT tasks that are not already running are started. Tasks are equal when
                // their URLs are equal.
                if (task.isInit() && !downloads.contains(task)) {
                    downloads.add(task);
                    task.setCallbacks(handler, listener);
                    task.start();
                }
            }
        }

        // Schedules a shutdown check one second later.
        if (queue.needsCheck(this)) {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * Only a running service is told that the network is gone, so this never starts the service.
     */
    public static void notifyNetworkOff(Context context) {
        if (getInstance() != null) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("action", "netOff");
            context.startService(intent);
        }
    }

    private void checkStaleTimestamp() {
        SharedPreferences settings = getSharedPreferences("DOWNLOAD", Context.MODE_PRIVATE);
        long lastCheck = settings.getLong("lastCheckTime", 0);
        // Queue status is refreshed at most every 48 hours (172,800,000 ms). The absolute value
        // also triggers a refresh when the clock moved backwards.
        if (Math.abs(System.currentTimeMillis() - lastCheck) > 1000 * 3600 * 48) {  // two days
            boolean updated;
            if (lastCheck == 0) {
                updated = true;  // for first time, fast skip.
            } else {
                updated = queue.refreshStatus();
            }
            // The timestamp moves only when the refresh reports an update, so otherwise the
            // refresh runs again on the next create.
            if (updated) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putLong("lastCheckTime", System.currentTimeMillis());
                editor.commit();
            }
        }
    }

    private static boolean isAutoStartEnabled(Context context) {
        if (getInstance() != null) {
            return true;
        } else {
            SharedPreferences settings = context.getSharedPreferences("downloadData", Context.MODE_PRIVATE);
            return settings.getBoolean("ssswno", true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().getBus().register(this);
        instance = this;
        downloads = new ArrayList<DownloadTask>();
        queue = new DownloadQueue(this);
        checkStaleTimestamp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag and the queue are saved from queue before it is set to null below.
        saveOverFlag(this, queue.needsCheck(this));
        queue.save(this);
        queue = null;
        downloads.clear();
        downloads = null;
        instance = null;
        EventCenter.getInstance().getBus().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        String action = intent.getStringExtra("action");
        if ("netOn".equals(action)) {
            startPendingDownloads();
        } else if ("netOff".equals(action)) {
            handler.sendEmptyMessageDelayed(2, 1000);
        } else if ("updateStatus".equals(action)) {
            queue.refreshStatus();
            startPendingDownloads();
        }

        // enqueue
        String url = intent.getStringExtra("url");
        String id = intent.getStringExtra("id");

        // A URL is enqueued alongside any action. If enqueue refuses the task, a shutdown check is
        // scheduled instead.
        if (url != null && url.length() > 0) {
            if (queue.enqueue(this, new DownloadTask(id, url))) {
                startPendingDownloads();
            } else {
                handler.sendEmptyMessageDelayed(2, 1000);
            }

        }
        // After a kill, the last intent is delivered again, so its URL is enqueued again.
        return START_REDELIVER_INTENT;
    }
}
