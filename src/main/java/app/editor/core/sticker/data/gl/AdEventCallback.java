package app.editor.core.sticker.data.gl;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.filter.FilterItem;
import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.core.layer.operation.LayerOperation;
import app.core.layer.operation.state.LayerState;
import app.core.render.texture.QuadCorners;
import app.core.state.LayerAction;
import app.core.state.OverlayKind;
import app.editor.core.layers.gl.helper.GLDataHelper;
import app.cartoon.filter.download.CartoonFilterManager;
import app.cartoon.filter.download.FilterModel;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.MaskLayer;
import app.editor.core.sticker.data.effect.cutout.AlbumSettings;
import app.graphics.shapes.MaskType;
import app.media.core.util.callback.LayerTouchListener;
import app.photo.blend.mode.BlendConfig;
import app.sticker.Stroke;
import sugar.LayerGLView;
import sugar.StickerView;

/**
 * The sticker container's GL data side: what the container changes on its layers (pictures, blends, adjustments,
 * filters, masks, removals) is sent to the GL layer view as layer operations, by the layer's index in the layered
 * sticker view (-1 the background). It is the layered sticker view's GLDataHelper too: the view's own changes (layers
 * added, moved, changed, masked, erased, the background picture) go the same way.
 */
public class AdEventCallback implements GLDataHelper {
    public final LayerGLView glView;
    public final StickerView stickerView;
    public final Map<BaseLayer, LayerTouchListener> layerListeners = new HashMap<>();
    public LayerTouchListener effectsListener;
    public AlbumSettings backgroundCutout;
    public boolean applyTemplate;

    public AdEventCallback(LayerGLView glView, StickerView stickerView) {
        this.glView = glView;
        this.stickerView = stickerView;
        stickerView.setGLDataHelper(this);
        glView.setLayerOperationView(stickerView);
    }

    /** The layer's corners on the view, as the GL view's 0-1 rectangle. */
    public final QuadCorners corners(BaseLayer layer) {
        RectF rect = new RectF();
        layer.getBoundRect(layer.getMatrix(), rect);
        QuadCorners corners = new QuadCorners(null, null, null, null, 15, null);
        corners.setFromRect(rect);
        return corners.mapToNormalized(glView.getWidth(), glView.getHeight());
    }

    /** The layer's picture, place and visibility sent as it is (added, or changed at its index). */
    public final void sendShape(BaseLayer layer, int index, LayerAction action) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(action);
        op.setIndex(index);
        op.setMatrix(layer.getMatrix());
        LayerState state = op.getLayer();
        if (state != null) {
            state.getContent().getMainPart().getShape().setBitmap(layer.getBitmap());
            state.getContent().getMainPart().getShape().setEnabled(true);
            state.getContent().getMainPart().getShape().setRect(corners(layer));
            state.getContent().getMainPart().getShape().setVisible(layer.isVisible() && !layer.isHidden());
        }
        op.getChanges().getMainPartChanges().getShapeChanges().setBitmapChanged(true);
        op.getChanges().getMainPartChanges().getShapeChanges().setEnabledChanged(true);
        op.getChanges().getMainPartChanges().getShapeChanges().setRectChanged(true);
        op.getChanges().getMainPartChanges().getShapeChanges().setVisibleChanged(true);
        glView.postOperation(op);
    }

    /** The background's picture (none when the background is transparent). */
    public final void sendBackground(Bitmap bitmap, boolean transparent) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Background);
        LayerState state = op.getLayer();
        if (state != null) {
            state.getContent().getMainPart().getShape().setBitmap(transparent ? null : bitmap);
            state.getContent().getMainPart().getShape().setEnabled(!transparent && bitmap != null);
        }
        op.getChanges().getMainPartChanges().getShapeChanges().setBitmapChanged(true);
        op.getChanges().getMainPartChanges().getShapeChanges().setEnabledChanged(true);
        glView.postOperation(op);
    }

    @Override
    public void onLayerInserted(BaseLayer layer, int index) {
        sendShape(layer, index, LayerAction.Add);
    }

    @Override
    public void onLayerSwapped(int from, int to) {
        glView.switchLayer(from, to);
    }

    @Override
    public void onLayerChanged(BaseLayer layer) {
        int index = indexOf(layer);
        if (index >= 0) sendShape(layer, index, LayerAction.Modify);
    }

    @Override
    public void onLayersCleared() {
        glView.clearAllLayers();
    }

    @Override
    public void onMaskAdded(BaseLayer owner, MaskLayer mask) {
        Bitmap bitmap = mask.getLayerBitmap();
        if (bitmap != null) glView.setLayerMaskBitmap(indexOf(owner), bitmap, corners(mask), maskType(mask.getMode()));
    }

    @Override
    public void setBackgroundMask(MaskLayer mask) {
        if (mask == null) {
            glView.removeLayer(-1, true);
        } else {
            glView.setLayerMask(-1, mask, maskType(mask.getMode()));
        }
    }

    @Override
    public void onWatermarkAdded(BaseLayer watermark) {
        glView.requestRedraw();
    }

    @Override
    public void onWatermarkRemoved() {
        glView.requestRedraw();
    }

    @Override
    public void onStrokeMoved(BaseLayer layer, Stroke stroke, List<Stroke> strokes, Point cursor, Point preview, int previewSize) {
        glView.requestRedraw();
    }

    @Override
    public void onStrokesChanged(BaseLayer layer, Stroke stroke, List<Stroke> strokes) {
        onLayerChanged(layer);
    }

    @Override
    public void onImageBitmapChanged(Bitmap bitmap, FocusItemState background, boolean transparent) {
        sendBackground(bitmap, transparent);
    }

    @Override
    public void onBackgroundElementChanged(FocusItemState background, Bitmap bitmap, boolean transparent) {
        sendBackground(bitmap, transparent);
        if (background != null && background.adjust != null) setBackgroundEditRendererBean(background.adjust);
    }

    @Override
    public void setBackgroundRendererBean(ImageAdjustments bean) {
        setBackgroundEditRendererBean(bean);
    }

    @Override
    public void setEditRendererBean(ImageAdjustments bean) {
        BaseLayer layer = stickerView.getHandingLayer();
        if (layer != null) glView.setLayerRenderer(bean, indexOf(layer), layer instanceof MaskLayer ? (MaskLayer) layer : null);
    }

    @Override
    public void setApplyTemplateFlag(boolean state) {
        applyTemplate = state;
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
