package com.priravex.activities.download;

import android.content.Context;

/**
 * Calls arrive on the handler's thread, with the current service instance as context.
 */
interface DownloadListener {
    void onDownloadStart(Context context, DownloadTask task);
    void onDownloadProgress(Context context, DownloadTask task, float progress);
    void onDownloadFailed(Context context, DownloadTask task);
    void onDownloadComplete(Context context, DownloadTask task);
}
