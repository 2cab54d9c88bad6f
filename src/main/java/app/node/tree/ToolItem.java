package app.node.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sugar.StickerEditView;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.camera.focus.FocusItemState;
import app.editor.sticker.studio.layout.data.item.params.LayoutTemplate;
import app.cache6.StickerLayerManager;
import app.cache6.UndoHistory;
import app.editor.sticker.studio.node.tree.core.AdEventCallback;
import app.editor.sticker.studio.node.tree.core.BackgroundItem;
import app.node.tree.RenderEntry;
import app.node.tree.RenderItem;
import app.editor.sticker.studio.template.TemplateSpec;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

public class ToolItem {

    public static ToolItem createLayerNode(UndoHistory actionDispatcher, StickerLayerManager album,
            CutoutSticker owner, EffectParams params){
        if(owner != null && params != null){
            RenderItem layer = RenderItem.createLayer(album, owner, params, 2);
            ToolItem node = null;
            if(layer != null && layer.snapshot != null){
                actionDispatcher.addItem(layer.snapshot);
                node = new ToolItem();
                node.type = TOOL_LAYER;
                node.mLayer = layer;
            }
            return node;
        }
        return null;
    }

    public static ToolItem createEntryNode(UndoHistory actionDispatcher, CutoutSticker owner,
            MaskLayer progressRequestBody, StickerLayerManager album) {
        ToolItem node = new ToolItem();
        node.type = TOOL_ENTRY;

        RenderEntry root = new RenderEntry();
        List<RenderItem> items = new ArrayList<>();

        BasePanel infoA = album.getAdManager(owner);
        if(infoA == null){
            return null;
        }
        RenderItem layer = RenderItem.create(actionDispatcher, owner, infoA.getParams(), 0);
        if (layer != null) {
            items.add(layer);
        }

        if (progressRequestBody != null) {
            BasePanel infoB = album.getAdManager(progressRequestBody);
            layer = RenderItem.create(actionDispatcher, progressRequestBody, infoB.getParams(), 0);
            if (layer != null) {
                items.add(layer);
            }
        }

        for (RenderItem l : items) {
            actionDispatcher.addItem(l.snapshot);
        }

        root.items = items;
        node.mEntry = root;
        return node;
    }

    public static ToolItem createBackgroundNode(UndoHistory actionDispatcher,
            FocusItemState background) {
        ToolItem node = new ToolItem();
        node.type = TOOL_BACKGROUND;
        node.mBackground = BackgroundItem.createBackground(actionDispatcher, background);
        return node;
    }

    public static ToolItem createDefaultBackgroundNode(UndoHistory actionDispatcher) {
        ToolItem node = new ToolItem();
        node.type = TOOL_BACKGROUND;
		node.mBackground = BackgroundItem.createDefaultBackground(actionDispatcher);
		return node;
	}
	
    public static ToolItem createBlankBackgroundNode(UndoHistory actionDispatcher,
            FocusItemState background) {
        ToolItem node = new ToolItem();
        node.type = TOOL_BACKGROUND;
        node.mBackground = BackgroundItem.createLayer(actionDispatcher, background);
        return node;
    }

    public static ToolItem createStickerNode(UndoHistory actionDispatcher,
            BaseLayer layer, EffectParams params, int type) {
        ToolItem node = null;
        if (layer == null || params == null) {
            return node;
        }
        RenderItem sticker = RenderItem.create(actionDispatcher, layer, params, type);
        if (sticker != null && sticker.snapshot != null) {
            actionDispatcher.addItem(sticker.snapshot);
            node = new ToolItem();
            node.type = TOOL_LAYER;
            node.mLayer = sticker;
        }
        return node;
    }

