package app.editor.core.layers.sticker;

import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageView;

import sugar.StickerView2;

/** What the layered sticker view does by default for the members that other views of its kind change. */
public final class StickerViewDefaults {
    private StickerViewDefaults() {
    }

    /** No colour filter over the layers. */
    public static ColorFilter getColorFilter(StickerView2 view) {
        return null;
    }

    /** The picture is always fitted in the middle; a scale type changes nothing. */
    public static void setScaleType(StickerView2 view, ImageView.ScaleType scaleType) {
    }

    public static void setViewVisibility(StickerView2 view, int visibility) {
        ((View) view).setVisibility(visibility);
    }

    /** Editable is the opposite of the preview mode, where touches reach no layer. */
    public static StickerView2 setEditable(StickerView2 view, boolean editable) {
        return view.setPreviewMode(!editable);
    }

    /** Whether the area lies within the region where stickers are placed. */
    public static boolean containsArea(StickerView2 view, int left, int top, int right, int bottom) {
        return view.getStickerClipRect().contains(left, top, right, bottom);
    }

    public static void refresh(StickerView2 view) {
        ((View) view).invalidate();
    }
}
