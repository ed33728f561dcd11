package com.priravex.activities.download;

/**
 * Reports 100% progress for a file already present with a matching size.
 */
class FullProgressCallback implements Runnable {
    final DownloadTask task;

    FullProgressCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onDownloadProgress(DownloadService.getInstance(), task, 1.0f);
    }
}