    public static List<LayerSnapshot> collectLayers(UndoHistory actionDispatcher,
            Map<BaseLayer, BasePanel> map, List<BaseLayer> layers, StickerLayerManager album) {
        if (map != null) {
            List<LayerSnapshot> list = new ArrayList<>();
            for (BaseLayer layer : layers) {
                if (map.get(layer) != null) {
                    EffectParams params = map.get(layer).getParams();
                    LayerSnapshot frame = null;
                    if (layer instanceof CutoutSticker) {
                        frame = LayerSnapshot.create((CutoutSticker) layer, params, album);
                        actionDispatcher.addItem(frame);
                        if (frame.extra != null) {
                            actionDispatcher.addItem(frame.extra);
                        }
                    } else {
                        frame = LayerSnapshot.createSticker(layer, params);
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

    public static ToolItem createTemplateNode(UndoHistory actionDispatcher, boolean isAuto,
            StickerEditView sev, TemplateSpec builder, LayoutTemplate parent, EffectParams params,
            StickerLayerManager album) {
        List<BaseLayer> layers = sev.getLayersList();
        Map<BaseLayer, BasePanel> map = album.getAdMap();

        ToolItem node = new ToolItem();
        node.type = TOOL_TEMPLATE;

        AdEventCallback template = new AdEventCallback();
        Builder prev = actionDispatcher.builder;
        if (prev != null) {
            template.entry = prev.build();
        }
        template.prev = actionDispatcher.nextType();
        template.node = parent;
        actionDispatcher.attachNode(parent);

        /* Root Selection */
        if (isAuto) {
            sev.prepareLayers();
            FocusItemState image = sev.addLayer(builder.node());
            BaseLayer background = album.findLayer(params);
            LayerSnapshot layer =
                    background != null ? LayerSnapshot.createSticker(background, params) : null;

            image.sourceType = builder.kind;

            template.root = Builder.merge(image, layer);
        } else {
            template.root = Builder.createDefault();
        }

        /* Adjust Layers */
        actionDispatcher.builder = template.root.build();
        if (actionDispatcher.items != null) {
            template.items = new ArrayList<>();
            template.items.addAll(actionDispatcher.items);
        }

        /* Adjust Stickers */
        List<LayerSnapshot> renders = collectLayers(actionDispatcher, map, layers, album);
        template.list = renders;

        node.mTemplate = template;
        return node;
    }

    public static ToolItem createTextEntryNode(UndoHistory actionDispatcher, boolean isAuto,
            StickerEditView sev, String text, Map<BaseLayer, BasePanel> map) {
        ToolItem node = new ToolItem();
        node.type = TOOL_ENTRY;

        RenderEntry source = new RenderEntry();
        source.root = actionDispatcher.builder.build();
        if (isAuto) {
            sev.prepareLayers();
            FocusItemState image = sev.addLayer(text);
            FocusItemState background = source.root.node;
            if (background != null) {
                image.sourceType = background.sourceType;
            }
            source.node = Builder.createFrom(image);
            actionDispatcher.builder = source.node.build();
        } else {
            /* Register Default Root */
            source.node = Builder.createDefault();
            actionDispatcher.builder = source.node.build();
        }

        List<RenderItem> items = new ArrayList<>();
        for (BaseLayer layer : map.keySet()) {
            if (map.get(layer) == null) {
                continue;
            }
            RenderItem item = RenderItem.create(actionDispatcher, layer, map.get(layer).getParams(), 0);
            if (item != null) {
                items.add(item);
            }
        }
        for (RenderItem l : items) {
            actionDispatcher.addItem(l.snapshot);
        }
        source.items = items;
        node.mEntry = source;
        return node;
    }

    public static final int TOOL_BACKGROUND = 101;
    public static final int TOOL_LAYER = 102;
    public static final int TOOL_ENTRY = 103;
    public static final int TOOL_TEMPLATE = 104;

    public RenderItem mLayer;
    public BackgroundItem mBackground;
    public AdEventCallback mTemplate;
    public RenderEntry mEntry;
    public int type;

    @Override
    public String toString() {
        String node;

        switch (type) {
            case TOOL_BACKGROUND:
                node = "nodeBackground=[" + mBackground.toString() + "]";
                break;
            case TOOL_LAYER:
                node = "nodeLayer=[" + mLayer.toString() + "]";
                break;
            case TOOL_TEMPLATE:
                node = "nodeTemplate=[" + mTemplate.toString() + "]";
                break;
            default:
                node = mEntry.toString();
                break;
        }
        return node;
    }

}
