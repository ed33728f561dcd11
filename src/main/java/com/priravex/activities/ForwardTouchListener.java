package com.priravex.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the title's touches to the activity's detector. Its result is returned, so events it does
 * not handle still reach the view.
 */
class ForwardTouchListener implements View.OnTouchListener {

    final AboutActivity activity;

    ForwardTouchListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
