package app.crop.core.result;

import android.graphics.Bitmap;

import app.editor.core.page.label.model.LabelSettings;

/** Holds what an edit screen made (its bitmap and label settings) until the editor that started it reads it back. */
public final class CropResultHolder {
    public static final CropResultHolder INSTANCE = new CropResultHolder();

    public Bitmap bitmap;
    public LabelSettings labelSettings;

    private CropResultHolder() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public LabelSettings getLabelSettings() {
        return labelSettings;
    }
}
