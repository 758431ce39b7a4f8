package com.norletra.chemistrynotes.models.videos;

/**
 * One playlist row. videoCount stays 0 until the adapter has fetched the count.
 */
public class VideoCategoryModel {
    String playlist_title;
    String playlist_id;
    int videoCount;

    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getPlaylist_title() {
        return playlist_title;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setPlaylist_title(String playlist_title) {
        this.playlist_title = playlist_title;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
