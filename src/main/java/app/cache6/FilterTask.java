/*
 * Applies a chosen filter to the background, to every cutout layer, or to one layer, and records
 * the change as an undo entry. setup must run before apply, because apply reads params,
 * stickerView and album from fields that setup fills. setup also captures hasOutput once, so later
 * changes to bitmap visibility are not seen. apply first asks shouldApply whether the filter
 * differs from the current one, then writes it, pushes the undo action, calls release and finally
 * the callback.
 */
package app.cache6;

import sugar.HintOverlayView;
import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.camera.focus.FocusItemState;
import app.node.tree.ToolItem;
import app.editor.core.layers.filter.FilterData;
import app.panel.params.EffectParams;

public class FilterTask {
    public Album album;
    public EffectParams params;
    public StickerEditView2 stickerView;
    public HintOverlayView hintView;
    public boolean hasOutput;

    public void setup(EffectParams params, StickerEditView2 stickerView, HintOverlayView hintView, Album album) {
        this.params = params;
        this.stickerView = stickerView;
        this.hintView = hintView;
        this.hasOutput = stickerView.isBitmapVisible();
        this.album = album;
    }

    /**
     * A null filter1 always counts as the same. Against a null filter2, filter1 counts as the same
     * only for one id per type: 200070 when its type is 0 and 1000 otherwise. Otherwise type and
     * id must match, and intensity is compared only when the type is 0.
     */
    public final boolean isSameAdjust(FilterData filter1, FilterData filter2) {
        if (filter1 == null) {
            return true;
        }
        if (filter2 == null) {
            if (filter1.type == 0) {
                if (filter1.id == 200070) {
                    return true;
                }
                return false;
            }
            if (filter1.id == 1000) {
                return true;
            }
            return false;
        }
        if (filter1.type != filter2.type || filter1.id != filter2.id) {
            return false;
        }
        if (filter1.type == 0) {
            return filter1.intensity == filter2.intensity;
        }
        return true;
    }

    /**
     * A null filter is never applied. Types outside the background, 21102 and 21150-and-up cases
     * leave same false, so they are always applied.
     */
    public boolean shouldApply(FilterData filter, EffectParams params) {
        if (filter == null) {
            return false;
        }
        boolean same = false;
        if (params.type == 21100) {
            return true;
        }
        if (params.type == 21101) {
            // A missing background element leaves same false, so the filter is applied.
            same = stickerView.getBackgroundLayerElement() != null
                    && isSameAdjust(filter, stickerView.getBackgroundLayerElement().filterData);
        } else if (params.type >= 21150 || params.type == 21102) {
            BaseLayer typeLayer = album.findLayer(params);
            FocusItemState item = album.findItem(typeLayer);
            // If either the layer or its recorded item is missing, same stays false and the filter
            // is applied.
            if (item != null && typeLayer != null) {
                same = isSameAdjust(filter, item.filterData);
            }
        }
        return !same;
    }

    public void clearLayer(BaseLayer layer) {
        if (layer != null) {
            if (layer.getLayerData().filterData != null) {
                stickerView.removeLayer(layer);
            }
        }
    }

    public void release() {
        this.album.clear();
    }

    public interface Callback2 {
        void onFinish();
    }

    // 21100 covers every layer, 21101 the background, any other type a single layer
    public void apply(UndoHistory undoHistory,
                      String name,
                      FilterData filterInfo, boolean autoRender, Callback2 callback) {
        // When nothing would change, release still runs and the callback still fires, just as on
        // the normal path.
        if (!shouldApply(filterInfo, params)) {
            release();
            if(callback != null) callback.onFinish();
            return;
        }

        FilterData filter = filterInfo;
        String itemName = name;
        if (params.type == 21100) {
            // The background filter is only set when the bitmap was visible at setup. The cutout
            // layers are updated either way.
            if (hasOutput)
                stickerView.setBackgroundFilterData(filter);
            for (BaseLayer layer : stickerView.getLayersList()) {
                if (layer instanceof CutoutSticker) {
                    // Each cutout and its mask get their own copy() result instead of one shared
                    // object. Layers that are not CutoutSticker keep their filter.
                    layer.getLayerData().filterData = filter.copy();
                    BaseLayer partner = ((CutoutSticker) layer).getMaskLayer();
                    if (partner != null) {
                        partner.getLayerData().filterData = filter.copy();
                    }
                }
            }
            undoHistory.push(ToolItem.createListAction(undoHistory, hasOutput, stickerView, itemName, album.getLayerMap()));
        } else if (params.type == 21101) {
            if (hasOutput) {
                // Without visible output this branch neither changes anything nor pushes an entry.
                stickerView.setBackgroundFilterData(filter);
                FocusItemState element = stickerView.getBackgroundLayerElementNamed(itemName);
                element.autoRender = autoRender;
                undoHistory.push(ToolItem.createRenderAction(undoHistory, element));
            }
        } else {
            BaseLayer layer = album.findLayer(params);
            if (layer != null) {
                // A single layer gets the passed filter object itself, not a copy.
                layer.getLayerData().filterData = filter;
                undoHistory.push(ToolItem.createLayerAction(undoHistory, layer, this.params, 0));
            }
        }
        release();
        if(callback != null) callback.onFinish();
    }
}
