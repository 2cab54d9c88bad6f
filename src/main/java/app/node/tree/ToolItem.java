/*
 * Builds undo-history nodes through static factories, each tagging the node with a type constant
 * that says which single field holds its data: mBackground, mLayer or mEntry. Most factories also
 * have side effects on the UndoHistory they receive: every RenderItem they build has its result
 * item registered with that history through addItem. createListAction additionally replaces the
 * history's background. Callers get null from several factories when inputs are missing or item
 * creation fails, so results must be null-checked.
 */
package app.node.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.camera.focus.FocusItemState;
import app.cache6.StickerLayerManager;
import app.cache6.UndoHistory;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import sugar.StickerEditView2;

public class ToolItem {

    /**
     * Returns null when owner or params is null, or when createForOwner yields no item or an item
     * without a resultItem. The resultItem is registered with the history only on success, so a
     * failed call leaves the history untouched. The literal 2 is forwarded unchanged as the item
     * type.
     */
    public static ToolItem createLayerNode(UndoHistory actionDispatcher, StickerLayerManager album,
            CutoutSticker owner, EffectParams params){
        if(owner != null && params != null){
            RenderItem layer = RenderItem.createForOwner(album, owner, params, 2);
            ToolItem node = null;
            if(layer != null && layer.resultItem != null){
                actionDispatcher.addItem(layer.resultItem);
                node = new ToolItem();
                node.type = TOOL_LAYER;
                node.mLayer = layer;
            }
            return node;
        }
        return null;
    }

    /**
     * Returns null before registering anything if the album has no panel for owner. The mask layer
     * is optional: it is skipped when null or when it has no panel, and the entry then holds only
     * the owner's item.
     */
    public static ToolItem createEntryNode(UndoHistory actionDispatcher, CutoutSticker owner,
            MaskLayer progressRequestBody, StickerLayerManager album) {
        ToolItem node = new ToolItem();
        node.type = TOOL_ENTRY;

        Builder root = new Builder();
        List<RenderItem> items = new ArrayList<>();

        BasePanel infoA = album.getPanel(owner);
        if(infoA == null){
            return null;
        }
        RenderItem layer = RenderItem.createForLayer(actionDispatcher, owner, infoA.getEffectParams(), 0);
        if (layer != null) {
            items.add(layer);
        }

        if (progressRequestBody != null) {
            BasePanel infoB = album.getPanel(progressRequestBody);
            layer = infoB == null ? null : RenderItem.createForLayer(actionDispatcher, progressRequestBody, infoB.getEffectParams(), 0);
            if (layer != null) {
                items.add(layer);
            }
        }

        // Registration waits until all items are built, so the history receives them in list
        // order, owner first and then the mask.
        for (RenderItem l : items) {
            actionDispatcher.addItem(l.resultItem);
        }

        root.layers = items;
        node.mEntry = root;
        return node;
    }

    public static ToolItem createRenderAction(UndoHistory actionDispatcher,
            FocusItemState background) {
        ToolItem node = new ToolItem();
        node.type = TOOL_BACKGROUND;
        node.mBackground = AppContext.createPrimary(actionDispatcher, background);
        return node;
    }

    public static ToolItem createDefaultBackgroundNode(UndoHistory actionDispatcher) {
        ToolItem node = new ToolItem();
        node.type = TOOL_BACKGROUND;
		node.mBackground = AppContext.createTertiary(actionDispatcher);
		return node;
	}
	
    public static ToolItem createBlankBackgroundNode(UndoHistory actionDispatcher,
            FocusItemState background) {
        ToolItem node = new ToolItem();
        node.type = TOOL_BACKGROUND;
        node.mBackground = AppContext.createSecondary(actionDispatcher, background);
        return node;
    }

