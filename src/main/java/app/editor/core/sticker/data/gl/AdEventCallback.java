package app.editor.core.sticker.data.gl;

import java.util.HashMap;
import java.util.Map;

import app.ads.filter.FilterItem;
import app.ads.filter.ImageAdjustments;
import app.cartoon.filter.download.CartoonFilterManager;
import app.cartoon.filter.download.FilterModel;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.MaskLayer;
import app.editor.core.sticker.data.effect.cutout.AlbumSettings;
import app.graphics.shapes.MaskType;
import app.media.core.util.callback.LayerTouchListener;
import app.photo.blend.mode.BlendConfig;
import sugar.LayerGLView;
import sugar.StickerView;

/**
 * The sticker container's GL data side: what the container changes on its layers (pictures, blends, adjustments,
 * filters, masks, removals) is sent to the GL layer view as layer operations, by the layer's index in the layered
 * sticker view (-1 the background).
 */
public class AdEventCallback {
    public final LayerGLView glView;
    public final StickerView stickerView;
    public final Map<BaseLayer, LayerTouchListener> layerListeners = new HashMap<>();
    public LayerTouchListener effectsListener;
    public AlbumSettings backgroundCutout;

    public AdEventCallback(LayerGLView glView, StickerView stickerView) {
        this.glView = glView;
        this.stickerView = stickerView;
        glView.setLayerOperationView(stickerView);
    }

    public final int indexOf(BaseLayer layer) {
        if (layer == null || layer == stickerView.getBackgroundLayerMask()) return -1;
        if (layer instanceof MaskLayer) return stickerView.getLayerIndex(((MaskLayer) layer).getSource());
        return stickerView.getLayerIndex(layer);
    }

    public void setLayer(BaseLayer layer) {
        glView.setLayerVisible(layer.isVisible() && !layer.isHidden(), indexOf(layer));
    }

    public void refreshLayer(BaseLayer layer) {
        if (layer == null) return;
        glView.setLayerImage(indexOf(layer), layer instanceof MaskLayer, layer.getBitmap(), 0f, null);
    }

    /** The background mask's blend (the cutout's effect, 21102). */
    public void setBlend(BlendConfig blend) {
        glView.setLayerBlend(-1, blend.getBlendMode(), blend.opacity / 100f, true);
    }

    /** The blend of the layer being edited. */
    public void setBlendDefault(BlendConfig blend) {
        glView.setLayerBlend(indexOf(stickerView.getHandingLayer()), blend.getBlendMode(), blend.opacity / 100f, false);
    }

    public void addLayer(BaseLayer layer, BlendConfig blend, int pos) {
        glView.setLayerBlend(pos, blend.getBlendMode(), blend.opacity / 100f, layer instanceof MaskLayer);
    }

    public void setBackgroundEditRendererBean(ImageAdjustments bean) {
        glView.setLayerRenderer(bean, -1, null);
    }

    public void setLayerEditRendererBean(ImageAdjustments bean, int pos, MaskLayer maskLayer) {
        glView.setLayerRenderer(bean, pos, maskLayer);
    }

    public void applyBackgroundFilter(FilterModel filter, float intensity) {
        setEffect(-1, false, filterItem(filter));
    }

    public void applyLayer(BaseLayer layer, FilterModel filter, float intensity) {
        setEffect(indexOf(layer), layer instanceof MaskLayer, filterItem(filter));
    }

    /** The filter's GPU item (the cartoon filters' list holds them by id); none switches the filter off. */
    public final FilterItem filterItem(FilterModel filter) {
        return filter == null ? null : CartoonFilterManager.INSTANCE.getFilterItem(filter.id);
    }

    public void setEffect(int pos, boolean isMask, FilterItem effect) {
        glView.setRendererCube(pos, isMask, effect);
    }

    /** A new cutout for the background: the background's mask goes. */
    public void clearCallback(AlbumSettings cutout) {
        backgroundCutout = cutout;
        glView.removeLayer(-1, true);
    }

    public void applyBackgroundLayer(BaseLayer layer, AlbumSettings cutout, boolean background) {
        if (background) {
            clearCallback(cutout);
        } else {
            glView.removeLayer(indexOf(layer), true);
        }
    }

    public void applyMaskLayer(MaskLayer maskLayer, int layerType) {
        glView.setLayerMask(indexOf(maskLayer), maskLayer, maskType(layerType));
    }

    public void applyMaskLayerToHanding(MaskLayer maskLayer, int layerType) {
        glView.setLayerMask(-1, maskLayer, maskType(layerType));
    }

    public final MaskType maskType(int layerType) {
        MaskType[] types = MaskType.values();
        return layerType >= 0 && layerType < types.length ? types[layerType] : MaskType.None;
    }

    public void setLayerListener(BaseLayer layer, LayerTouchListener listener) {
        layerListeners.put(layer, listener);
    }

    public void setLayerEffects(boolean shouldApply, LayerTouchListener listener) {
        effectsListener = shouldApply ? listener : null;
    }

    public void removeLayer(BaseLayer layer) {
        glView.removeLayer(indexOf(layer), layer instanceof MaskLayer);
    }

    public void commit() {
        glView.setRenderEnabledOn();
    }

    public void release() {
        layerListeners.clear();
        effectsListener = null;
        glView.releaseRenderer();
    }
}
