/*
 * One note entry. item_title and item_url come from the JSON, while isDownloaded, encryption and
 * downloadProgress start as false, false and 0 unless the JSON or a setter supplies them.
 */
package com.norletra.chemistrynotes.models.notes;

public class Item {
    private String item_title;
    private String item_url;
    /**
     * Gson matches the JSON key isDownloaded, which is the field name, not the name used by the
     * setter.
     */
    private boolean isDownloaded, encryption;
    private int downloadProgress;

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_url() {
        return item_url;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDownloaded(boolean downloaded) {
        this.isDownloaded = downloaded;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }
}
