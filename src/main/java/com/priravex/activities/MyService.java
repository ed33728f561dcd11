package com.priravex.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.priravex.ad.AdManager;
import com.priravex.ad.alarm.AlarmPolicy;
import com.priravex.ad.alarm.AlarmScheduler;
import com.priravex.event.EventCenter;

import java.util.Calendar;

public class MyService extends Service {

    /**
     * Shared by all instances, so the delayed stop can be cancelled across starts.
     */
    private static final Handler handler = new Handler();

    private static Runnable stopRunnable = new StopServiceTask();

    private static MyService instance;

    private final IBinder binder = new Binder();

    public static MyService getInstance() {
        return instance;
    }

    /**
     * Ad state is refreshed before the check so shouldRun sees current values. Nothing is started
     * when no work is due.
     */
    public static void start(Context context, boolean onlyInit) {
        AdManager.getInstance().refresh(context);
        if (shouldRun(context)) {
            Intent intent = new Intent(context, MyService.class);
            intent.putExtra("onlyInit", onlyInit);
            context.startService(intent);
        }
    }

    private static boolean shouldRun(Context context) {
        return needsSync(context) || isEnabled(context) || AdManager.getInstance().hasPendingAd(context);
    }

    /**
     * The alarm fires at the scheduler time, or at the policy time if that is not later. The
     * policy time only counts while ads are enabled and the policy is not complete.
     */
    private void scheduleAlarm() {
        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar policyTime = null;
        if (isEnabled(this)) {
            if (!AlarmPolicy.isComplete(this)) {
                policyTime = AlarmPolicy.policyTime(now);
            }
        }
        Calendar schedulerTime = AlarmScheduler.scheduledTime(now);
        Calendar target = schedulerTime;
        if (policyTime != null && !schedulerTime.before(policyTime)) {
            target = policyTime;
        }
        Intent intent = new Intent(this, MyService.class);
        // Request code 0 and the same intent on every call, so each call replaces the one pending
        // alarm.
        PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, target.getTimeInMillis(), pi);
    }

    private static boolean needsSync(Context context) {
        return !AlarmScheduler.isScheduled(context) && AdManager.getInstance().isAdReady();
    }

    private void syncIfNeeded() {
        if (needsSync(this)) {
            AlarmScheduler.setScheduled(this, true);
        }
    }

    private static boolean isEnabled(Context context) {
        return AdManager.getInstance().isAdEnabled();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static reference read by StopServiceTask and cleared in onDestroy.
        instance = this;
        EventCenter.getInstance().getBus().register(this);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
        EventCenter.getInstance().getBus().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean onlyInit = false;
        if (intent != null) {
            onlyInit = intent.getBooleanExtra("onlyInit", false);
        }
        boolean shouldStopSelf = false;
        // An onlyInit start only reschedules the alarm and stops. A full start marks the policy
        // complete, syncs and shows an ad.
        if (!shouldRun(this)) {
            shouldStopSelf = true;
        } else {
            if (onlyInit) {
                shouldStopSelf = true;
            } else {
                AlarmPolicy.setComplete(this, true);
                syncIfNeeded();
                AdManager.getInstance().showAd(this);
            }
        }

        // The alarm is rescheduled on every start, including starts that stop right away.
        scheduleAlarm();
        // Only one stop is pending at a time. Each full start pushes the stop back to 30 seconds
        // from now.
        handler.removeCallbacks(stopRunnable);
        if (shouldStopSelf) {
            stopSelf();
        } else {
            handler.postDelayed(stopRunnable, 30000);
        }

        // A sticky restart delivers a null intent, which the code above treats as a full start.
        return Service.START_STICKY;
    }
}
