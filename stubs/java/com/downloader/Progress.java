/*
 * Stand-in for the PRDownloader library's progress value (com.downloader), written for this app.
 * It carries the bytes written so far and the expected total.
 */
package com.downloader;

/**
 * A snapshot of a download's progress.
 */
public class Progress {

    /** Bytes received and written so far. */
    public final long currentBytes;

    /** The server's Content-Length, or -1 when it did not send one. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
