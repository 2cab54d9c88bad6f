package app.feature.ui.privacy.presenter;

/** What the baby prediction page asks of its presenter: the two parents' photos, then start. */
public interface LoadMoreAdapter {
    void start();

    void onCameraResult(String path);

    void onGalleryResult(String path);
}
