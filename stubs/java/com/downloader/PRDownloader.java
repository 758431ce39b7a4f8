/*
 * Stand-in for the PRDownloader library (com.downloader), written for this app. It is the entry
 * point for HTTP(S) file downloads; see DownloadRequest for how a download runs.
 */
package com.downloader;

/**
 * Starts building file downloads.
 */
public final class PRDownloader {

    private PRDownloader() {
    }

    /**
     * Begins a download of url into the file dirPath/fileName; finish with build() and start().
     */
    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        // Works without PRDownloader.initialize(context), which the library needs first.
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }
}
