package com.priravex.activities.download;

/**
 * Carries progress computed on the worker thread to the listener on the handler's thread.
 */
class ProgressCallback implements Runnable {

    final DownloadTask task;
    final float progress;

    ProgressCallback(DownloadTask task, float progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        task.listener.onDownloadProgress(DownloadService.getInstance(), task, progress);
    }
}
