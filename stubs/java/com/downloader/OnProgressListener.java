/*
 * Stand-in for the PRDownloader library's progress callback (com.downloader), written for this
 * app. It is called on the main thread after each chunk of a download is written.
 */
package com.downloader;

/**
 * Told how far a download has got.
 */
public interface OnProgressListener {

    void onProgress(Progress progress);
}
