package com.norletra.chemistrynotes.models.mock;

/**
 * One mock test. Field names match the JSON keys, because the items travel between screens as
 * Gson JSON.
 */
public class MockItemModel {
    String title;
    String count;
    String url;

    public String getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
