// Stand-in for the analytics service: events are written to the log, and the online parameters
// come from the local "online_config" preferences file instead of a server.
package com.priravex.event;

import android.content.Context;

import com.priravex.util.Logger;

import java.util.Map;

public class Analytics {

    private static final String TAG = "Analytics";

    public void onEvent(Context context, String id) {
        Logger.log(TAG, id);
    }

    public void onEvent(Context context, String id, String value) {
        Logger.log(TAG, id + " " + value);
    }

    public void onEvent(Context context, String id, Map<String, String> map) {
        Logger.log(TAG, id + " " + map);
    }

    public void onServiceCreate(Context context) {
        Logger.log(TAG, "create " + context.getClass().getSimpleName());
    }

    public void onServiceDestroy(Context context) {
        Logger.log(TAG, "destroy " + context.getClass().getSimpleName());
    }

    /**
     * Null when the parameter is absent.
     */
    public String getConfigParam(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
