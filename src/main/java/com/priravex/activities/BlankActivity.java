package com.priravex.activities;

import android.app.Activity;
import android.os.Bundle;

public class BlankActivity extends Activity {

    /**
     * Used once: the next created instance receives it, then it is cleared so later creations skip
     * it.
     */
    private static ActivityCallback pendingCallback;

    public static void setPendingCallback(ActivityCallback callback) {
        pendingCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (pendingCallback != null) {
            pendingCallback.onReady(this);
            pendingCallback = null;
        }
    }
}
