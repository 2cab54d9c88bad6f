package app.main.core.feature.data.watermark.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import app.main.core.feature.photo.edit.StickerEditView;
import app.main.core.feature.photo.host.Builder;
import app.main.core.feature.sticker.layer.WatermarkLayer;

/**
 * The photo edit page's watermark: the one on the canvas, the one picked in the watermark panel,
 * and the one of the last save, which a reset goes back to.
 */
public final class WatermarkManager {
    public static final WatermarkManager INSTANCE = new WatermarkManager();

    private StickerEditView view;
    public WatermarkBean current;
    public WatermarkBean selected;
    public WatermarkBean saved;
    public boolean panelShown;

    private WatermarkManager() {
    }

    public void init(StickerEditView view, Activity activity, Builder builder, LifecycleOwner owner) {
        this.view = view;
        current = null;
        selected = null;
        saved = null;
        panelShown = false;
    }

    /** The page saved: its watermark is the one a reset goes back to. */
    public void onSave() {
        saved = current;
    }

    public void setCustomImage(String path) {
        onWatermarkApplied(new WatermarkBean(WatermarkSource.CUSTOM_IMAGE, path, "custom"));
    }

    public void resetWatermark() {
        if (saved != null) {
            onWatermarkApplied(saved);
        } else {
            current = null;
            if (view != null) view.setWatermarkLayer(null);
        }
    }

    /** The watermark panel shows (then onShown runs) or hides (null). */
    public void onShowWatermark(Function0<?> onShown) {
        panelShown = onShown != null;
        if (onShown != null) {
            onShown.invoke();
        }
    }

    public void onWatermarkChanged(WatermarkBean bean) {
        selected = bean;
    }

    /** The sticker panel closed: no sticker stays picked. */
    public void onCloseStickers() {
        if (view != null) view.reset();
    }

    /** Puts the watermark's picture on the canvas. */
    public void onWatermarkApplied(WatermarkBean bean) {
        current = bean;
        selected = bean;
        if (view == null) return;
        Bitmap picture = bean == null || bean.getImagePath() == null ? null : BitmapFactory.decodeFile(bean.getImagePath());
        view.setWatermarkLayer(bean == null ? null : new WatermarkLayer(bean, picture));
    }

    /** A font came with a watched video: the watermark is drawn again. */
    public void onFontApplied() {
        if (current != null) {
            onWatermarkApplied(current);
        }
    }
}
