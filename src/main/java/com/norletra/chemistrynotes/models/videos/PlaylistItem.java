package com.norletra.chemistrynotes.models.videos;

/**
 * One video of a playlist: its title, thumbnail address and watch address.
 */
public class PlaylistItem {
    private final String title;
    private final String thumbnailUrl;
    private final String videoUrl;

    public PlaylistItem(String title, String thumbnailUrl, String videoUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
