// Replacement for the PRDownloader library, which is not served here: see README, "Stand-ins".
package com.downloader;

/**
 * Settings of the downloader. Nothing of a download is kept across runs, whatever the database
 * setting says: a download that is stopped starts again from its first byte.
 */
public class PRDownloaderConfig {
    private PRDownloaderConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}
