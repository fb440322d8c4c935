// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download of url into dirPath/fileName. The bytes go to fileName.temp first, which becomes
 * fileName only when the whole body has arrived, so a partial file never stands under the name.
 */
public class DownloadRequest {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download on a background thread and returns its id. */
    public int start(OnDownloadListener listener) {
        downloadId = PRDownloader.IDS.incrementAndGet();
        PRDownloader.RUNNING.put(downloadId, this);
        PRDownloader.EXECUTOR.execute(() -> run(listener));
        return downloadId;
    }

    /** Stops the download after the read in progress: the partial file is removed and onCancel told. */
    void cancel() {
        cancelled = true;
    }

    private void run(OnDownloadListener listener) {
        File temp = new File(dirPath, fileName + ".temp");
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        Runnable onCancel = () -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        };
        Runnable outcome;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    Progress progress = new Progress(done, total);
                    if (onProgressListener != null) {
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (cancelled) {
                outcome = onCancel;
            } else if (temp.renameTo(new File(dirPath, fileName))) {
                outcome = listener::onDownloadComplete;
            } else {
                throw new IOException("cannot write " + fileName + " in " + dirPath);
            }
        } catch (IOException e) {
            outcome = cancelled ? onCancel : () -> listener.onError(new Error(e.toString()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Exactly one of complete, cancel and error is told; only a completed file stays.
        temp.delete();
        finish(outcome);
    }

    private void finish(Runnable callback) {
        PRDownloader.RUNNING.remove(downloadId);
        main.post(callback);
    }
}
