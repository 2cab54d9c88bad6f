package app.ads.loader;

/** One image that the face service made: its material id, where to fetch it, and the request's id. */
public final class ChangeImage {
    public final String mid;
    public final String url;
    public final String id;

    public ChangeImage(String mid, String url, String id) {
        this.mid = mid;
        this.url = url;
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
