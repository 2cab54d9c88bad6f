/*
 * Works out whether an edit session left the adjustments different from their recorded state and,
 * if so, pushes one matching undo entry onto the given UndoHistory. handle compares the album's
 * recorded adjustments with the live ones on the sticker view or layer, using matches so that a
 * missing value counts as defaults. It returns whether anything changed.
 */
package app.cache6;

import java.util.Map;

import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;
import app.camera.focus.FocusItemState;
import app.node.tree.ToolItem;
import app.panel.params.EffectParams;
import app.panel.core.BasePanel;

public class BackPressHandler {
    public void applyRender(StickerEditView2 stickerView, Album album, EffectParams params) {
        // The render bean is always set at index 1.
        stickerView.setRenderBeanAndIndex(album, params, 1);
    }

    // 21100 covers every layer, 21101 the background, any other type a single layer
    public boolean handle(UndoHistory undoHistory, StickerEditView2 stickerView, Album album, EffectParams params, String item, boolean autoRender, boolean changed) {
        app.ads.filter.ImageAdjustments layerAdjustments;
        app.ads.filter.ImageAdjustments other;

        // Fetched up front because only the every-layer branch passes it on, to build the list
        // action.
        Map<BaseLayer, BasePanel> layerMap = album.getLayerMap();
        int type = params.type;
        if (type == 21100) {
            // In this branch the caller's changed flag alone decides the push and is returned as
            // is; the other branches overwrite it with their own comparison.
            if (changed) {
                ToolItem action = ToolItem.createListAction(undoHistory, stickerView.isBitmapVisible(), stickerView, item, layerMap);
                undoHistory.push(action);
            }
        } else if (type != 21101) {
            BaseLayer findLayer = album.findLayer(params);

            // When no layer matches the params, both sides can end up null, and matches then
            // compares two default adjustments, so nothing is pushed.
            FocusItemState layerItem = findLayer != null ? findLayer.getLayerData() : null;
            FocusItemState albumItem = album.findItem(findLayer);
            app.ads.filter.ImageAdjustments albumAdjustments = albumItem != null ? albumItem.adjust : null;
            if (layerItem != null) {
                layerAdjustments = layerItem.adjust;
            } else  {
                layerAdjustments = null;
            }
            changed = !matches(albumAdjustments, layerAdjustments);
            if (changed) {
                undoHistory.push(ToolItem.createLayerAction(undoHistory, findLayer, params, 0));
            }
        } else {
            FocusItemState backgroundItem = album.getBackgroundItem();
            FocusItemState backgroundLayerElement = stickerView.getBackgroundLayerElement();
            app.ads.filter.ImageAdjustments backgroundAdjustments = backgroundItem != null ? backgroundItem.adjust : null;
            if (backgroundLayerElement != null) {
                other = backgroundLayerElement.adjust;
            } else  {
                other = null;
            }
            changed = !matches(backgroundAdjustments, other);
            if (changed) {
                // The named background element gets the autoRender flag before it is wrapped, so
                // the render action carries that flag.
                FocusItemState newItem = stickerView.getBackgroundLayerElementNamed(item);
                newItem.autoRender = autoRender;
                undoHistory.push(ToolItem.createRenderAction(undoHistory, newItem));
            }
        }
        return changed;
    }


    // A missing value compares as default adjustments
    public final boolean matches(app.ads.filter.ImageAdjustments filter1, app.ads.filter.ImageAdjustments filter2) {
        if (filter1 == null) {
            filter1 = new app.ads.filter.ImageAdjustments();
        }
        if (filter2 == null) {
            filter2 = new app.ads.filter.ImageAdjustments();
        }
        // Null against a default-constructed instance counts as equal, while null against any
        // non-default adjustments does not.
        return filter1.equals(filter2);
    }
}
