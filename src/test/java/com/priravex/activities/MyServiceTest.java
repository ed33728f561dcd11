/*
 * Starts MyService in its full mode and in its init-only mode. Each test checks the alarm delay
 * that was set, the alarm and ad state left behind, and when the service stops itself.
 */
package com.priravex.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.priravex.ad.AdManager;
import com.priravex.ad.alarm.AlarmPolicy;
import com.priravex.ad.alarm.AlarmScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    private MyService startWith(Intent intent) {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as a single start
        // would.
        return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
    }

    private long alarmIn() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Returns the milliseconds from now until the next scheduled alarm; the checks allow a
        // minute of slack because the clock moves between scheduling and this read.
        return shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
    }

    @Test
    public void aFullStartShowsTheAdSetsTheTwelveHourAlarmAndStopsLater() {
        // This is a full start, not the init-only one.
        MyService service = startWith(new Intent(context, MyService.class).putExtra("onlyInit", false));
        assertTrue(AlarmPolicy.isComplete(context));
        assertTrue(AlarmScheduler.isScheduled(context));
        assertFalse(AdManager.getInstance().hasPendingAd(context));
        assertEquals(12 * HOUR, alarmIn(), 60000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The service is still running until 30 seconds of main-looper time have passed.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theWallpapersOnlyInitStartSetsTheOneHourAlarmAndStops() {
        // MyService.start only queues an intent; the next line reads that intent back and runs it,
        // so the extras that start sets are tested too.
        MyService.start(context, true);
        MyService service = startWith(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(AlarmPolicy.isComplete(context));
        assertTrue(AdManager.getInstance().hasPendingAd(context));
        assertEquals(HOUR, alarmIn(), 60000);
        // Unlike a full start, this one has stopped itself without any looper time passing.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
