// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

/** Why a download failed: the server's error status, or the connection or file that broke. */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
