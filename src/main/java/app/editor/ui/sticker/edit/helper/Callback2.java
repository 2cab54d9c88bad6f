/*
 * Applies and reverts render items on a sticker editing view, keeping the view's layers in step
 * with the Album's layer bookkeeping. init must run first because every method reads the three
 * public fields it sets. Undo and redo go through applyItem or applyChange. A revert removes the
 * item's layer, or clears everything for type 21500. An apply picks one of three builders by
 * params.type and then has the ActionDispatcher refresh the item. refresh re-attaches an existing
 * layer to new item data.
 */
package app.editor.ui.sticker.edit.helper;

import android.graphics.Bitmap;

import java.util.Map;

import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.sticker.StickerView;
import app.cache6.ChangeListener;
import app.node.tree.RenderItem;
import app.editor.ui.sticker.data.model.effect.preset.EffectPreset;
import app.common.ad.AdManager;
import app.panel.params.EffectParams;

/**
 * 帮助类 (更新对于Item状态)
 */

public class Callback2 {
    public Album album;
    public ActionDispatcher actionDispatcher;
    public StickerEditView2 stickerEditView;

    /**
     * Removes the view layer and the album's ad item independently; the listener fires only when
     * an ad item was removed, so a layer removal alone notifies nothing.
     */
    public final void removeItem(ChangeListener listener, EffectParams params) {
        BaseLayer layer = album.findLayer(params);
        if (layer != null) {
            stickerEditView.removeLayer(layer);
        }

        AdManager item = album.findAdItem(params);
        if (item != null) {
            album.removeAdItem(item);
            listener.notifyChanged();
        }
    }

    /**
     * revert true undoes the item and false re-adds it; a null item, or a null bitmap when adding,
     * returns early with no dispatcher refresh.
     */
    public void applyItem(RenderItem item, boolean revert, ChangeListener listener, Map<String, EffectPreset> map) {
        if (item == null) {
            return;
        }

        EffectParams params = item.params;
        if (revert) {
            // 移除操作
            if (params.type != 21500) {
                removeItem(listener, params);
            } else {
                // Type 21500 items are not removed one by one; clearing the whole view undoes
                // them.
                stickerEditView.clearAll();
            }
        } else {
            // 添加操作
            Bitmap bitmap = item.getBitmap();
            if (bitmap == null) {
                return;
            }

            // Type 21500 becomes a cutout sticker, 21102 a mask built from a preset, and any other
            // type a bitmap layer with syncLayer set.
            switch (params.type) {
                case 21500: {
                    addCutoutSticker(item, bitmap);
                }
                break;

                case 21102: {
                    addMaskItem(item, map);
                }
                break;

                default: {
                    addBitmapItem(item, bitmap, true);
                }
            }
            actionDispatcher.refresh(item);
        }
    }

    public void refresh(RenderItem item) {
        if (item == null) {
            return;
        }

        EffectParams params = item.params;
        // Only items whose layer already exists are refreshed; otherwise nothing changes and the
        // dispatcher is not told.
        BaseLayer layer = album.findLayer(params);
        if (layer != null) {
            album.attachLayer(layer, item);
            stickerEditView.refresh();
            // The posted refresh runs once more after the current UI message completes, so the
            // view redraws again after this call returns.
            stickerEditView.post(() -> stickerEditView.refresh());
            actionDispatcher.refresh(item);
        }
    }

    /**
     * Same branching as applyItem, with redo in place of a negated revert: redo false removes the
     * item and true re-adds it.
     */
    public void applyChange(RenderItem item, boolean redo, ChangeListener listener, Map<String, EffectPreset> map) {
        if (item == null) {
            return;
        }

        EffectParams params = item.params;
        if (!redo) {
            if (params.type != 21500) {
                removeItem(listener, params);
            } else {
                stickerEditView.clearAll();
            }
            return;
        }

        Bitmap bitmap = item.getBitmap();
        if (bitmap == null) {
            return;
        }
        switch (params.type) {
            case 21500: {
                addCutoutSticker(item, bitmap);
            }
            break;

            case 21102: {
                addMaskItem(item, map);
            }
            break;

            default: {
                addBitmapItem(item, bitmap, true);
            }
        }
        actionDispatcher.refresh(item);
    }

    /**
     * 添加剪切的贴纸图层
     */
    public final void addCutoutSticker(RenderItem item, Bitmap bitmap) {
        CutoutSticker sticker = new CutoutSticker(item.layerInfo.getId(), bitmap);
        sticker.setX(3);
        stickerEditView.addSticker(sticker);
        stickerEditView.getStickerView().clearCache();
        // The album records the sticker only after the view holds it, and the posted refresh
        // redraws it after this call.
        album.addLayer(sticker);
        stickerEditView.post(() -> stickerEditView.refresh());
    }

    public void addMaskItem(RenderItem item, Map<String, EffectPreset> set) {
        StickerView sv = stickerEditView.getStickerView();

        // Without a mask bitmap, nothing is created, bound or added.
        Bitmap bitmap = item.getMaskBitmap();
        if (bitmap == null) {
            return;
        }

        MaskLayer layer = sv.createMaskFrom(bitmap);
        layer.setCutoutMatrix(item.matrix);
        layer.setCachedBitmap(item.getBitmap());
        layer.setStrokeWidth(item.strokeWidth);

        // The preset is looked up by the item's tool; if the map has no entry for it, null is
        // passed to the paint's add.
        EffectPreset mergedParams = set.get(item.layerInfo.tool);
        layer.setLayerId(item.layerInfo.getId());

        layer.clearCache();
        layer.getPaint().add(mergedParams);
        album.bindLayer(layer, 21102);
        stickerEditView.addLayer(layer);
    }

    public void addBitmapItem(RenderItem item, Bitmap bitmap, boolean syncLayer) {
        EffectParams params = item.params;
        // Stage 0 builds a new cutout sticker from the item's bitmap. Any other stage instead adds
        // a mask to the existing layer at that stage, provided that layer is a CutoutSticker.
        if (item.stage == 0) {
            CutoutSticker sg = new CutoutSticker(item.layerInfo, bitmap);
            album.attachLayer(sg, item);
            stickerEditView.getStickerView().addLayerWithFlag(sg, syncLayer);
            album.bindLayer(sg, params.type);
            stickerEditView.addLayer(sg);

            if (item.next != null) {
                // Follows the item chain recursively, passing no bitmap; a later link takes its
                // mask from its own getMaskBitmap in the non-zero stage branch.
                addBitmapItem(item.next, null, syncLayer);
            }
        } else {
            BaseLayer layer = album.getLayer(item.stage);
            // A missing or non-CutoutSticker layer at that stage is skipped, but the view and
            // dispatcher are still refreshed below.
            if (layer instanceof CutoutSticker) {
                CutoutSticker cutoutSticker = (CutoutSticker) layer;
                MaskLayer maskLayer = cutoutSticker.createMask(item.getMaskBitmap());
                album.attachLayer(maskLayer, item);
                album.bindLayer(maskLayer, params.type);
                stickerEditView.addLayer(maskLayer);
            }
        }

        stickerEditView.refresh();
        actionDispatcher.refresh(item);
    }

    /**
     * Must be called before any other method, since all three collaborators are used without null
     * checks.
     */
    public void init(StickerEditView2 stickerEditView, Album album, ActionDispatcher actionDispatcher) {
        this.stickerEditView = stickerEditView;
        this.actionDispatcher = actionDispatcher;
        this.album = album;
    }
}
