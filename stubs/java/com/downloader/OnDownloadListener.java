// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
