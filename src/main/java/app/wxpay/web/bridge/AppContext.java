package app.wxpay.web.bridge;

/** The host's image saver for a page: saves a page image (by id or by url) for sharing. */
public interface AppContext {
    boolean saveLocalBitmap(String imageId);

    boolean saveRemoteBitmap(String url);
}
