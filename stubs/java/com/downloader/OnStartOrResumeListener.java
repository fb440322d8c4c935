// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
