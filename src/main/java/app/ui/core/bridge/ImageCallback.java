package app.ui.core.bridge;

/** The web page's picture share: a picture on the device or on the web; false when it cannot be shown. */
public interface ImageCallback {
    boolean loadLocal(String path);

    boolean loadRemote(String url);
}
