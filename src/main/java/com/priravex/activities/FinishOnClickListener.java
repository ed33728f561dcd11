package com.priravex.activities;

import android.view.View;

/**
 * Closes the About screen when its close button is pressed.
 */
class FinishOnClickListener implements View.OnClickListener {

    final AboutActivity activity;

    FinishOnClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
