package com.priravex.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.priravex.util.AppInfo;
import com.priravex.util.Logger;

/**
 * Counts taps on the title of the About screen. The 21st tap unlocks debug mode for the life of
 * the activity.
 */
class DebugGestureListener extends GestureDetector.SimpleOnGestureListener {

    int tapCount;
    final TextView logView;
    final AboutActivity activity;

    DebugGestureListener(AboutActivity activity, TextView logView) {
        tapCount = 0;
        this.activity = activity;
        this.logView = logView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.log("detector", "onLongPress");
        // Each long press after unlocking appends another copy of the debug info.
        if (activity.debugUnlocked) {
            logView.setText(logView.getText() + "\n" + AppInfo.getDebugInfo());
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.log("detector", "onSingleTapUp");
        tapCount++;
        if (!activity.debugUnlocked && tapCount > 20) {
            activity.debugUnlocked = true;
            activity.unlockDebug();
        }
        // Returning true marks the tap as handled.
        return true;
    }

}
