package app.cache.item.data.model;

/** A wallpaper of the wallpaper pager: its picture's address. */
public class AdEventCallback {

    private final String url;

    public AdEventCallback(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
