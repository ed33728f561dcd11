/*
 * Computes the first alarm time and keeps a "policy_complete" flag in the "alarm" preferences,
 * which AlarmScheduler shares under another key.
 */
package com.priravex.ad.alarm;

import android.content.Context;

import java.util.Calendar;

/**
 * The first alarm, one hour on, until a full start has marked the policy complete.
 */
public class AlarmPolicy {

    public static Calendar policyTime(Calendar now) {
        // The calendar is cloned so the caller's copy is unchanged; 23:30 becomes 00:30 of the
        // next day.
        Calendar time = (Calendar) now.clone();
        time.add(Calendar.HOUR_OF_DAY, 1);
        return time;
    }

    public static boolean isComplete(Context context) {
        return context.getSharedPreferences("alarm", Context.MODE_PRIVATE).getBoolean("policy_complete", false);
    }

    public static void setComplete(Context context, boolean complete) {
        context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putBoolean("policy_complete", complete).commit();
    }
}
