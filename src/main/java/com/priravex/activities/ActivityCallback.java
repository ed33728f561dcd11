package com.priravex.activities;

import android.app.Activity;

public interface ActivityCallback {
    /**
     * Receives an activity once it has been created, as BlankActivity does.
     */
    void onReady(Activity activity);
}
