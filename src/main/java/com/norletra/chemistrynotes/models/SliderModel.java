package com.norletra.chemistrynotes.models;

/**
 * One slide of the home page slider: an image address, a description and the link it opens.
 */
public class SliderModel {
    private String image;
    private String desc;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
