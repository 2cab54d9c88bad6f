/*
 * Snapshots the state of a drawing layer or cutout sticker into a RenderItem by copying its id,
 * matrix, focus data and effect parameters. A wrapper item pairs a resultItem with, for type 0, a
 * copy of an earlier sourceItem found in the UndoHistory. pageItem also nests a snapshot of the
 * sticker's mask layer in layerState. Bitmaps are not stored: getFocusBitmap and getMaskBitmap
 * look up the focus item's keys in the shared BitmapCache on demand.
 */
package app.node.tree;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.panel.params.EffectParams;
import app.panel.core.BasePanel;
import app.cache6.StickerLayerManager;
import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.cache6.UndoHistory;
import app.cache6.BitmapCache;

public class RenderItem {

    /**
     * Set only by pageItem, holding the snapshot of a sticker's mask layer.
     */
    public RenderItem layerState;

    public int tileIndex;
    public int pageIndex;
    public int maskIndex;

    public Matrix matrix;
    public FocusItemState focusItem;

    public EffectParams effectParams;

    public int type;
    public RenderItem sourceItem;
    public RenderItem resultItem;

    ///////////////////////////////
    // create

    //if return null mean fail
    public static RenderItem createForLayer(UndoHistory oldNode, BaseLayer itemState, EffectParams effect, int type) {
        RenderItem AppLayerItem = new RenderItem();
        AppLayerItem.type = type;

        // A type other than 0, 1 or 2 matches no case, so a non-null item comes back with neither
        // sourceItem nor resultItem set.
        switch (type) {

            case 0: {
                //check type 0: source
                // 1.nếu chưa có source để gỡ lần tiên thì return fail
                // 2.có source thì lấy ra đem đi (resource)
                RenderItem oldSource = oldNode.findLayerEntry(effect);
                if (oldSource == null) {
                    return null;
                } else {
                    // The earlier entry is copied, so the new item does not share its matrix or
                    // focus data with the history entry.
                    AppLayerItem.sourceItem = oldSource.copy();
                }

                AppLayerItem.resultItem = maskItem(itemState, effect);
                if (AppLayerItem.resultItem == null) {
                    return null;
                }
            }
            break;

            case 1:
            case 2: {
                AppLayerItem.resultItem = maskItem(itemState, effect);
                if (AppLayerItem.resultItem == null) {
                    return null;
                }
            }
            break;
        }


        return AppLayerItem;
    }

    //if return null mean fail
    public static RenderItem createForOwner(StickerLayerManager oldNode, CutoutSticker itemState, EffectParams effect, int type) {
        RenderItem AppLayerItem = new RenderItem();
        AppLayerItem.type = type;

        // Only resultItem is filled here; type is stored, but no source lookup happens for any
        // type.
        AppLayerItem.resultItem = pageItem(itemState, effect, oldNode);
        if (AppLayerItem.resultItem == null) {
            return null;
        }

        return AppLayerItem;
    }

    /**
     * Returns null for a null sticker. stickyLayerManager is used only when the sticker has a mask
     * layer, and the mask snapshot is taken only if the manager returns a panel for it.
     */
    public static RenderItem pageItem(CutoutSticker cutoutSticker, EffectParams effectParams, StickerLayerManager stickyLayerManager) {
        if (cutoutSticker == null) {
            return null;
        }
        RenderItem renderItem = new RenderItem();
        renderItem.pageIndex = cutoutSticker.getId();
        MaskLayer maskLayer = cutoutSticker.getMaskLayer();
        if (maskLayer != null) {
            BasePanel panel = stickyLayerManager.getPanel(maskLayer);
            if (panel != null) {
                renderItem.layerState = maskItem(maskLayer, panel.getEffectParams());
            }
        }
        renderItem.effectParams = effectParams;
        // Always 0 for a sticker, unlike maskItem, which takes it from the mask layer's type.
        renderItem.maskIndex = 0;
        // The matrix is copied so that later transforms of the live sticker leave the snapshot
        // unchanged.
        renderItem.matrix = new Matrix(cutoutSticker.getMatrix());
        if (cutoutSticker.getLayerData() != null) {
            renderItem.focusItem = cutoutSticker.getLayerData().copy();
        }
        return renderItem;
    }

    /**
     * tileIndex and maskIndex are filled only for a MaskLayer (from its mode and layer type).
     * Other layers keep both at 0.
     */
    public static RenderItem maskItem(BaseLayer layer, EffectParams effectParams) {
        if (layer == null) {
            return null;
        }
        RenderItem renderItem = new RenderItem();
        renderItem.pageIndex = layer.getId();
        if (layer instanceof MaskLayer) {
            renderItem.tileIndex = ((MaskLayer) layer).getMode();
            renderItem.maskIndex = layer.getLayerType();
        }
        renderItem.effectParams = effectParams;
        renderItem.matrix = new Matrix(layer.getMatrix());
        if (layer.getLayerData() != null) {
            renderItem.focusItem = layer.getLayerData().copy();
        }
        return renderItem;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Needs a non-null focusItem. It reads srcKey, while getMaskBitmap reads maskKey from the same
     * item.
     */
    public Bitmap getFocusBitmap() {
        return BitmapCache.getInstance().getBitmap(this.focusItem.srcKey);
    }

    public Bitmap getMaskBitmap() {
        return BitmapCache.getInstance().getBitmap(this.focusItem.maskKey);
    }

    /**
     * The copy keeps the matrix, focus data and indices but leaves out type, layerState,
     * sourceItem and resultItem. effectParams is shared by reference, not duplicated.
     */
    public RenderItem copy() {
        RenderItem node = new RenderItem();
        node.matrix = new Matrix(this.matrix);
        node.effectParams = this.effectParams;
        node.focusItem = this.focusItem != null ? this.focusItem.copy() : null;
        node.maskIndex = this.maskIndex;
        node.pageIndex = this.pageIndex;
        node.tileIndex = this.tileIndex;
        return node;
    }
}
