package app3.gallery.core.album.page;

/** The screen that hosts the picker page: it opens the camera and knows how many picker pages are open. */
public interface PageHost {
    void openCamera();

    int getPageCount();
}
