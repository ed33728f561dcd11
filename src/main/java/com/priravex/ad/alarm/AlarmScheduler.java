/*
 * Computes the regular alarm time and keeps a "scheduled" flag in the same "alarm" preferences as
 * AlarmPolicy.
 */
package com.priravex.ad.alarm;

import android.content.Context;

import java.util.Calendar;

/**
 * The regular alarm, 12 hours on, and whether the ad state was synced.
 */
public class AlarmScheduler {

    public static Calendar scheduledTime(Calendar now) {
        // The calendar is cloned so the caller's copy is unchanged; 20:00 becomes 08:00 of the
        // next day.
        Calendar time = (Calendar) now.clone();
        time.add(Calendar.HOUR_OF_DAY, 12);
        return time;
    }

    public static boolean isScheduled(Context context) {
        return context.getSharedPreferences("alarm", Context.MODE_PRIVATE).getBoolean("scheduled", false);
    }

    public static void setScheduled(Context context, boolean scheduled) {
        context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putBoolean("scheduled", scheduled).commit();
    }
}
