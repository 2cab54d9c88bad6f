/*
 * Static helpers that take a StickerView, nearly all of which ignore it. Most bodies are empty,
 * resolveColorFilter always returns null, containsPoint always returns false, and
 * setDrawingEnabled hands back the same view.
 */
package app.sticker;

import android.graphics.ColorFilter;
import android.widget.ImageView;

import app.drawing.layer.BaseLayer;

public final class StickerViewHelper {

    public static void setActiveLayer(StickerView view, BaseLayer layer) {
        // no-op
    }

    public static void setLocked(StickerView view, boolean locked) {
        // no-op
    }

    public static void resetCrop(StickerView view) {
        // no-op
    }

    public static void setShowBorder(StickerView view, boolean show) {
        // no-op
    }

    public static void setZoomLevel(StickerView view, int percent) {
    }

    public static ColorFilter resolveColorFilter(StickerView view) {
        return null;
    }

    public static void setDrawModeValue(StickerView view, int mode) {
    }

    public static StickerView setDrawingEnabled(StickerView view, boolean allow) {
        // no-op
        return view;
    }

    public static void setCutoutEnabled(StickerView view, boolean enabled) {
    }

    public static void setEditable(StickerView view, boolean editable) {
    }

    public static boolean containsPoint(StickerView view, int x, int y, int w, int h) {
        return false;
    }

    public static void setScaleType(StickerView view, ImageView.ScaleType scaleType) {
    }

    /**
     * The only helper that touches the view: it calls setSelectedLayer(null) and removes nothing
     * itself, so a null view here throws NullPointerException.
     */
    public static void clearLayers(StickerView view) {
        view.setSelectedLayer(null);
    }
}
