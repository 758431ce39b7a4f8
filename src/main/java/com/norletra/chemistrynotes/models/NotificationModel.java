package com.norletra.chemistrynotes.models;

/**
 * One stored notification, as DatabaseHelper reads it back.
 */
public class NotificationModel {
    private final String title;
    private final String message;
    private final String link;

    public NotificationModel(String title, String message, String link) {
        this.title = title;
        this.message = message;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
