package app.wxpay.web.bridge;

/** The host callbacks a pay or share web page's bridge calls: the page's screen sets them while it shows. */
public final class CountingInputStream {
    public static final CountingInputStream instance = new CountingInputStream();

    /** Shows the share dialog for a page's share call. */
    public interface ShareDialogFactory {
        void show(String title, String desc, String image, String link, String channel);
    }

    public CameraPermissionChecker cameraPermissionChecker;
    public ShareDialogFactory shareDialogFactory;
    public AppContext imageLoader;
    public AppConfig shareHandler;

    public void setCameraPermissionChecker(CameraPermissionChecker checker) {
        cameraPermissionChecker = checker;
    }

    public void setShareDialogFactory(ShareDialogFactory factory) {
        shareDialogFactory = factory;
    }

    public void setImageLoader(AppContext loader) {
        imageLoader = loader;
    }

    public void setShareHandler(AppConfig handler) {
        shareHandler = handler;
    }
}
