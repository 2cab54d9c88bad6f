package com.bramerel.edit.free.wallpaper.wallpaper.data.model;

import java.io.Serializable;

/** A wallpaper of the list: its id, name, preview picture and the picture that is set. */
public class WallPaperItem implements Serializable {

    private final int id;
    private final String name;
    private final String previewUrl;
    private final String url;

    public WallPaperItem(int id, String name, String previewUrl, String url) {
        this.id = id;
        this.name = name;
        this.previewUrl = previewUrl;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getUrl() {
        return url;
    }
}
