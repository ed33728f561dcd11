package com.priravex.activities.download;

/**
 * Reports failure on the handler's thread. The listener requeues the task and schedules a retry.
 */
class FailureCallback implements Runnable {
    final DownloadTask task;

    FailureCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onDownloadFailed(DownloadService.getInstance(), task);
    }
}
