package com.priravex.activities.download;

/**
 * Runs on the handler's thread. The service instance it passes is null if the service has stopped.
 */
class StartCallback implements Runnable {
    final DownloadTask task;

    StartCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onDownloadStart(DownloadService.getInstance(), task);
    }
}
