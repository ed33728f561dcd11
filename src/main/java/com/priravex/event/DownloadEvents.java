/*
 * Turns a download outcome into a remote "download" event whose value only says success or
 * failure; the task itself is not sent.
 */
package com.priravex.event;

import android.content.Context;

import com.priravex.activities.download.DownloadTask;
import com.priravex.e.remote.RemoteConfig;

/**
 * Reports each finished download as a "download" event.
 */
public class DownloadEvents {

    public void onDownloadSucceeded(Context context, DownloadTask task) {
        RemoteConfig.logEventWithValue(context, "download", "succ");
    }

    public void onDownloadFailed(Context context, DownloadTask task) {
        RemoteConfig.logEventWithValue(context, "download", "fail");
    }
}
