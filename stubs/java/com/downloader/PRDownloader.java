// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads files over HTTP on background threads and reports to listeners on the main thread. */
public final class PRDownloader {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    static final AtomicInteger IDS = new AtomicInteger();

    private PRDownloader() {
    }

    /** Nothing to set up: downloads run on a thread pool of their own. */
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download with this id; its listener hears onCancel and the partial file is removed. */
    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
