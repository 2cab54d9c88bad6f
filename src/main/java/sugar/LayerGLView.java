/*
 * Turns editing requests into LayerOperation objects and hands them to a LayerRenderer drawn on an
 * OpenGL surface. Each public setter builds an operation with an action, an optional kind or layer
 * index, layer values and matching change flags, then sends it through submitOperation, which
 * queues it on the renderer and asks for a redraw. Background calls use layer index -1 or the
 * Background kind, and ordinary layers go by index. A StickerView overlay is linked both ways: its
 * matrix changes come in as background rect updates, and the renderer's applied operations go back
 * to it. Exports share one callback field, which is read only when the renderer delivers a bitmap.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.layer.model.params.DualValueFilter;
import app.graphics.shapes.MaskType;
import app.core.state.LayerAction;
import app.core.layer.operation.LayerOperation;
import app.core.state.OverlayKind;
import app.core.layer.operation.state.LayerState;
import app.render.export.LayerRenderer;
import app.shader.node.blend.BlendMode;
import app.core.render.egl.BaseGLView;
import app.core.render.filter.process.BitmapProcessor;
import app.core.render.texture.QuadCorners;
import app.editor.tools.graphics.bitmap.BitmapUtils;
import app.drawing.layer.MaskLayer;
import app.ads.filter.FilterItem;
import app.ads.filter.ImageAdjustments;
import imagefilter.gl.core.filter.BasicFilter;

/**
 * A GL view that owns one LayerRenderer and acts as the entry point for every layer edit, export
 * and overlay sync in the editor.
 */
public final class LayerGLView extends BaseGLView {
    /**
     * Overlay view kept in step with the renderer: it receives the operations the renderer reports
     * and is invalidated after visibility and watermark changes. It may be null, so every use
     * checks first.
     */
    @Nullable
    public StickerView layerOperation;
    /**
     * Receiver for the next exported bitmap. Export methods overwrite it, and the renderer's
     * bitmap callback reads it when the bitmap arrives, so only the callback stored last gets a
     * result.
     */
    @Nullable
    public LayerRenderer.BitmapCallback exportCallback;
    /**
     * Created with the view, so operations can be queued on it before initRenderer attaches it to
     * the GL surface.
     */
    @NotNull
    public LayerRenderer renderer = new LayerRenderer();

    public LayerGLView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Nullable
    public final LayerRenderer.BitmapCallback getExportBitmapCallback() {
        return this.exportCallback;
    }

    @Nullable
    public final StickerView getLayerOperation() {
        return this.layerOperation;
    }

    /**
     * Rendering is switched off and renderer resources are freed whenever the view leaves the
     * window. setRenderEnabledOn turns rendering back on, but the view must be set up again before
     * it can be reused after release.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRenderer();
    }

    /**
     * Passes the new view size to the renderer only when the layout bounds changed; for example
     * left 0 and right 1080 give a width of 1080.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The GL10 argument is null because this call happens outside the GL thread and
            // carries only the dimensions.
            this.renderer.onSurfaceChanged(null, right - left, bottom - top);
        }
    }

    public final void setExportBitmapCallback(@Nullable LayerRenderer.BitmapCallback bitmapCallback) {
        this.exportCallback = bitmapCallback;
    }

    public final void setGLBackgroundColor(@NotNull float[] color) {
        this.renderer.setBackgroundColor(color);
    }

    /**
     * Only stores the overlay. Unlike setLayerOperationView, it registers no matrix listener, so
     * overlay drags do not reach the renderer.
     */
    public final void setLayerOperation(@Nullable StickerView stickerView) {
        this.layerOperation = stickerView;
    }

    /**
     * Stores the overlay and registers a listener that sends every non-null rect it reports to
     * applyRectChange as a background rect update. Passing null clears the field but leaves any
     * listener already set on the old overlay.
     */
    public final void setLayerOperationView(@Nullable StickerView stickerView) {
        this.layerOperation = stickerView;
        if (stickerView != null) {
            stickerView.setOnMatrixChangeListener(rectF -> {
                if (rectF != null) {
                    applyRectChange(rectF);
                }
            });
        }
    }

