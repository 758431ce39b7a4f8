/*
 * Stand-in for the PRDownloader library's download request (com.downloader), written for this
 * app. start() downloads the URL with HttpURLConnection on a background thread into a temporary
 * file next to the destination, renames it into place on success, deletes it on failure, and
 * reports progress and the outcome on the main thread.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download of a URL into dirPath/fileName.
 */
public class DownloadRequest {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final int BUFFER_SIZE = 8192;
    private static final int TIMEOUT_MS = 30000;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnProgressListener progressListener;

    private DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * Sets the listener told about progress, on the main thread, after each chunk is written.
     */
    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * Starts the download on a background thread and returns its id, unique in this process.
     * The listener is told on the main thread whether the download completed or failed.
     */
    public int start(OnDownloadListener listener) {
        // A fresh counter value on each call, so downloading the same URL to the same file twice
        // gives two ids; the library derives the id from url, dirPath and fileName, so such
        // requests share one id.
        final int id = NEXT_ID.getAndIncrement();
        final Handler main = new Handler(Looper.getMainLooper());
        final OnProgressListener progress = progressListener;
        new Thread(() -> download(id, main, progress, listener), "PRDownloader-" + id).start();
        return id;
    }

    /**
     * Runs on the background thread. Every callback is posted to the main thread.
     */
    private void download(int id, Handler main, OnProgressListener progress,
            OnDownloadListener listener) {
        File temp = null;
        HttpURLConnection conn = null;
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create directory " + dir);
            }
            File target = new File(dir, fileName);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                deliverError(main, listener, new Error("HTTP status " + code));
                return;
            }
            long total = conn.getContentLengthLong();
            temp = new File(dir, fileName + "." + id + ".tmp");
            long done = 0;
            try (InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        final Progress snapshot = new Progress(done, total);
                        main.post(() -> progress.onProgress(snapshot));
                    }
                }
            }
            if (total >= 0 && done != total) {
                throw new IOException("Connection closed after " + done + " of " + total + " bytes");
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move download to " + target);
            }
            temp = null;
            if (listener != null) {
                main.post(listener::onDownloadComplete);
            }
        } catch (Exception e) {
            if (temp != null) {
                // The partial file is thrown away, so a failed download cannot be resumed and a
                // retry starts from the first byte; the library keeps partial data so that it can
                // resume.
                temp.delete();
            }
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            deliverError(main, listener, new Error(message));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void deliverError(Handler main, OnDownloadListener listener, Error error) {
        if (listener != null) {
            main.post(() -> listener.onError(error));
        }
    }

    /**
     * Collects what a download needs; build() makes the request.
     */
    public static class Builder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /**
         * The request, ready for setOnProgressListener and start.
         */
        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }
}
