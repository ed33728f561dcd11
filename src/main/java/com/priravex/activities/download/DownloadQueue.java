/*
 * Keeps the download tasks in memory and mirrors them to a private file. The constructor loads the
 * file, and enqueue saves after each change it accepts. refreshStatus only reports whether any
 * task changed and leaves saving to the caller. Tasks are matched by DownloadTask.equals, so each
 * distinct task has one entry.
 */
package com.priravex.activities.download;

import android.content.Context;

import com.priravex.util.NetworkUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks, kept in a private file as a count followed by the tasks.
 */
class DownloadQueue {

    /**
     * Name of the private file in the app's files directory; the constructor and save use the same
     * layout.
     */
    private static final String FILE = "downloadQueue";

    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

    DownloadQueue(DownloadService service) {
        try {
            ObjectInputStream ois = new ObjectInputStream(service.openFileInput(FILE));
            int count = ois.readInt();
            for (int i = 0; i < count; i++) {
                // Reading stops at the first failure; tasks read before it stay in the list, and a
                // missing file leaves the list empty.
                tasks.add(DownloadTask.read(ois));
            }
            ois.close();
        } catch (Exception e) {
            // nothing saved yet
        }
    }

    List<DownloadTask> getTasks(Context context) {
        // Returns the live list rather than a copy, so callers see later changes; the context is
        // not used.
        return tasks;
    }

    /**
     * Takes a new URL, or a known one whose task failed, which starts again. Returns false for a
     * URL that is queued, running or done.
     */
    boolean enqueue(Context context, DownloadTask task) {
        int i = tasks.indexOf(task);
        if (i < 0) {
            tasks.add(task);
        } else if (tasks.get(i).isFailed()) {
            tasks.get(i).reset(true);
        } else {
            return false;
        }
        save(context);
        return true;
    }

    /**
     * True when nothing is left to run: no task is downloading, and none waits to start while the
     * network is on.
     */
    boolean needsCheck(Context context) {
        boolean online = NetworkUtil.isNetworkAvailable(context);
        for (DownloadTask task : tasks) {
            // Example: while offline, a task waiting to start does not count, so the result is
            // true unless some task is downloading.
            if (task.isDownloading() || (online && task.isInit())) {
                return false;
            }
        }
        return true;
    }

    boolean refreshStatus() {
        boolean changed = false;
        for (DownloadTask task : tasks) {
            // |= is used rather than ||, so every task is checked even after one has reported a
            // change.
            changed |= task.checkAndReset();
        }
        return changed;
    }

    void save(Context context) {
        try {
            ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(FILE, Context.MODE_PRIVATE));
            // The count goes first so the constructor knows how many tasks to read; the tasks
            // follow in list order.
            oos.writeInt(tasks.size());
            for (DownloadTask task : tasks) {
                DownloadTask.write(task, oos);
            }
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
