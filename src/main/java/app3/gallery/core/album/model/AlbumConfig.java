package app3.gallery.core.album.model;

/** What a caller may set for the picker page: its id for the event log, a title, a back interceptor and a preview callback. */
public class AlbumConfig {
    public String id;
    public String title;
    public boolean loading;
    public PageInterceptor interceptor;
    public PreviewCallback previewCallback;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isLoading() {
        return loading;
    }

    public PageInterceptor getInterceptor() {
        return interceptor;
    }

    public PreviewCallback getPreviewCallback() {
        return previewCallback;
    }
}
