package com.priravex.activities.download;

import android.os.Handler;
import android.os.Message;

import com.priravex.util.NetworkUtil;

/**
 * Message 0 retries a failed task, message 1 runs a task callback, and any other message checks
 * whether the service can stop.
 */
final class ServiceHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                DownloadTask task = (DownloadTask) msg.obj;
                task.reset(false);
                // Pending downloads restart either way. A task past its retry limit is FAIL_END,
                // not INIT, so it is not started again.
                DownloadService service = DownloadService.getInstance();
                if (service != null) {
                    service.startPendingDownloads();
                }
                break;
            }
            case 1: {
                Runnable runnable = (Runnable) msg.obj;
                runnable.run();
                break;
            }
            default: {  // check shutdown
                DownloadService service = DownloadService.getInstance();
                if (service == null) {
                    return;
                }
                // While offline, queued retries are dropped so they cannot keep the service alive.
                if (!NetworkUtil.isNetworkAvailable()) {
                    DownloadService.handler.removeMessages(0);
                }
                // Stops only when no retry or callback is queued and needsCheck holds. Otherwise
                // it checks again in one second.
                if (!DownloadService.handler.hasMessages(0) && !DownloadService.handler.hasMessages(1) && service.queue.needsCheck(service)) {
                    DownloadService.handler.removeMessages(2);
                    service.stopSelf();
                } else {
                    DownloadService.handler.sendEmptyMessageDelayed(2, 1000);
                }
                break;
            }
        }
    }

}
