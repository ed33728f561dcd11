/*
 * Forwards every activity resume and pause in the app to one static VisibilityCallback and ignores
 * the other lifecycle events. setCallback must be called before any activity resumes. register
 * adds the single shared instance to the application.
 */
package com.priravex.e.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tells the callback when a screen of the app is resumed (visible) or paused (hidden).
 */
public class LifecycleHooks implements Application.ActivityLifecycleCallbacks {

    /**
     * A single instance, so unregister removes the same object that register added.
     */
    private static final LifecycleHooks hooks = new LifecycleHooks();
    private static VisibilityCallback callback;

    public static void setCallback(VisibilityCallback visibilityCallback) {
        callback = visibilityCallback;
    }

    public static void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(hooks);
    }

    public static void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(hooks);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Moving between two screens gives onHidden for the old one, then onVisible for the new
        // one.
        callback.onVisible();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callback.onHidden();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