    /**
     * Works like createLayerNode but accepts any BaseLayer and a caller-chosen type, and creates
     * the item through createForLayer instead. It likewise returns null without touching the
     * history when inputs are missing or creation fails.
     */
    public static ToolItem createLayerAction(UndoHistory actionDispatcher,
            BaseLayer layer, EffectParams params, int type) {
        ToolItem node = null;
        if (layer == null || params == null) {
            return node;
        }
        RenderItem sticker = RenderItem.createForLayer(actionDispatcher, layer, params, type);
        if (sticker != null && sticker.resultItem != null) {
            actionDispatcher.addItem(sticker.resultItem);
            node = new ToolItem();
            node.type = TOOL_LAYER;
            node.mLayer = sticker;
        }
        return node;
    }

    /**
     * Returns null only when map is null; otherwise layers must be non-null and is walked in its
     * own order. Layers without a panel in map are skipped, so the result can be shorter than
     * layers.
     */
    public static List<RenderItem> createItems(UndoHistory actionDispatcher,
            Map<BaseLayer, BasePanel> map, List<BaseLayer> layers, StickerLayerManager album) {
        if (map != null) {
            List<RenderItem> list = new ArrayList<>();
            for (BaseLayer layer : layers) {
                if (map.get(layer) != null) {
                    EffectParams params = map.get(layer).getEffectParams();
                    RenderItem frame = null;
                    if (layer instanceof CutoutSticker) {
                        frame = RenderItem.pageItem((CutoutSticker) layer, params, album);
                        actionDispatcher.addItem(frame);
                        // A cutout's layerState, when present, is registered right after its
                        // frame, so the history receives both in that order.
                        if (frame.layerState != null) {
                            actionDispatcher.addItem(frame.layerState);
                        }
                    } else {
                        frame = RenderItem.maskItem(layer, params);
                        actionDispatcher.addItem(frame);
                    }
                    if (frame != null) {
                        list.add(frame);
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Records a copy of the history's current background as oldEntry, then builds newEntry. When
     * isAuto is true, newEntry comes from the view's background element, copied, or null if there
     * is none; otherwise newEntry is an empty entry.
     */
    public static ToolItem createListAction(UndoHistory actionDispatcher, boolean isAuto,
            StickerEditView2 sev, String text, Map<BaseLayer, BasePanel> map) {
        ToolItem node = new ToolItem();
        node.type = TOOL_ENTRY;

        Builder source = new Builder();
        source.oldEntry = actionDispatcher.background.copy();
        if (isAuto) {
            FocusItemState image = sev.getBackgroundLayerElement();
            source.newEntry = RenderEntry.element(image != null ? image.copy() : null);
        } else {
            /* Register Default Root */
            source.newEntry = RenderEntry.empty();
        }
        // The history's background becomes newEntry.copy() rather than newEntry itself, so later
        // edits to the history's background are made on a separate object from the one the node
        // keeps.
        actionDispatcher.background = source.newEntry.copy();

        List<RenderItem> items = new ArrayList<>();
        // Items are built in the map's key iteration order, which depends on the Map
        // implementation the caller passes.
        for (BaseLayer layer : map.keySet()) {
            if (map.get(layer) == null) {
                continue;
            }
            RenderItem item = RenderItem.createForLayer(actionDispatcher, layer, map.get(layer).getEffectParams(), 0);
            if (item != null) {
                items.add(item);
            }
        }
        for (RenderItem l : items) {
            actionDispatcher.addItem(l.resultItem);
        }
        source.layers = items;
        node.mEntry = source;
        return node;
    }

    /**
     * Each factory sets type to one of these values, and toString relies on it to choose which
     * field to print.
     */
    public static final int TOOL_BACKGROUND = 101;
    public static final int TOOL_LAYER = 102;
    public static final int TOOL_ENTRY = 103;
    public static final int TOOL_TEMPLATE = 104;

    public RenderItem mLayer;
    public AppContext mBackground;
    public Builder mEntry;
    public int type;

    @Override
    public String toString() {
        String node;

        // Any type other than background or layer falls through to mEntry, and every branch
        // assumes its matching field is non-null.
        switch (type) {
            case TOOL_BACKGROUND:
                node = "nodeBackground=[" + mBackground.toString() + "]";
                break;
            case TOOL_LAYER:
                node = "nodeLayer=[" + mLayer.toString() + "]";
                break;
            default:
                node = mEntry.toString();
                break;
        }
        return node;
    }

}
