package com.priravex.activities.download;

import android.content.Context;
import android.content.Intent;

import com.priravex.event.EventCenter;

class ServiceDownloadListener implements DownloadListener {

    final DownloadService service;

    ServiceDownloadListener(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onDownloadStart(Context context, DownloadTask task) {
    }

    @Override
    public void onDownloadProgress(Context context, DownloadTask task, float progress) {
    }

    @Override
    public void onDownloadFailed(Context context, DownloadTask task) {
        // Frees the task's slot and moves it to the end of the queue, so other tasks are tried
        // first.
        service.downloads.remove(task);
        service.queue.getTasks(service).remove(task);
        service.queue.getTasks(service).add(task);
        // The retry delay grows with failures as (failCount + 1) * 3000 ms. For example, failCount
        // 1 gives 6000 ms.
        DownloadService.handler.sendMessageDelayed(DownloadService.handler.obtainMessage(0, task), (task.failCount + 1) * 3000);
        service.startPendingDownloads();

        Intent it = new Intent();
        // The broadcast is limited to this package and its action equals the package name. Extras
        // carry status "fail", the id and the URL.
        it.setAction(service.getPackageName());
        it.setPackage(service.getPackageName());
        it.putExtra("dld.status", "fail");
        it.putExtra("dld.id", task.id);
        it.putExtra("dld.url", task.url);
        service.sendBroadcast(it);

        EventCenter.getInstance().getDownloadEvents().onDownloadFailed(service, task);
    }

    @Override
    public void onDownloadComplete(Context context, DownloadTask task) {
        // Frees the slot before the next pending task is started.
        service.downloads.remove(task);
        service.startPendingDownloads();

        Intent it = new Intent();
        it.setAction(service.getPackageName());
        it.setPackage(service.getPackageName());
        it.putExtra("dld.status", "succ");
        it.putExtra("dld.id", task.id);
        it.putExtra("dld.url", task.url);
        service.sendBroadcast(it);

        EventCenter.getInstance().getDownloadEvents().onDownloadSucceeded(service, task);
    }
}
