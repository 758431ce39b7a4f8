/*
 * Stand-in for the PRDownloader library's error value (com.downloader), written for this app.
 * It says why a download failed: an HTTP error status from the server, or a connection/IO problem.
 */
package com.downloader;

/**
 * What went wrong with a download.
 */
public class Error {

    private final int responseCode;
    private final String message;

    /**
     * responseCode is the HTTP status when the server answered with an error, else -1.
     */
    public Error(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    /**
     * True when the server answered with an error status.
     */
    public boolean isServerError() {
        return responseCode != -1;
    }

    /**
     * True when the server could not be reached or the transfer or file writing failed.
     */
    public boolean isConnectionError() {
        return responseCode == -1;
    }

    /**
     * The HTTP status of a server error, or -1.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * A short description of the failure.
     */
    public String getMessage() {
        return message;
    }
}
