/*
 * Stand-in for the PRDownloader library's error value (com.downloader), written for this app.
 * It says why a download failed.
 */
package com.downloader;

/**
 * What went wrong with a download.
 */
public class Error {

    /**
     * Only a message; the library's error also tells a server error from a connection error.
     */
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
