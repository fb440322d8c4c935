// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

/** Why a download failed: the server's answer, or the connection or file that broke. */
public class Error {
    private final boolean serverError;
    private final String message;

    Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }

    @Override
    public String toString() {
        return message;
    }
}
