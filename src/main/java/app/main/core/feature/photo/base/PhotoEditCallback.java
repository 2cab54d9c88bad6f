package app.main.core.feature.photo.base;

/** The photo edit page's host: back from the page, and the saved picture (its file and its gallery copy). */
public interface PhotoEditCallback {
    void onBack();

    void showResult(String path, String galleryPath);
}
