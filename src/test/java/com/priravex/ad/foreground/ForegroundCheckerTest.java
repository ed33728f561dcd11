/*
 * Checks ForegroundChecker against fake running-task lists. The state number depends on whether
 * the app's package owns the first task, a later task, or no task.
 */
package com.priravex.ad.foreground;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForegroundCheckerTest {

    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Builds a task whose top activity belongs to the given package.
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        return task;
    }

    @Test
    public void theStateFollowsWhereTheAppsTaskIs() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activities = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ForegroundChecker checker = ForegroundChecker.getInstance(context);

        // The app's task comes first, so the state is 0 and isForeground is true.
        shadowOf(activities).setTasks(Arrays.asList(task("cn.bighead"), task("com.other")));
        assertEquals(0, checker.getForegroundState(context, null));
        assertTrue(checker.isForeground(context));
        // The app's task is present but behind another, so the state is 1.
        shadowOf(activities).setTasks(Arrays.asList(task("com.other"), task("cn.bighead")));
        assertEquals(1, checker.getForegroundState(context, null));
        // No task belongs to the app, so the state is 2.
        shadowOf(activities).setTasks(Arrays.asList(task("com.other")));
        assertEquals(2, checker.getForegroundState(context, null));
    }
}
