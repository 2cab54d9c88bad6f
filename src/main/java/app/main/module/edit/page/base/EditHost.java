package app.main.module.edit.page.base;

/** The host of an editor page: the page was left, or its picture was saved (with and without the watermark). */
public interface EditHost {
    void overlayBitmap();

    void applyResult(String path, String pathWithoutWatermark);
}
