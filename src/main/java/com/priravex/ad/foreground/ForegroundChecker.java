package com.priravex.ad.foreground;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Helper class to check if a screen of our application is in the foreground.
 */
public abstract class ForegroundChecker {

    /**
     * Packages of these entries count as this app's screens. The subclass loads them on first use.
     * If they are still null after loading, the state stays 2.
     */
    protected List<ResolveInfo> launcherActivities;

    private static ForegroundChecker instance;

    /**
     * Creates one shared instance on first call. The context argument is not used to build it.
     */
    public static ForegroundChecker getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultForegroundChecker();
        }
        return instance;
    }

    /**
     * Returns 0 if the foreground task belongs to one of the launcher activities' packages,
     * 1 if only a background task does, and 2 otherwise or on error.
     */
    public int getForegroundState(Context context, Object data) {
        // The result stays 2 unless a match is found, including when loading fails, the task list
        // is empty or anything throws.
        int ret = 2;  //unknown
        try {
            if (launcherActivities == null) loadLauncherActivities(context);
            if (launcherActivities == null) return ret;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

            if (!runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTasks.get(0);
                String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();
                for (ResolveInfo resolveInfo : launcherActivities) {
                    if (foregroundTaskPackageName.equals(resolveInfo.activityInfo.packageName)) {
                        return 0;
                    }
                }

                // This scan also covers the foreground task already checked, so a match here means
                // the app's task is only in the background.
                for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                    for (ResolveInfo resolveInfo : launcherActivities) {
                        if (taskInfo.topActivity.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                            return 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    protected abstract void loadLauncherActivities(Context context);

    /**
     * Background-only (1) and unknown (2) both count as not in the foreground.
     */
    public boolean isForeground(Context context) {
        return getForegroundState(context, null) == 0;
    }

}
