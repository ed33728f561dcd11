package com.priravex.activities.download;

import android.os.Handler;
import android.os.SystemClock;

import com.priravex.activities.BaseApplication;
import com.priravex.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Downloads one file on its own thread. Listener callbacks are posted as message 1, so they run on
 * the handler's thread.
 */
public class DownloadTask implements Runnable {

    public String id;  // file id
    public String url;

    private long totalLength;
    private String filePath;
    private String fileName;
    /**
     * Counts only failures that happen while the network is up. Above 3, a reset that keeps the
     * count ends the task as FAIL_END.
     */
    int failCount = 0;
    DownloadStatus status = DownloadStatus.INIT;

    DownloadListener listener;
    private Thread worker;
    private Handler handler;

    private DownloadTask() {
    }

    /**
     * The file name is the URL text after the last '/'. For example, a URL ending "/p/f.zip" gives
     * "f.zip", and a URL ending in '/' gives an empty name.
     */
    public DownloadTask(String fileId, String targetUrl) {
        this();
        id = fileId;
        url = targetUrl;

        File dir = DownloadService.getPartDir(BaseApplication.getContext());
        fileName = targetUrl.substring(targetUrl.lastIndexOf("/") + 1, targetUrl.length());
        File target = new File(dir, fileName);
        filePath = target.getAbsolutePath();

        // The size of an existing part file becomes totalLength. run() skips the download when the
        // server length matches it.
        if (target.exists()) {
            totalLength = target.length();
        }
    }

    /**
     * Fields must be read in the same order and types as write() stores them. fileName is not
     * stored and stays null for tasks read here.
     */
    public static DownloadTask read(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        DownloadTask task = new DownloadTask();
        task.id = ois.readUTF();
        task.url = ois.readUTF();
        task.filePath = ois.readUTF();
        task.totalLength = ois.readLong();
        task.failCount = ois.readInt();
        // Status is stored in one byte, and unknown codes read as INIT.
        task.status = DownloadStatus.fromCode(ois.readByte());
        return task;
    }

    public static void write(DownloadTask task, ObjectOutputStream oos) throws IOException {
        // id, url and filePath must be non-null, because writeUTF throws on null.
        oos.writeUTF(task.id);
        oos.writeUTF(task.url);
        oos.writeUTF(task.filePath);
        oos.writeLong(task.totalLength);
        oos.writeInt(task.failCount);
        oos.writeByte(task.status.getCode());
    }

    /**
     * Sent as message 1 so ServiceHandler runs the callback. setCallbacks must have set the
     * handler first.
     */
    private void post(Runnable runnable) {
        handler.sendMessage(handler.obtainMessage(1, runnable));
    }

