package com.priravex.activities.download;

/**
 * Reports completion on the handler's thread, with the current service instance.
 */
class SuccessCallback implements Runnable {

    final DownloadTask task;

    SuccessCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onDownloadComplete(DownloadService.getInstance(), task);
    }
}