    /**
     * Sends a caller-built layer state as the watermark and marks its main-part bitmap, enabled
     * state and rect as changed, so the renderer takes all three from this state.
     */
    public final void setWatermarkLayer(@Nullable LayerState layerState) {
        LayerOperation op = new LayerOperation();
        op.setLayer(layerState);
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Watermark);
        op.getChanges().getMainPartChanges().getShapeChanges().setBitmapChanged(true);
        op.getChanges().getMainPartChanges().getShapeChanges().setEnabledChanged(true);
        op.getChanges().getMainPartChanges().getShapeChanges().setRectChanged(true);
        submitOperation(op);
        // The overlay is redrawn so its watermark display matches the change just queued.
        StickerView stickerView = this.layerOperation;
        if (stickerView != null) {
            stickerView.invalidate();
        }
    }

    /**
     * Moves the watermark by setting its main-part rect, edge value and transform matrix. Only the
     * rect flag is raised, so the bitmap and enabled state stay as they were.
     */
    public final void setWatermarkRect(int edgeValue, @NotNull QuadCorners rect, @Nullable Matrix matrix) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Watermark);
        op.setMatrix(matrix);
        op.getChanges().getMainPartChanges().getShapeChanges().setRectChanged(true);
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getShape().setRect(rect);
            layer.setEdgeValue(edgeValue);
        }
        submitOperation(op);
    }

    /**
     * Hides the watermark by disabling its main-part shape. Only the enabled flag is raised, so
     * the bitmap and rect stay with the renderer for a later setWatermarkLayer.
     */
    public final void clearWatermark() {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getShape().setEnabled(false);
        }
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Watermark);
        op.getChanges().getMainPartChanges().getShapeChanges().setEnabledChanged(true);
        submitOperation(op);
        StickerView stickerView = this.layerOperation;
        if (stickerView != null) {
            stickerView.invalidate();
        }
    }

    /**
     * Shared path for moving one layer by index. isColor chooses whether the rect is written to
     * the mask part or the main part, and the matching flag is raised for that part only. The edge
     * value and matrix are set in both cases, and no kind is set, so the target is chosen by index
     * alone.
     */
    public final void sendLayerMatrix(int edgeValue, @Nullable QuadCorners rect, int index, @Nullable Matrix matrix, boolean isColor) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setIndex(index);
        op.setMatrix(matrix);
        if (isColor) {
            op.getChanges().getMaskPartChanges().getShapeChanges().setRectChanged(true);
        } else {
            op.getChanges().getMainPartChanges().getShapeChanges().setRectChanged(true);
        }
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.setEdgeValue(edgeValue);
            if (isColor) {
                layer.getContent().getMaskPart().getShape().setRect(rect);
            } else {
                layer.getContent().getMainPart().getShape().setRect(rect);
            }
        }
        submitOperation(op);
    }

    /**
     * Variant for the mask part: it calls the shared path with isColor true.
     */
    public final void sendLayerMatrixNoOverlay(int editValue, @NotNull QuadCorners rect, int index, @Nullable Matrix matrix) {
        sendLayerMatrix(editValue, rect, index, matrix, true);
    }

    /**
     * Variant for the main part: it calls the shared path with isColor false.
     */
    public final void sendMainLayerMatrix(int editValue, @NotNull QuadCorners rect, int index, @Nullable Matrix matrix) {
        sendLayerMatrix(editValue, rect, index, matrix, false);
    }

    /**
     * Installs a bitmap as the background's mask-part shape with its rect and mask type. The mask
     * part's blend is set to Normal at alpha 1.0, so the mask bitmap starts fully opaque. Every
     * field written is paired with a change flag.
     */
    public final void setBackgroundBitmap(@NotNull Bitmap bitmap, @NotNull QuadCorners rect, @NotNull MaskType maskType) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Background);
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMaskPart().getShape().setEnabled(true);
            layer.getContent().getMaskPart().getShape().setBitmap(bitmap);
            layer.getContent().getMaskPart().getShape().setEnabled(true);
            layer.getContent().getMaskPart().getShape().setRect(rect);
            layer.getContent().getMaskPart().setMaskType(maskType);
            layer.getContent().getMaskPart().getBlend().setEnabled(true);
            layer.getContent().getMaskPart().getBlend().setMode(BlendMode.Normal);
            layer.getContent().getMaskPart().getBlend().setAlpha(1.0F);
        }
        op.getChanges().getMaskPartChanges().getShapeChanges().setBitmapChanged(true);
        op.getChanges().getMaskPartChanges().getShapeChanges().setEnabledChanged(true);
        op.getChanges().getMaskPartChanges().getShapeChanges().setRectChanged(true);
        op.getChanges().getMaskPartChanges().setMaskTypeChanged(true);
        op.getChanges().getMaskPartChanges().getBlendChanges().setEnabledChanged(true);
        op.getChanges().getMaskPartChanges().getBlendChanges().setAlphaChanged(true);
        op.getChanges().getMaskPartChanges().getBlendChanges().setModeChanged(true);
        submitOperation(op);
    }

    /**
     * Sets or clears the background's overlay image on its main part. A null bitmap only disables
     * the overlay; otherwise the bitmap, enabled state and intensity are set together. All three
     * overlay flags are raised either way, so the renderer always gets the overlay state.
     */
    public final void setBackgroundImage(@Nullable Bitmap bitmap, float intensity, @Nullable String maskPath) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Background);
        LayerState layer = op.getLayer();
        if (layer != null) {
            // The filtered image is switched off so the overlay is not drawn together with an
            // earlier filter result.
            layer.getContent().getMainPart().getFilteredImage().setEnabled(false);
            if (bitmap == null) {
                layer.getContent().getMainPart().getOverlayImage().setEnabled(false);
            } else {
                layer.getContent().getMainPart().getOverlayImage().setBitmap(bitmap);
                layer.getContent().getMainPart().getOverlayImage().setEnabled(true);
                layer.getContent().getMainPart().getOverlayImage().setIntensity(intensity);
            }
        }
        op.getChanges().getMainPartChanges().getOverlayImageChanges().setBitmapChanged(true);
        op.getChanges().getMainPartChanges().getOverlayImageChanges().setEnabledChanged(true);
        op.getChanges().getMainPartChanges().getOverlayImageChanges().setIntensityChanged(true);
        op.getChanges().getMainPartChanges().getFilteredImageChanges().setEnabledChanged(true);
        // Any LUT on the background is dropped too, so an overlay image and a LUT do not apply at
        // the same time.
        resetLutFilter(op);
        submitOperation(op);
    }

    /**
     * Applies colour adjustments to the background; applyRendererBean decides whether they go to
     * the mask part or the main part.
     */
    public final void setBackgroundRenderer(@NotNull ImageAdjustments rendererBean, @Nullable MaskLayer maskLayer) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Background);
        applyRendererBean(op, rendererBean, maskLayer);
        submitOperation(op);
    }

    /**
     * Applies colour adjustments to the layer at layerIndex. No kind is set here, so the index
     * alone selects the target.
     */
    public final void setLayerRenderer(@NotNull ImageAdjustments rendererBean, int layerIndex, @Nullable MaskLayer maskLayer) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setIndex(layerIndex);
        applyRendererBean(op, rendererBean, maskLayer);
        submitOperation(op);
    }

    /**
     * Starts a full-canvas export and stores the callback that receives the bitmap. isWatermark
     * chooses whether the watermark layer is included. The operation carries no layer state
     * because an export action changes nothing.
     */
    public final void setBackgroundShader(boolean isWatermark, @Nullable LayerRenderer.BitmapCallback exportCallback) {
        this.exportCallback = exportCallback;
        LayerOperation op = new LayerOperation();
        if (isWatermark) {
            op.setAction(LayerAction.ExportAllLayers);
        } else {
            op.setAction(LayerAction.ExportAllLayersWithoutWatermark);
        }
        submitOperation(op);
    }

    /**
     * Sets the background's mask-part shape rect, edge value and matrix, and enables that shape so
     * the rect takes effect even if the mask was off.
     */
    public final void setLayerRectMatrix(int edgeValue, @NotNull QuadCorners rect, @Nullable Matrix matrix) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setKind(OverlayKind.Background);
        op.setMatrix(matrix);
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMaskPart().getShape().setEnabled(true);
            layer.getContent().getMaskPart().getShape().setRect(rect);
            layer.setEdgeValue(edgeValue);
        }
        op.getChanges().getMaskPartChanges().getShapeChanges().setEnabledChanged(true);
        op.getChanges().getMaskPartChanges().getShapeChanges().setRectChanged(true);
        submitOperation(op);
    }

    /**
     * Turns rendering back on after releaseRenderer or any other call that switched it off.
     */
    public final void setRenderEnabledOn() {
        this.renderer.setRenderEnabled(true);
    }

    /**
     * Applies a LUT cube to a layer: -1 targets the background, and any other index targets that
     * Common layer. The cube, its intensity and enabled state are set, while the filtered and
     * overlay images are switched off so the LUT is the only colour source.
     */
    public final void setLayerCube(int layerIndex, float intensity, @NotNull byte[] lutData) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        if (layerIndex == -1) {
            op.setKind(OverlayKind.Background);
        } else {
            op.setKind(OverlayKind.Common);
            op.setIndex(layerIndex);
        }
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getFilteredImage().setEnabled(false);
            layer.getContent().getMainPart().getOverlayImage().setEnabled(false);
            layer.getContent().getMainPart().getLut().setCube(lutData);
            layer.getContent().getMainPart().getLut().setEnabled(true);
            layer.getContent().getMainPart().getLut().setIntensity(intensity);
        }
        op.getChanges().getMainPartChanges().getLutChanges().setCubeChanged(true);
        op.getChanges().getMainPartChanges().getLutChanges().setEnabledChanged(true);
        op.getChanges().getMainPartChanges().getLutChanges().setIntensityChanged(true);
        // setGlowTexture also drops the overlay bitmap and raises the overlay and filtered-image
        // flags, which the lines above do not do.
        setGlowTexture(op);
        submitOperation(op);
    }

    /**
     * Sets blend mode and alpha on the mask part when isColor is true, or on the main part
     * otherwise. Blending is always enabled here, so alpha 0 hides the part but does not turn
     * blending off. Index -1 selects the background.
     */
    public final void setLayerBlend(int layerIndex, @NotNull BlendMode blendMode, float alpha, boolean isColor) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        if (layerIndex == -1) {
            op.setKind(OverlayKind.Background);
        } else {
            op.setIndex(layerIndex);
        }
        if (isColor) {
            op.getChanges().getMaskPartChanges().getBlendChanges().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getBlendChanges().setAlphaChanged(true);
            op.getChanges().getMaskPartChanges().getBlendChanges().setModeChanged(true);
            LayerState layer = op.getLayer();
            if (layer != null) {
                layer.getContent().getMaskPart().getBlend().setEnabled(true);
                layer.getContent().getMaskPart().getBlend().setMode(blendMode);
                layer.getContent().getMaskPart().getBlend().setAlpha(alpha);
            }
        } else {
            op.getChanges().getMainPartChanges().getBlendChanges().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getBlendChanges().setAlphaChanged(true);
            op.getChanges().getMainPartChanges().getBlendChanges().setModeChanged(true);
            LayerState layer2 = op.getLayer();
            if (layer2 != null) {
                layer2.getContent().getMainPart().getBlend().setEnabled(true);
                layer2.getContent().getMainPart().getBlend().setMode(blendMode);
                layer2.getContent().getMainPart().getBlend().setAlpha(alpha);
            }
        }
        submitOperation(op);
    }

    /**
     * Sets or clears an overlay image on a layer, with blur passed on as the overlay intensity.
     * isWatermark routes the overlay to the mask part, and otherwise to the main part. A null
     * maskBitmap disables the overlay instead of replacing it. resetLutFilter then removes any LUT
     * from the main part.
     */
    public final void setLayerImage(int layerIndex, boolean isWatermark, @Nullable Bitmap maskBitmap, float blur, @Nullable String maskPath) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        if (-1 == layerIndex) {
            op.setKind(OverlayKind.Background);
        } else {
            op.setIndex(layerIndex);
        }
        op.setAction(LayerAction.Modify);
        if (isWatermark) {
            LayerState layer = op.getLayer();
            if (layer != null) {
                layer.getContent().getMainPart().getFilteredImage().setEnabled(false);
                if (maskBitmap == null) {
                    layer.getContent().getMaskPart().getOverlayImage().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getOverlayImage().setBitmap(maskBitmap);
                    layer.getContent().getMaskPart().getOverlayImage().setEnabled(true);
                    layer.getContent().getMaskPart().getOverlayImage().setIntensity(blur);
                }
            }
            op.getChanges().getMaskPartChanges().getOverlayImageChanges().setBitmapChanged(true);
            op.getChanges().getMaskPartChanges().getOverlayImageChanges().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getOverlayImageChanges().setIntensityChanged(true);
            op.getChanges().getMaskPartChanges().getFilteredImageChanges().setEnabledChanged(true);
        } else {
            LayerState layer2 = op.getLayer();
            if (layer2 != null) {
                layer2.getContent().getMainPart().getFilteredImage().setEnabled(false);
                if (maskBitmap == null) {
                    layer2.getContent().getMainPart().getOverlayImage().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getOverlayImage().setBitmap(maskBitmap);
                    layer2.getContent().getMainPart().getOverlayImage().setEnabled(true);
                    layer2.getContent().getMainPart().getOverlayImage().setIntensity(blur);
                }
            }
            op.getChanges().getMainPartChanges().getOverlayImageChanges().setBitmapChanged(true);
            op.getChanges().getMainPartChanges().getOverlayImageChanges().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getOverlayImageChanges().setIntensityChanged(true);
            op.getChanges().getMainPartChanges().getFilteredImageChanges().setEnabledChanged(true);
        }
        resetLutFilter(op);
        submitOperation(op);
    }

    /**
     * Runs a filter on a layer's current bitmap on the CPU and sends the result as that layer's
     * filtered image, on the mask part when isWatermark is true and on the main part otherwise.
     * The index is set before the -1 check, so the background operation also carries index -1.
     */
    public final void setRendererCube(int layerIndex, boolean isWatermark, @Nullable FilterItem filterItem) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        op.setIndex(layerIndex);
        if (-1 == layerIndex) {
            op.setKind(OverlayKind.Background);
        }
        // A missing FilterItem and a FilterItem without a filter both take the branch below.
        BasicFilter filter = filterItem == null ? null : filterItem.filter;
        // Without a filter only the filtered and overlay images get switched off
        if (filter == null) {
            if (isWatermark) {
                LayerState layer2 = op.getLayer();
                if (layer2 != null) {
                    layer2.getContent().getMaskPart().getFilteredImage().setEnabled(false);
                    layer2.getContent().getMaskPart().getOverlayImage().setEnabled(false);
                }
                op.getChanges().getMaskPartChanges().getFilteredImageChanges().setEnabledChanged(true);
                op.getChanges().getMaskPartChanges().getOverlayImageChanges().setEnabledChanged(true);
            } else {
                LayerState layer3 = op.getLayer();
                if (layer3 != null) {
                    layer3.getContent().getMainPart().getFilteredImage().setEnabled(false);
                    layer3.getContent().getMainPart().getOverlayImage().setEnabled(false);
                }
                op.getChanges().getMainPartChanges().getFilteredImageChanges().setEnabledChanged(true);
                op.getChanges().getMainPartChanges().getOverlayImageChanges().setEnabledChanged(true);
            }
            // This return ends the no-filter case so the processing below never runs without a
            // filter.
            submitOperation(op);
            return;
        }
        // The source comes from the renderer's current layer data: the background layer for -1,
        // and otherwise the entry at layerIndex in the renderer's layer list.
        Bitmap source = -1 == layerIndex ? this.renderer.getBackgroundLayer().getBitmap() : this.renderer.getLayers().get(layerIndex).getBitmap();
        // A null or empty source bitmap makes the whole call do nothing, and no operation is
        // submitted.
        if (source != null && !BitmapUtils.isEmpty(source)) {
            BitmapProcessor engine = new BitmapProcessor();
            engine.setBitmap(source);
            Bitmap outputBitmap = engine.process(filter);
            // The processor is released right after process returns, before its output is used, so
            // each call creates a new processor.
            engine.release();
            // When filtering gives no bitmap, the call ends without submitting, so the layer keeps
            // its previous filtered state.
            if (outputBitmap == null) {
                return;
            }
            if (isWatermark) {
                LayerState layer4 = op.getLayer();
                if (layer4 != null) {
                    layer4.getContent().getMaskPart().getFilteredImage().setEnabled(true);
                    layer4.getContent().getMaskPart().getFilteredImage().setBitmap(outputBitmap);
                    // The overlay is disabled when a filtered image is installed, so the filter
                    // result is the only one shown.
                    layer4.getContent().getMaskPart().getOverlayImage().setEnabled(false);
                }
                op.getChanges().getMaskPartChanges().getFilteredImageChanges().setEnabledChanged(true);
                op.getChanges().getMaskPartChanges().getFilteredImageChanges().setBitmapChanged(true);
                op.getChanges().getMaskPartChanges().getOverlayImageChanges().setEnabledChanged(true);
            } else {
                LayerState layer5 = op.getLayer();
                if (layer5 != null) {
                    layer5.getContent().getMainPart().getFilteredImage().setEnabled(true);
                    layer5.getContent().getMainPart().getFilteredImage().setBitmap(outputBitmap);
                    layer5.getContent().getMainPart().getOverlayImage().setEnabled(false);
                }
                op.getChanges().getMainPartChanges().getFilteredImageChanges().setEnabledChanged(true);
                op.getChanges().getMainPartChanges().getFilteredImageChanges().setBitmapChanged(true);
                op.getChanges().getMainPartChanges().getOverlayImageChanges().setEnabledChanged(true);
            }
            submitOperation(op);
        }
    }

    /**
     * Exports one layer without the watermark. The callback is stored before the operation is
     * queued, so it is already in place when the renderer sends the bitmap back.
     */
    public final void exportLayer(final int layerIndex, @Nullable final LayerRenderer.BitmapCallback callback) {
        this.exportCallback = callback;
        LayerOperation op = new LayerOperation();
        op.setAction(LayerAction.ExportOneLayerWithoutWatermark);
        op.setIndex(layerIndex);
        submitOperation(op);
    }

    /**
     * With isBlend true, the layer stays and only its mask-part shape is removed: the bitmap is
     * cleared, the shape disabled and both flags raised, with -1 selecting the background. With
     * isBlend false, the layer at layerIndex is removed with the Remove action.
     */
    public final void removeLayer(int layerIndex, boolean isBlend) {
        LayerOperation op = new LayerOperation();
        if (isBlend) {
            op.setLayer(new LayerState(null, 0, null, 7, null));
            op.setIndex(layerIndex);
            if (layerIndex == -1) {
                op.setKind(OverlayKind.Background);
            }
            op.setAction(LayerAction.Modify);
            LayerState layer = op.getLayer();
            if (layer != null) {
                layer.getContent().getMaskPart().getShape().setBitmap(null);
                layer.getContent().getMaskPart().getShape().setEnabled(false);
            }
            op.getChanges().getMaskPartChanges().getShapeChanges().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getShapeChanges().setBitmapChanged(true);
        } else {
            op.setLayer(new LayerState(null, 0, null, 7, null));
            op.setIndex(layerIndex);
            op.setAction(LayerAction.Remove);
        }
        submitOperation(op);
    }

    /**
     * Shows or hides a layer's main-part shape by index with only the visible flag raised, then
     * redraws the overlay so its display follows.
     */
    public final void setLayerVisible(boolean isVisible, int index) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getShape().setVisible(isVisible);
        }
        op.getChanges().getMainPartChanges().getShapeChanges().setVisibleChanged(true);
        op.setIndex(index);
        op.setAction(LayerAction.Modify);
        submitOperation(op);
        StickerView stickerView = this.layerOperation;
        if (stickerView != null) {
            stickerView.invalidate();
        }
    }

    /**
     * Changes only the mask type of a layer's mask part, with -1 meaning the background. The
     * maskLayer argument is not read here.
     */
    public final void setLayerMask(int layerIndex, @Nullable MaskLayer maskLayer, @NotNull MaskType maskType) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setAction(LayerAction.Modify);
        if (layerIndex == -1) {
            op.setKind(OverlayKind.Background);
        } else {
            op.setIndex(layerIndex);
        }
        op.getChanges().getMaskPartChanges().setMaskTypeChanged(true);
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMaskPart().setMaskType(maskType);
        }
        submitOperation(op);
    }

    /**
     * Installs a mask bitmap on the layer at layerIndex. This writes the same mask-part fields and
     * flags as setBackgroundBitmap, including Normal blend at alpha 1.0, but targets by index with
     * no background kind.
     */
    public final void setLayerMaskBitmap(int layerIndex, @NotNull Bitmap bitmap, @NotNull QuadCorners rect, @NotNull MaskType maskType) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setIndex(layerIndex);
        op.setAction(LayerAction.Modify);
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMaskPart().getShape().setBitmap(bitmap);
            layer.getContent().getMaskPart().getShape().setEnabled(true);
            layer.getContent().getMaskPart().getShape().setRect(rect);
            layer.getContent().getMaskPart().setMaskType(maskType);
            layer.getContent().getMaskPart().getBlend().setEnabled(true);
            layer.getContent().getMaskPart().getBlend().setMode(BlendMode.Normal);
            layer.getContent().getMaskPart().getBlend().setAlpha(1.0F);
        }
        op.getChanges().getMaskPartChanges().getShapeChanges().setBitmapChanged(true);
        op.getChanges().getMaskPartChanges().getShapeChanges().setEnabledChanged(true);
        op.getChanges().getMaskPartChanges().getShapeChanges().setRectChanged(true);
        op.getChanges().getMaskPartChanges().setMaskTypeChanged(true);
        op.getChanges().getMaskPartChanges().getBlendChanges().setEnabledChanged(true);
        op.getChanges().getMaskPartChanges().getBlendChanges().setAlphaChanged(true);
        op.getChanges().getMaskPartChanges().getBlendChanges().setModeChanged(true);
        submitOperation(op);
    }

    /**
     * Copies ImageAdjustments into the operation's adjustment filters. With a maskLayer the mask
     * part is written, and otherwise the main part. Every enabled and value flag is raised even
     * for disabled filters, so the renderer also receives the off state. Brightness, contrast,
     * saturation, hue, sharpen and temperature treat exactly 1.0 as neutral, and vignette and
     * shadows treat exactly 0.0 as neutral. A neutral value only disables that filter and leaves
     * its stored value as it was.
     */
    public final void applyRendererBean(LayerOperation op, ImageAdjustments rendererBean, @Nullable MaskLayer maskLayer) {
        // With a mask layer the adjustments go to the mask part, otherwise to the main part
        if (maskLayer != null) {
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getBrightness().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getBrightness().setValueChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getContrast().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getContrast().setValueChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getSaturation().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getSaturation().setValueChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getHue().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getHue().setFirstChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getHue().setSecondChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getSharpness().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getSharpness().setValueChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getWarmth().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getWarmth().setValueChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getVignette().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getVignette().setValueChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getShadows().setEnabledChanged(true);
            op.getChanges().getMaskPartChanges().getAdjustmentChanges().getShadows().setValueChanged(true);
            LayerState layer = op.getLayer();
            if (layer != null) {
                // The comparison is exact float equality, so a slider value such as 0.9999 still
                // enables the filter.
                if (rendererBean.brightness == 1.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getBrightness().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getBrightness().setEnabled(true);
                    // Brightness is centred and halved: 1.4 becomes (1.4 - 1) * 0.5 = 0.2, and 0.6
                    // becomes -0.2.
                    layer.getContent().getMaskPart().getAdjustments().getBrightness().setValue((rendererBean.brightness - 1) * 0.5F);
                }
                if (rendererBean.contrast == 1.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getContrast().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getContrast().setEnabled(true);
                    // Contrast and saturation are passed through as they are, so 1.3 stays 1.3.
                    layer.getContent().getMaskPart().getAdjustments().getContrast().setValue(rendererBean.contrast);
                }
                if (rendererBean.saturation == 1.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getSaturation().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getSaturation().setEnabled(true);
                    layer.getContent().getMaskPart().getAdjustments().getSaturation().setValue(rendererBean.saturation);
                }
                if (rendererBean.hue == 1.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getHue().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getHue().setEnabled(true);
                    DualValueFilter hue = layer.getContent().getMaskPart().getAdjustments().getHue();
                    // Hue is centred on 1 and written to both values of the dual filter: 1.25
                    // gives 0.25 for the first and for the second.
                    hue.setFirstValue(rendererBean.hue - 1);
                    layer.getContent().getMaskPart().getAdjustments().getHue().setSecondValue(rendererBean.hue - 1);
                }
                if (rendererBean.sharpen == 1.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getSharpness().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getSharpness().setEnabled(true);
                    // Sharpen and temperature are only centred: a sharpen of 1.5 gives 0.5, and a
                    // temperature of 0.8 gives -0.2.
                    layer.getContent().getMaskPart().getAdjustments().getSharpness().setValue(rendererBean.sharpen - 1);
                }
                if (rendererBean.temperature == 1.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getWarmth().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getWarmth().setEnabled(true);
                    layer.getContent().getMaskPart().getAdjustments().getWarmth().setValue(rendererBean.temperature - 1);
                }
                if (rendererBean.vignette == 0.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getVignette().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getVignette().setEnabled(true);
                    // Vignette is mapped as (1 - v * 0.5) * 0.5: 0.6 gives (1 - 0.3) * 0.5 = 0.35,
                    // and 1.0 gives 0.25, so a larger vignette gives a smaller stored value.
                    layer.getContent().getMaskPart().getAdjustments().getVignette().setValue((1.0F - rendererBean.vignette * 0.5F) * 0.5F);
                }
                if (rendererBean.shadows == 0.0F) {
                    layer.getContent().getMaskPart().getAdjustments().getShadows().setEnabled(false);
                } else {
                    layer.getContent().getMaskPart().getAdjustments().getShadows().setEnabled(true);
                    // Shadows are halved: 0.8 becomes 0.4.
                    layer.getContent().getMaskPart().getAdjustments().getShadows().setValue(rendererBean.shadows * 0.5F);
                }
            }
        } else {
            // This branch matches the mask-part branch above field for field and uses the same
            // mappings, but writes to the main part.
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getBrightness().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getBrightness().setValueChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getContrast().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getContrast().setValueChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getSaturation().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getSaturation().setValueChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getHue().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getHue().setFirstChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getHue().setSecondChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getSharpness().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getSharpness().setValueChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getWarmth().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getWarmth().setValueChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getVignette().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getVignette().setValueChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getShadows().setEnabledChanged(true);
            op.getChanges().getMainPartChanges().getAdjustmentChanges().getShadows().setValueChanged(true);
            LayerState layer2 = op.getLayer();
            if (layer2 != null) {
                if (rendererBean.brightness == 1.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getBrightness().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getBrightness().setEnabled(true);
                    // Same centring as the mask branch: 1.4 becomes 0.2.
                    layer2.getContent().getMainPart().getAdjustments().getBrightness().setValue((rendererBean.brightness - 1) * 0.5F);
                }
                if (rendererBean.contrast == 1.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getContrast().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getContrast().setEnabled(true);
                    layer2.getContent().getMainPart().getAdjustments().getContrast().setValue(rendererBean.contrast);
                }
                if (rendererBean.saturation == 1.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getSaturation().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getSaturation().setEnabled(true);
                    layer2.getContent().getMainPart().getAdjustments().getSaturation().setValue(rendererBean.saturation);
                }
                if (rendererBean.hue == 1.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getHue().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getHue().setEnabled(true);
                    DualValueFilter hue = layer2.getContent().getMainPart().getAdjustments().getHue();
                    hue.setFirstValue(rendererBean.hue - 1);
                    layer2.getContent().getMainPart().getAdjustments().getHue().setSecondValue(rendererBean.hue - 1);
                }
                if (rendererBean.sharpen == 1.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getSharpness().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getSharpness().setEnabled(true);
                    layer2.getContent().getMainPart().getAdjustments().getSharpness().setValue(rendererBean.sharpen - 1);
                }
                if (rendererBean.temperature == 1.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getWarmth().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getWarmth().setEnabled(true);
                    layer2.getContent().getMainPart().getAdjustments().getWarmth().setValue(rendererBean.temperature - 1);
                }
                if (rendererBean.vignette == 0.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getVignette().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getVignette().setEnabled(true);
                    // Same vignette mapping as the mask branch: 0.6 becomes 0.35.
                    layer2.getContent().getMainPart().getAdjustments().getVignette().setValue((1.0F - rendererBean.vignette * 0.5F) * 0.5F);
                }
                if (rendererBean.shadows == 0.0F) {
                    layer2.getContent().getMainPart().getAdjustments().getShadows().setEnabled(false);
                } else {
                    layer2.getContent().getMainPart().getAdjustments().getShadows().setEnabled(true);
                    layer2.getContent().getMainPart().getAdjustments().getShadows().setValue(rendererBean.shadows * 0.5F);
                }
            }
        }
    }

    /**
     * Switches off the main part's LUT and filtered image and clears the cube. Only the enabled
     * flags are raised, so the cleared cube is marked as changed only where a caller raises the
     * cube flag itself.
     */
    public final void resetLutFilter(LayerOperation op) {
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getFilteredImage().setEnabled(false);
            layer.getContent().getMainPart().getLut().setEnabled(false);
            layer.getContent().getMainPart().getLut().setCube(null);
        }
        op.getChanges().getMainPartChanges().getLutChanges().setEnabledChanged(true);
        op.getChanges().getMainPartChanges().getFilteredImageChanges().setEnabledChanged(true);
    }

    /**
     * Clears the main part's overlay image and disables both the overlay and the filtered image,
     * raising all three related flags. setLayerCube calls it after setting the LUT so the LUT does
     * not stack on an earlier overlay or filter result.
     */
    public final void setGlowTexture(LayerOperation op) {
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getFilteredImage().setEnabled(false);
            layer.getContent().getMainPart().getOverlayImage().setBitmap(null);
            layer.getContent().getMainPart().getOverlayImage().setEnabled(false);
        }
        op.getChanges().getMainPartChanges().getOverlayImageChanges().setBitmapChanged(true);
        op.getChanges().getMainPartChanges().getOverlayImageChanges().setEnabledChanged(true);
        op.getChanges().getMainPartChanges().getFilteredImageChanges().setEnabledChanged(true);
    }

    /**
     * Entry point for callers that build their own operation; it goes through the same queue and
     * redraw as every built-in setter.
     */
    public final void postOperation(@NotNull LayerOperation op) {
        submitOperation(op);
    }

    /**
     * Moves the layer at startLayerIndex to endLayerIndex with the Switch action; both indices are
     * passed on without checks.
     */
    public final void switchLayer(int startLayerIndex, int endLayerIndex) {
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setIndex(startLayerIndex);
        op.setAction(LayerAction.Switch);
        op.setTargetIndex(endLayerIndex);
        submitOperation(op);
    }

    /**
     * Removes every Common layer in one operation that carries no layer state. Background and
     * watermark are not named by this action.
     */
    public final void clearAllLayers() {
        LayerOperation op = new LayerOperation();
        op.setAction(LayerAction.RemoveAllCommon);
        submitOperation(op);
    }

    /**
     * Attaches the renderer to the GL surface and wires its listeners; it is called once before
     * rendering starts. The context version and EGL config are set before setRenderer attaches the
     * renderer. The EGL context is kept across pause so textures held by the renderer survive.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initRenderer() {
        setEGLContextClientVersion(2);
        setEglConfig(8, 8, 8, 8, 16, 8);
        setRenderer(this.renderer);
        setRenderMode(0);
        setPreserveEGLContextOnPause(true);
        this.renderer.setLayerListener(new LayerRenderer.LayerListener() {
            // The renderer reports the operations it applied, and the overlay replays them so its
            // view of the layers matches what was drawn.
            @Override
            public void onOperations(@NotNull ArrayList<LayerOperation> operation) {
                StickerView layerOperation = LayerGLView.this.getLayerOperation();
                if (layerOperation != null) {
                    layerOperation.applyOperations(operation);
                }
            }

            // When the renderer is ready, a frame is requested at once and again 500 ms later, so
            // a layer that was not ready for the first frame still appears.
            @Override
            public void onRenderReady() {
                LayerGLView.this.requestRedraw();
                LayerGLView layerGLView = LayerGLView.this;
                layerGLView.postDelayed(layerGLView::requestRedraw, 500L);
            }
        });
        // A single permanent callback is registered with the renderer and forwards to whatever
        // exportCallback holds at delivery time, so export methods only swap the field and never
        // register again.
        this.renderer.setBitmapCallback(new LayerRenderer.BitmapCallback() {
            @Override
            public void onBitmap(@Nullable Bitmap bitmap) {
                LayerRenderer.BitmapCallback exportBitmapCallback = LayerGLView.this.getExportBitmapCallback();
                if (exportBitmapCallback != null) {
                    exportBitmapCallback.onBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Converts an overlay rect from view pixels into normalized corners using the view's current
     * width and height, and sends it as the background main-part rect. It is called from the
     * matrix listener set up in setLayerOperationView.
     */
    public final void applyRectChange(RectF rect) {
        QuadCorners corners = new QuadCorners(null, null, null, null, 15, null);
        corners.setFromRect(rect);
        // The mapping uses the current view size, so a rect reported before the first layout, when
        // width and height are still zero, goes through mapToNormalized with zero dimensions.
        QuadCorners normalized = corners.mapToNormalized(getWidth(), getHeight());
        LayerOperation op = new LayerOperation();
        op.setLayer(new LayerState(null, 0, null, 7, null));
        op.setKind(OverlayKind.Background);
        op.setAction(LayerAction.Modify);
        op.getChanges().getMainPartChanges().getShapeChanges().setRectChanged(true);
        LayerState layer = op.getLayer();
        if (layer != null) {
            layer.getContent().getMainPart().getShape().setRect(normalized);
        }
        submitOperation(op);
    }

    /**
     * Rendering is disabled before release so no frame is requested while resources are being
     * freed. onDetachedFromWindow calls this method.
     */
    public final void releaseRenderer() {
        this.renderer.setRenderEnabled(false);
        this.renderer.release();
    }

    /**
     * Queues the operation on the renderer, then requests a redraw so each edit is drawn in a
     * frame. Every setter above funnels through here, so operations reach the renderer in the
     * order the calls were made.
     */
    public final void submitOperation(LayerOperation op) {
        this.renderer.queueOperation(op);
        requestRedraw();
    }
}