    public void setCallbacks(Handler handler, DownloadListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public boolean isInit() {
        return status == DownloadStatus.INIT;
    }

    /**
     * true clears the count and returns the task to INIT. false ends the task as FAIL_END once
     * failCount exceeds 3, else returns it to INIT. Returns false only in the FAIL_END case.
     */
    public boolean reset(boolean resetFailCount) {
        boolean retry = true;
        if (resetFailCount) {
            failCount = 0;
            status = DownloadStatus.INIT;
        } else if (failCount > 3) {
            status = DownloadStatus.FAIL_END;
            retry = false;
        } else {
            status = DownloadStatus.INIT;
        }
        return retry;
    }

    public boolean isFinished() {
        return status == DownloadStatus.COMPLETE || status == DownloadStatus.FAIL_END;
    }

    public boolean isFailed() {
        return status == DownloadStatus.FAIL || status == DownloadStatus.FAIL_END;
    }

    public boolean isDownloading() {
        return status == DownloadStatus.DOWNLOADING;
    }

    @Override
    public boolean equals(Object other) {
        // equals and hashCode use only url, so tasks with the same URL match in lists and queues.
        // url must be non-null.
        return this == other || (other instanceof DownloadTask && ((DownloadTask) other).url.equals(this.url));
    }

    /**
     * COMPLETE is kept only if the file still exists with the recorded length. FAIL, FAIL_END and
     * DOWNLOADING return to INIT with a cleared count. Returns true if a reset happened.
     */
    boolean checkAndReset() {
        boolean reset = false;
        if (status == DownloadStatus.COMPLETE) {
            File file = new File(filePath);
            boolean exists = file.exists();
            if (!exists || file.length() != totalLength) {
                reset(true);
                reset = true;
            }
        } else if (status == DownloadStatus.FAIL || status == DownloadStatus.FAIL_END || status == DownloadStatus.DOWNLOADING) {
            reset(true);
            reset = true;
        }

        return reset;
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    public boolean isRunning() {
        return worker != null && worker.isAlive();
    }

    public void start() {
        worker = new Thread(this);
        worker.start();
    }

    @Override
    public void run() {
        status = DownloadStatus.DOWNLOADING;
        if (listener != null) {
            post(new StartCallback(this));
        }

        final BasicHttpParams httpParams = new BasicHttpParams();
        // Timeouts are 100 s to connect and 300 s between reads.
        HttpConnectionParams.setConnectionTimeout(httpParams, 100000);
        HttpConnectionParams.setSoTimeout(httpParams, 300000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 10240);

        HttpClient client = new DefaultHttpClient(httpParams);
        HttpGet getReq = new HttpGet(url);
        OutputStream fos = null;

        try {
            HttpResponse response = client.execute(getReq);

            final StatusLine statusLine = response.getStatusLine();
            final int statusCode = statusLine.getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                int curLength = 0;

                final HttpEntity entity = response.getEntity();
                final long entityLength = entity.getContentLength();

                // A size equal to the existing file counts as already downloaded. Only a
                // full-progress callback is posted, then success.
                if (totalLength > 0 && totalLength == entityLength) {
                    if (listener != null) {
                        post(new FullProgressCallback(this));
                    }
                } else {
                    // Otherwise the whole file is fetched from the start and overwrites the part
                    // file. No range request is made.
                    totalLength = entityLength;
                    InputStream content = entity.getContent();
                    if (content != null) {
                        float lastProgress = 0;
                        long lastTime = SystemClock.elapsedRealtime();
                        File destFile = new File(filePath);
                        fos = new BufferedOutputStream(new FileOutputStream(destFile));

                        // write file
                        int len = 0;
                        byte buff[] = new byte[10240];

                        while ((len = content.read(buff)) != -1) {
                            fos.write(buff, 0, len);
                            curLength += len;
                            boolean update = false;

                            // With an unknown length (-1), progress is negative, so no progress is
                            // reported.
                            float progress = (float) curLength / (float) totalLength;
                            // Reported when progress rose by more than 1% and more than a second
                            // passed, or at exactly 100%. && binds before ||. For example, 50,000
                            // of 1,000,000 bytes is 0.05.
                            if (progress - lastProgress > 0.01f && SystemClock.elapsedRealtime() - lastTime > 1000 || progress == 1.0f) {
                                lastTime = SystemClock.elapsedRealtime();
                                update = true;
                                lastProgress = progress;
                            }

                            if (update) {
                                if (listener != null) {
                                    post(new ProgressCallback(this, progress));
                                }
                            }
                        }
                    }

                    // A file that could not be written out is a failure, not COMPLETE.
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }

                    try {
                        content.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Reached both when the download was skipped and when it was fetched.
                status = DownloadStatus.COMPLETE;

                if (listener != null) {
                    post(new SuccessCallback(this));
                }
            } else {
                // A 404 sets the length to -1. Every non-200 response goes to the failure path
                // below.
                if (statusCode == 404) {
                    totalLength = -1;
                }
                throw new IOException("response 404 from server: " + status.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = DownloadStatus.FAIL;

            if (listener != null) {
                post(new FailureCallback(this));
            }

            // Failures while offline do not count toward the retry limit.
            if (NetworkUtil.isNetworkAvailable()) {
                failCount++;
            }
        } finally {
            // Closes the file a failed read left open, and the connection on every path.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            client.getConnectionManager().shutdown();
        }

    }

    @Override
    public String toString() {
        return "DownloadTask url:" + url + " fileUrl:" + filePath + "failCount:" + failCount + "status:" + status.toString();
    }
}
