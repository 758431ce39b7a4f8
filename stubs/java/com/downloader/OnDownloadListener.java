/*
 * Stand-in for the PRDownloader library's result callback (com.downloader), written for this
 * app. Exactly one of its methods is called, on the main thread, when a download ends.
 */
package com.downloader;

/**
 * Told how a download ended.
 */
public interface OnDownloadListener {

    /**
     * The file has been fully written to its destination.
     */
    void onDownloadComplete();

    /**
     * The download failed; no file was left behind.
     */
    void onError(Error error);
}
