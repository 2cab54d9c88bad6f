/*
 * Bridges the sticker editing view and the GL layer view: layer edits in StickerView reach this
 * class through the listener registered in the constructor and through direct calls, and each edit
 * becomes either a direct LayerGLView call or a LayerState operation passed to submitOperation. An
 * operation pairs an AppContext holding new values (the main renderer, or the mask renderer for a
 * MaskLayer) with an UpdateFlags object in which every field written is set to true. Layer
 * geometry travels as a QuadCorners built from the bitmap's four corners mapped through the layer
 * matrix and normalized to the GL view size. Shared state covers the reused point arrays, a
 * path-keyed LUT bitmap cache, the layersHidden switch that blocks layer submissions, and
 * previewBitmap, which blur conversion reads, so setPreviewBitmap has to run before blur values
 * are built for the new image.
 */
package app.editor.core.canvas.ui.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

import sugar.LayerGLView;
import sugar.StickerView;

import app.data.core.core.core.background.EffectConfig;
import app.ads.filter.ImageAdjustments;
import app.ads.filter.FilterItem;
import app.data.core.core.core.filter.FilterManager;
import app.data.core.core.core.filter.LutReader;
import app.data.core.core.core.store.EffectStore;
import app.editor.core.canvas.adjust.EffectSelection;
import app.editor.core.canvas.model.LayerSpec;
import app.editor.core.canvas.sticker.LoadMoreAdapter;
import app.sticker.Stroke;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.drawing.layer.PaintLayer;
import app.drawing.layer.TouchResult;
import app.photo.blend.mode.BlendConfig;
import app.editor.core.canvas.ui.effect.blur.BlurConfig;
import app.camera.focus.FocusItemState;
import app.render.core.core.canvas.AppContext;
import app.render.core.core.canvas.BlurMode;
import app.graphics.shapes.BlurShape;
import app.render.core.core.canvas.CursorCircle;
import app.render.core.core.canvas.ShapeMode;
import app.core.state.LayerAction;
import app.render.core.operation.LayerState;
import app.core.state.OverlayKind;
import app.render.core.operation.UpdateFlags;
import app.render.core.operation.params.LayerConfig;
import app.core.state.FilterParams;
import app.core.render.texture.QuadCorners;
import app.render.texture.process.core.BlurFilter;
import app.graphics.shapes.BlurType;

/**
 * Translates the sticker view's layers and their settings into operations for the GL layer view.
 */
public class AdEventCallback {

    /**
     * Scratch source array of four x,y corner pairs, overwritten by every mapPoints call.
     */
    public final float[] pointBuffer = new float[8];
    /**
     * Receives the mapped corners in createQuad; it is reused across calls, so its values hold
     * only until the next createQuad.
     */
    public final float[] mappedPoints = new float[8];
    public final LayerGLView layerView;
    public final StickerView stickerView;
    /**
     * LUT bitmaps keyed by file path, filled by loadBitmap; a path whose decode returned null is
     * stored with a null value and decoded again on the next lookup.
     */
    public final WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();
    /**
     * While true, setLayerVisible submits nothing; setLayerLock sets it and, when clearing it,
     * resubmits every layer.
     */
    public boolean layersHidden = false;
    /**
     * Last bitmap given to setPreviewBitmap; applyBlur divides its width by the display rect width
     * to turn bitmap-pixel blur values into display units.
     */
    public Bitmap previewBitmap;

    /**
     * Registers the two views with each other through this helper, then installs a listener that
     * forwards selection, reordering and transform changes to the GL view.
     */
    public AdEventCallback(LayerGLView glView, StickerView view) {
        this.layerView = glView;
        this.stickerView = view;
        view.setGLDataHelper(this);
        glView.setLayerOperationView(view);

        view.setOnLayerListener(new LoadMoreAdapter() {
            @Override
            public void onLayerSelected(BaseLayer layer, int index) {
                // An index of -1 is skipped; any other index is activated, with the flag telling
                // the GL view whether the layer is a mask.
                if (index == -1) {
                    return;
                }
                layerView.setLayerActive(index, layer instanceof MaskLayer);
            }

            @Override
            public void onLayerMoved(BaseLayer layer, int newIndex) {
                // Reordering is keyed by the spec id, so a layer with index -1 or without a
                // LayerSpec keeps its current GL position.
                if (newIndex == -1) {
                    return;
                }
                LayerSpec spec = layer.getState();
                if (spec == null) {
                    return;
                }
                layerView.setLayerOrder(spec.id, newIndex);
            }

            @Override
            public void onLayerScaleStart() {
                layerView.setLayerActive(-1, true);
            }

            @Override
            public void onLayerChanged(BaseLayer layer, Matrix matrix) {
                // Each layer type sends its new transform through a different LayerGLView call;
                // all first turn the matrix into a normalized quad over the layer's own bitmap,
                // and a null bitmap stops the update.
                if (layer instanceof CutoutSticker) {
                    Bitmap bmp = layer.getBitmap();
                    if (bmp == null) {
                        return;
                    }
                    QuadCorners quad = mapToNormalized(matrix, bmp);
                    int index = layerIndexOf(AdEventCallback.this, layer);
                    if (index >= 0 && layerView != null) {
                        layerView.sendLayerMatrix(layer.getId(), quad, index, matrix);
                    }
                } else if (layer instanceof MaskLayer) {
                    MaskLayer mask = (MaskLayer) layer;
                    Bitmap maskBmp = mask.getMaskBitmap();
                    if (maskBmp == null) {
                        return;
                    }
                    QuadCorners quad = mapToNormalized(matrix, maskBmp);
                    // The background mask is addressed by id alone; any other mask also needs a
                    // list index of 0 or more before its update is sent.
                    if (layer == stickerView.getBackgroundLayerMask()) {
                        layerView.setLayerMaskBitmap(layer.getId(), quad, matrix);
                    } else {
                        int index = layerIndexOf(AdEventCallback.this, layer);
                        if (index >= 0 && layerView != null) {
                            layerView.setLayerBlendMode(layer.getId(), quad, index, matrix);
                        }
                    }
                } else if (layer instanceof TouchResult) {
                    // TouchResult layers are sent by id, quad and matrix, with no list index.
                    Bitmap textBmp = layer.getBitmap();
                    if (textBmp == null) {
                        return;
                    }
                    QuadCorners quad = mapToNormalized(matrix, textBmp);
                    if (layerView != null) {
                        layerView.setLayerRect(layer.getId(), quad, matrix);
                    }
                }
            }
        });
    }

    /**
     * Static route to indexOfLayer, used by the anonymous listener above to reach the enclosing
     * instance.
     */
    public static int layerIndexOf(AdEventCallback helper, BaseLayer layer) {
        return helper.indexOfLayer(layer);
    }

    // Render the eraser strokes into the paint layer bitmap, submit it, then update the magnifier cursor.
    public synchronized void updateEraser(final BaseLayer handingLayer, final Stroke stroke, final List<Stroke> strokes, Point cursorPos, Point cursorOffset, final int filterStrength) {
        // Only a CutoutSticker yields a bitmap here: its paint layer's strokes are cleared before
        // renderStrokes is called with the current stroke and list, and any other layer type ends
        // the call with nothing sent.
        PaintLayer paintLayer;
        Bitmap resultBitmap = null;
        if (handingLayer == null) {
            return;
        }
        if (handingLayer instanceof CutoutSticker) {
            paintLayer = ((CutoutSticker) handingLayer).getPaintLayer();
            paintLayer.clearStrokes();
            resultBitmap = paintLayer.renderStrokes(stroke, strokes);
        }
        if (resultBitmap == null) {
            return;
        }
        if (stroke != null) {
            Log.i("", "updateLayerEraser touchPoint: " + cursorPos);
        }
        // First operation modifies the layer at its list index, putting the rendered bitmap into
        // the renderer overlay and marking the overlay's enabled and bitmap fields.
        LayerState lyenaState = new LayerState();
        LayerConfig layenaConfig = new LayerConfig();
        int layerIndex = indexOfLayer(handingLayer);
        lyenaState.setMode(LayerAction.Modify);
        lyenaState.setLayerIndex(layerIndex);
        lyenaState.setParams(layenaConfig);
        AppContext renderer = layenaConfig.getContext().getRenderer();
        applyBlendFrom(lyenaState.getRenderer().getParams());
        setPaintBitmap(renderer, resultBitmap);
        layerView.submitOperation(lyenaState);

        // Second operation targets the magnifier overlay kind rather than a list index; with a
        // null cursorPos, as from updateEraserStrokes, setCursorPosition hides both cursor
        // circles.
        LayerState lyenaState2 = new LayerState();
        LayerConfig layenaConfig2 = new LayerConfig();
        lyenaState2.setLayerKind(OverlayKind.Magnifier);
        lyenaState2.setMode(LayerAction.Modify);
        lyenaState2.setParams(layenaConfig2);
        UpdateFlags magnifierParams = lyenaState2.getRenderer().getParams();
        AppContext renderer2 = layenaConfig2.getContext().getRenderer();
        applyMagnifierFrom(magnifierParams);
        setCursorPosition(renderer2, cursorPos, cursorOffset, filterStrength);
        layerView.submitOperation(lyenaState2);
    }

    /**
     * Sends a Modify built by createLayerState, which marks only the image's visible and quad
     * fields, leaving bitmap, blend and adjustments out.
     */
    public void submitModify(BaseLayer handingLayer) {
        LayerState lyenaState = createLayerState(handingLayer, indexOfLayer(handingLayer), LayerAction.Modify);
        layerView.submitOperation(lyenaState);
    }

    /**
     * Opacity is a percentage: 75 reaches the GL view as 0.75; the mask flag tells it whether the
     * index refers to a mask.
     */
    public void applyLayerBlend(final BaseLayer cutoutLayer, BlendConfig cutoutEffecter, int layerIndex) {
        boolean isMaskLayer = cutoutLayer instanceof MaskLayer;
        layerView.setLayerBlend(layerIndex, cutoutEffecter.getAlpha(), (cutoutEffecter.opacity) / 100.0f, isMaskLayer);
    }

    public void applyHandingLayerBlend(BlendConfig cutoutEffecter) {
        // Same conversion as applyLayerBlend, aimed at whichever layer the sticker view is
        // currently handling.
        int layerIndex = indexOfLayer(stickerView.getHandingLayer());
        boolean isMaskLayer = stickerView.getHandingLayer() instanceof MaskLayer;
        layerView.setLayerBlend(layerIndex, cutoutEffecter.getAlpha(), (cutoutEffecter.opacity) / 100.0f, isMaskLayer);
    }

    public void applyMaskLayer(MaskLayer backgroundLayerMask) {
        // Shape mode 1 maps to Shear and any other value to Cover, the same rule every MaskLayer
        // path in this class uses.
        Bitmap bmp = backgroundLayerMask.getMaskBitmap();
        if (bmp == null) {
            return;
        }
        QuadCorners quad = mapToNormalized(backgroundLayerMask.getMatrix(), bmp);
        ShapeMode shapeMode = backgroundLayerMask.getShapeMode() == 1 ? ShapeMode.Shear : ShapeMode.Cover;
        layerView.setMaskLayer(bmp, quad, shapeMode);
    }

    /**
     * Every list index sent to the GL view from this class comes from the sticker view's ordering
     * through this method.
     */
    public final int indexOfLayer(BaseLayer layer) {
        return stickerView.getLayerIndex(layer);
    }

    public final void setCursorPosition(AppContext frameState, Point cursorPos, Point cursorOffset, int filterStrength) {
        // The overlay is always enabled here; a non-null cursorPos shows both circles, null hides
        // them. cursorOffset must be non-null whenever cursorPos is, because it positions the
        // outer circle.
        frameState.getOverlay().setEnabled(true);
        if (cursorPos != null) {
            frameState.getOverlay().getOuterCircle().setVisible(true);
            frameState.getOverlay().getInnerCircle().setVisible(true);
            CursorCircle innerCircle = frameState.getOverlay().getInnerCircle();
            // The inner circle is half the brush size: filterStrength 40 gives a 20-wide inner
            // circle at cursorPos and a 40-wide outer circle at cursorOffset; integer division
            // makes 41 give 20 as well.
            int halfSize = filterStrength / 2;
            innerCircle.setWidth(halfSize);
            frameState.getOverlay().getInnerCircle().setHeight(halfSize);
            frameState.getOverlay().getInnerCircle().setX(cursorPos.x);
            frameState.getOverlay().getInnerCircle().setY(cursorPos.y);
            frameState.getOverlay().getOuterCircle().setColor(-1);
            frameState.getOverlay().getOuterCircle().setBorderColor(-3);
            frameState.getOverlay().getOuterCircle().setWidth(filterStrength);
            frameState.getOverlay().getOuterCircle().setHeight(filterStrength);
            frameState.getOverlay().getOuterCircle().setX(cursorOffset.x);
            frameState.getOverlay().getOuterCircle().setY(cursorOffset.y);
        } else {
            frameState.getOverlay().getOuterCircle().setVisible(false);
            frameState.getOverlay().getInnerCircle().setVisible(false);
        }
    }

    public void submitDefaultModify(BaseLayer handingLayer) {
        // Full Modify with visible true, rebuilding bitmap, quad, blend, adjustments, effect and
        // blur from the layer's LayerSpec.
        LayerState op = setLayerStateFor(handingLayer, indexOfLayer(handingLayer), LayerAction.Modify);
        layerView.submitOperation(op);
    }

    public void setLayerFilter(int layerIndex, boolean enable, EffectConfig filter) {
        layerView.setLayerFilter(layerIndex, enable, filter);
    }

    public void setLayerFilterParams(BaseLayer baseLayer, FilterParams filterParams) {
        int index = indexOfLayer(baseLayer);
        layerView.setLayerFilterParams(index, filterParams);
    }

    public final void hideAllLayerFlags(UpdateFlags flags) {
        // Sets the enabled and value flags of all eight adjustments to true, covering every field
        // applyAdjustments may write, whether a given adjustment ends up enabled or not.
        flags.getAdjust().getBrightness().setEnabled(true);
        flags.getAdjust().getBrightness().setValue(true);
        flags.getAdjust().getContrast().setEnabled(true);
        flags.getAdjust().getContrast().setValue(true);
        flags.getAdjust().getSaturation().setEnabled(true);
        flags.getAdjust().getSaturation().setValue(true);
        flags.getAdjust().getWhiteBalance().setEnabled(true);
        flags.getAdjust().getWhiteBalance().setTemperature(true);
        flags.getAdjust().getWhiteBalance().setTint(true);
        flags.getAdjust().getGamma().setEnabled(true);
        flags.getAdjust().getGamma().setValue(true);
        flags.getAdjust().getExposure().setEnabled(true);
        flags.getAdjust().getExposure().setValue(true);
        flags.getAdjust().getVignette().setEnabled(true);
        flags.getAdjust().getVignette().setValue(true);
        flags.getAdjust().getSharpness().setEnabled(true);
        flags.getAdjust().getSharpness().setValue(true);
    }

    public void setBackgroundBlur(BlurConfig blurConfig) {
        // Background Modify carrying only blur: resetBlend marks the blur fields and applyBlur
        // fills their values from blurConfig.
        LayerState op = new LayerState();
        LayerConfig params = new LayerConfig();
        op.setMode(LayerAction.Modify);
        op.setLayerKind(OverlayKind.Background);
        op.setParams(params);
        AppContext frameState = params.getContext().getRenderer();
        resetBlend(op.getRenderer().getParams());
        applyBlur(frameState, blurConfig);
        layerView.submitOperation(op);
    }

    public final LayerState setLayerStateFor(BaseLayer handingLayer, int indexOfLayer, LayerAction specType) {
        // Visible-true form of buildLayerState.
        return buildLayerState(handingLayer, indexOfLayer, specType, true);
    }

    public void clearWatermarkLayer(ImageAdjustments watermarkLayenaConfig) {
        // A null config is replaced with a new ImageAdjustments before it reaches the background
        // group; the mask argument is always null here.
        if (watermarkLayenaConfig == null) {
            layerView.applyBackgroundGroup(new ImageAdjustments(), null);
        } else {
            layerView.applyBackgroundGroup(watermarkLayenaConfig, null);
        }
    }

    public void setSurfaceFilter(boolean isWhite, FilterParams backgroundLayenaConfig) {
        layerView.setTransparentBackground(isWhite, backgroundLayenaConfig);
    }

    public void setHandingMode(MaskLayer handingLayer, int maskType) {
        // The background mask is addressed with index -1; any other handled mask uses the index of
        // the handling group layer rather than its own.
        ShapeMode shapeMode = (maskType == 1) ? ShapeMode.Shear : ShapeMode.Cover;
        if (stickerView.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
            layerView.setHandingMask(-1, handingLayer, shapeMode);
        } else {
            int index = indexOfLayer(stickerView.getHandingGroupLayer());
            layerView.setHandingMask(index, handingLayer, shapeMode);
        }
    }

    public final void setPaintBitmap(AppContext frameState, Bitmap bitmap) {
        // The overlay's enabled state follows the bitmap, so passing null both switches it off and
        // sets its bitmap to null.
        if (bitmap == null) {
            frameState.getOverlay().setEnabled(false);
        } else {
            frameState.getOverlay().setEnabled(true);
        }
        frameState.getOverlay().setBitmap(bitmap);
    }

    public void applyLayerAdjustments(ImageAdjustments adjustments, int layerIndex, MaskLayer maskLayer) {
        layerView.applyLayerGroup(adjustments, layerIndex, maskLayer);
    }

    // Neutral values (1 for the first six, 0 for the last two) switch the adjustment off.
    public final void applyAdjustments(AppContext frameState, ImageAdjustments adjustments) {
        if (adjustments != null) {
            // Example: brightness 1.4 is sent as (1.4 - 1) * 0.5 = 0.2, while contrast and
            // saturation pass through unchanged.
            if (adjustments.brightness == 1.0F) {
                frameState.getAdjust().getBrightness().setEnabled(false);
            } else {
                frameState.getAdjust().getBrightness().setEnabled(true);
                frameState.getAdjust().getBrightness().setValue((adjustments.brightness - 1.0F) * 0.5F);
            }
            if (adjustments.contrast == 1.0F) {
                frameState.getAdjust().getContrast().setEnabled(false);
            } else {
                frameState.getAdjust().getContrast().setEnabled(true);
                frameState.getAdjust().getContrast().setValue(adjustments.contrast);
            }
            if (adjustments.saturation == 1.0F) {
                frameState.getAdjust().getSaturation().setEnabled(false);
            } else {
                frameState.getAdjust().getSaturation().setEnabled(true);
                frameState.getAdjust().getSaturation().setValue(adjustments.saturation);
            }
            // One white balance value drives both temperature and tint: 1.2 sends about 0.2 to
            // each.
            if (adjustments.whiteBalance == 1.0F) {
                frameState.getAdjust().getWhiteBalance().setEnabled(false);
            } else {
                frameState.getAdjust().getWhiteBalance().setEnabled(true);
                frameState.getAdjust().getWhiteBalance().setTemperature(adjustments.whiteBalance - 1.0F);
                frameState.getAdjust().getWhiteBalance().setTint(adjustments.whiteBalance - 1.0F);
            }
            // Exposure and gamma are sent as their offset from 1, so exposure 1.5 becomes 0.5.
            if (adjustments.exposure == 1.0F) {
                frameState.getAdjust().getExposure().setEnabled(false);
            } else {
                frameState.getAdjust().getExposure().setEnabled(true);
                frameState.getAdjust().getExposure().setValue(adjustments.exposure - 1.0F);
            }
            if (adjustments.gamma == 1.0F) {
                frameState.getAdjust().getGamma().setEnabled(false);
            } else {
                frameState.getAdjust().getGamma().setEnabled(true);
                frameState.getAdjust().getGamma().setValue(adjustments.gamma - 1.0F);
            }
            // Sharpness 0.6 is sent halved as 0.3; vignette 0.4 is sent as 1 - 0.2 = 0.8, so a
            // stronger vignette yields a smaller value.
            if (adjustments.sharpness == 0.0F) {
                frameState.getAdjust().getSharpness().setEnabled(false);
            } else {
                frameState.getAdjust().getSharpness().setEnabled(true);
                frameState.getAdjust().getSharpness().setValue(adjustments.sharpness * 0.5F);
            }
            if (adjustments.vignette == 0.0F) {
                frameState.getAdjust().getVignette().setEnabled(false);
            } else {
                frameState.getAdjust().getVignette().setEnabled(true);
                frameState.getAdjust().getVignette().setValue(1.0F - adjustments.vignette * 0.5F);
            }
        } else {
            // With no adjustments every stage is disabled and no value is written.
            frameState.getAdjust().getBrightness().setEnabled(false);
            frameState.getAdjust().getContrast().setEnabled(false);
            frameState.getAdjust().getSaturation().setEnabled(false);
            frameState.getAdjust().getSharpness().setEnabled(false);
            frameState.getAdjust().getGamma().setEnabled(false);
            frameState.getAdjust().getExposure().setEnabled(false);
            frameState.getAdjust().getVignette().setEnabled(false);
            frameState.getAdjust().getWhiteBalance().setEnabled(false);
        }
    }

    public final void resetBlend(UpdateFlags flags) {
        // Marks every blur field, from enabled and mode to center and feather, to go with the
        // values applyBlur writes on the matching AppContext.
        flags.getBlur().setEnabled(true);
        flags.getBlur().setAngle(true);
        flags.getBlur().setRadius(true);
        flags.getBlur().setStrength(true);
        flags.getBlur().setFeather(true);
        flags.getBlur().setMode(true);
        flags.getBlur().setCenterX(true);
        flags.getBlur().setCenterY(true);
    }

    public final Bitmap applyBlurBitmap(Bitmap blurredBitmap, BlurType blurType) {
        // Returns null when FocusItemState.isEmpty reports the input empty; otherwise a filter is
        // created for this call, released right after apply, and its result returned.
        if (FocusItemState.isEmpty(blurredBitmap)) {
            return null;
        }
        BlurFilter blurFilter = new BlurFilter();
        blurFilter.setBitmap(blurredBitmap);
        Bitmap resultBitmap = blurFilter.apply(blurType);
        blurFilter.release();
        return resultBitmap;
    }

    public final void setFilterNoop(UpdateFlags flags) {
        // Marks the LUT image, LUT data and effect fields, matching the values applyEffect may
        // write.
        flags.getLutImage().setIntensity(true);
        flags.getLutImage().setBitmap(true);
        flags.getLutImage().setSource(true);
        flags.getLutImage().setEnabled(true);
        flags.getLutData().setEnabled(true);
        flags.getLutData().setIntensity(true);
        flags.getLutData().setData(true);
        flags.getEffect().setEnabled(true);
        flags.getEffect().setBitmap(true);
    }

    public final LayerState createLayerState(BaseLayer handingGroupLayer, int indexOfLayer, LayerAction specType) {
        // A MaskLayer writes into the mask renderer and mask flags and maps its mask bitmap; any
        // other layer uses the main renderer and its own bitmap. The quad value is set only when a
        // bitmap exists.
        boolean isBackground = handingGroupLayer instanceof MaskLayer;
        LayerState op = new LayerState();
        op.setMode(specType);
        LayerConfig layer = new LayerConfig();
        layer.setLayerId(handingGroupLayer.getId());
        // Index -1 on a mask means the background mask and is sent as the background kind; any
        // other case, including -1 on a non-mask layer, is sent as a list index.
        if (indexOfLayer == -1 && isBackground) {
            op.setLayerKind(OverlayKind.Background);
        } else {
            op.setLayerIndex(indexOfLayer);
        }
        op.setParams(layer);
        Matrix matrix = handingGroupLayer.getMatrix();
        UpdateFlags flags;
        if (isBackground) {
            AppContext frameState = layer.getContext().getMaskRenderer();
            flags = op.getRenderer().getMaskParams();
            QuadCorners quad = mapToNormalized(matrix, ((MaskLayer) handingGroupLayer).getMaskBitmap());
            if (quad != null) {
                frameState.getImage().setQuad(quad);
            }
        } else {
            AppContext frameState = layer.getContext().getRenderer();
            flags = op.getRenderer().getParams();
            QuadCorners quad = mapToNormalized(matrix, handingGroupLayer.getBitmap());
            if (quad != null) {
                frameState.getImage().setQuad(quad);
            }
        }
        flags.getImage().setVisible(true);
        flags.getImage().setQuad(true);
        return op;
    }

    // Fills the four corner points of the bitmap, mapped through the matrix, into the given array.
    public void mapPoints(Matrix matrix, Bitmap bitmap, @NonNull float[] dst) {
        // Source corners are laid out as (0,0), (w,0), (0,h), (w,h), that is top-left, top-right,
        // bottom-left, bottom-right, and createQuad reads them in that order. For a 100x50 bitmap
        // translated by (10,20), dst becomes 10,20, 110,20, 10,70, 110,70.
        float[] src = pointBuffer;
        src[0] = 0.0F;
        src[1] = 0.0F;
        src[2] = bitmap.getWidth();
        float[] src2 = pointBuffer;
        src2[3] = 0.0F;
        src2[4] = 0.0F;
        src2[5] = bitmap.getHeight();
        pointBuffer[6] = bitmap.getWidth();
        pointBuffer[7] = bitmap.getHeight();
        matrix.mapPoints(dst, pointBuffer);
    }

    public void setLayerBlur(BaseLayer blurLayer, FilterItem filterItem, float fraction) {
        // A MaskLayer has resetMask called before the update and is flagged as background for the
        // GL call.
        int layerIndex = indexOfLayer(blurLayer);
        boolean isBackground;
        if (blurLayer instanceof MaskLayer) {
            ((MaskLayer) blurLayer).resetMask();
            isBackground = true;
        } else {
            isBackground = false;
        }
        // A null item clears the filter with fraction 1 and no bitmap or meta.
        if (filterItem == null) {
            layerView.setLayerBlur(layerIndex, isBackground, null, 1.0f, null);
            return;
        }
        // Type 0 items are LUT images decoded from their path; type 1 items carry raw LUT bytes
        // and are sent only if already loaded; other types send nothing.
        int type = filterItem.type;
        if (type == 0) {
            Bitmap bitmap = loadBitmap(filterItem);
            layerView.setLayerBlur(layerIndex, isBackground, bitmap, fraction, filterItem.meta);
        } else if (type == 1) {
            byte[] data = filterItem.data;
            if (data != null) {
                layerView.setLayerLutData(layerIndex, fraction, data);
            }
        }
    }

    public void submitBlurLayer(BaseLayer blurLayer, BlurConfig blurConfig, boolean isBackground) {
        // The config is stored in the layer's LayerSpec first, so later full rebuilds through
        // buildLayerState keep this blur; the operation itself marks only blur fields.
        LayerState op = new LayerState();
        LayerConfig layer = new LayerConfig();
        blurLayer.getState().blur = blurConfig;
        op.setMode(LayerAction.Modify);
        // The background kind and the list index are both set when isBackground is true; for a
        // mask layer the values and flags go to the mask renderer instead.
        if (isBackground) {
            op.setLayerKind(OverlayKind.Background);
        }
        op.setLayerIndex(indexOfLayer(blurLayer));
        op.setParams(layer);
        AppContext frameState = layer.getContext().getRenderer();
        UpdateFlags flags = op.getRenderer().getParams();
        if (blurLayer instanceof MaskLayer) {
            frameState = layer.getContext().getMaskRenderer();
            flags = op.getRenderer().getMaskParams();
        }
        resetBlend(flags);
        applyBlur(frameState, blurConfig);
        layerView.submitOperation(op);
    }

    public final void applyBlendFrom(UpdateFlags flags) {
        // Marks the overlay's enabled and bitmap fields, the pair setPaintBitmap writes.
        flags.getOverlay().setEnabled(true);
        flags.getOverlay().setBitmap(true);
    }

    public void applyBackgroundLut(FilterItem filterItem, float fraction) {
        // Same type rules as setLayerBlur, with raw LUT data sent to index -1 for the background;
        // a type 1 item without loaded data sends nothing.
        if (filterItem == null) {
            layerView.setBackgroundLut(null, 1.0F, null);
        } else {
            int type = filterItem.type;
            if (type == 1) {
                byte[] data = filterItem.data;
                if (data == null) {
                    return;
                }
                layerView.setLayerLutData(-1, fraction, data);
            } else if (type == 0) {
                Bitmap bitmap = loadBitmap(filterItem);
                layerView.setBackgroundLut(bitmap, fraction, filterItem.meta);
            }
        }
    }

    // Corner quad of the bitmap under the matrix, normalized to the GL view size.
    public QuadCorners mapToNormalized(Matrix matrix, Bitmap bitmap) {
        // Null when the bitmap is null; otherwise the pixel corners are normalized against the GL
        // view's current width and height.
        QuadCorners src = createQuad(matrix, bitmap);
        if (src == null) {
            return null;
        }
        return src.normalize(layerView.getWidth(), layerView.getHeight());
    }

    public void setLayerMode(MaskLayer handingLayer, int maskType) {
        // Unlike setHandingMode, this always targets index 0.
        ShapeMode shapeMode = (maskType == 1) ? ShapeMode.Shear : ShapeMode.Cover;
        layerView.setHandingMask(0, handingLayer, shapeMode);
    }

    public final Bitmap loadBitmap(FilterItem filterItem) {
        // Returns null for a null item, the manager's none item or an empty path. The cache is
        // checked first; a miss decodes the file on the calling thread.
        Bitmap bitmap = null;
        if (filterItem != null) {
            if (filterItem != FilterManager.INSTANCE.getNoneItem()) {
                String path = filterItem.path;
                if (!TextUtils.isEmpty(path)) {
                    bitmap = bitmapCache.get(path);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    // The result is stored even when decoding returned null.
                    bitmapCache.put(path, bitmap);
                }
            }
        }
        return bitmap;
    }

    public void submitLayer(BaseLayer layer, int pos) {
        // Sends an Add for normal layers and a Modify for masks, visible true; skipped while
        // layersHidden is set.
        setLayerVisible(layer, pos, true);
    }

    public void setLayerLock(boolean layerLock) {
        // Setting true only raises layersHidden. Setting false rebuilds the GL layers in two
        // passes, hidden first and then visible, and posts a refresh on the sticker view 500 ms
        // later.
        layersHidden = layerLock;
        if (!layerLock) {
            List<BaseLayer> layers = stickerView.getLayersList();
            for (int i = 0; i < layers.size(); i++) {
                BaseLayer layer = layers.get(i);
                setLayerVisible(layer, i, false);
                // A cutout's mask is sent at the same position i as its owning layer; masks always
                // go as Modify, normal layers as Add, all hidden.
                if (layer instanceof CutoutSticker) {
                    CutoutSticker cutoutSticker = (CutoutSticker) layer;
                    MaskLayer maskLayer = cutoutSticker.getMaskLayer();
                    if (maskLayer != null) {
                        setLayerVisible(maskLayer, i, false);
                    }
                }
            }

            // Second pass makes each layer and cutout mask visible with a full rebuild from its
            // LayerSpec, using the index the sticker view reports.
            for (int i = 0; i < layers.size(); i++) {
                BaseLayer layer = layers.get(i);
                submitDefaultModify(layer);
                if (layer instanceof CutoutSticker) {
                    CutoutSticker cutoutSticker = (CutoutSticker) layer;
                    MaskLayer maskLayer = cutoutSticker.getMaskLayer();
                    if (maskLayer != null) {
                        submitDefaultModify(maskLayer);
                    }
                }
            }
            stickerView.postDelayed(() -> {
                if (layerView != null) {
                    layerView.refresh();
                }
            }, 500);
        }
    }

    public void setPreviewBitmap(Bitmap originalBitmap, LayerSpec previewParams, boolean reload) {
        // Null input is ignored. previewBitmap is stored before applyPreview so applyBlur scales
        // against the new width; the GL layers are cleared, the background rebuilt from
        // previewParams, and only then does the sticker view get the bitmap.
        if (originalBitmap == null) {
            return;
        }
        previewBitmap = originalBitmap;
        layerView.clearAllLayers();
        applyPreview(previewParams, originalBitmap, reload);
        stickerView.setImageBitmap(originalBitmap);
    }

    public void setLayerSize(int width, int height) {
        layerView.resizeLayers(width, height);
    }

    public void setDefaultLayer(BaseLayer maskReference, MaskLayer handingLayer) {
        // Geometry and shape mode come from the mask, but the group index comes from
        // maskReference; a mask without a bitmap sends nothing.
        Bitmap mask = handingLayer.getMaskBitmap();
        if (mask == null) {
            return;
        }
        BaseLayer layer = maskReference;
        QuadCorners quad = mapToNormalized(handingLayer.getMatrix(), mask);
        int index = indexOfLayer(layer);
        ShapeMode shapeMode = handingLayer.getShapeMode() == 1 ? ShapeMode.Shear : ShapeMode.Cover;
        layerView.setGroupMask(index, mask, quad, shapeMode);
    }

    public final QuadCorners createQuad(Matrix matrix, Bitmap bitmap) {
        // A null bitmap gives null. Corners are copied out of mappedPoints at once, since the next
        // call overwrites that array.
        QuadCorners quad = new QuadCorners();
        if (bitmap != null) {
            mapPoints(matrix, bitmap, mappedPoints);
            float x0 = mappedPoints[0];
            float y0 = mappedPoints[1];
            float x1 = mappedPoints[2];
            float y1 = mappedPoints[3];
            float x2 = mappedPoints[4];
            float y2 = mappedPoints[5];
            float x3 = mappedPoints[6];
            float y3 = mappedPoints[7];
            quad.getLeftTop().setX(x0);
            quad.getLeftTop().setY(y0);
            quad.getRightTop().setX(x1);
            quad.getRightTop().setY(y1);
            quad.getLeftBottom().setX(x2);
            quad.getLeftBottom().setY(y2);
            quad.getRightBottom().setX(x3);
            quad.getRightBottom().setY(y3);
            return quad;
        }
        return null;
    }

    public final void applyMagnifierFrom(UpdateFlags flags) {
        // Marks the overlay and both circles' fields to go with the values setCursorPosition
        // writes for the magnifier.
        flags.getOverlay().setEnabled(true);
        flags.getOverlay().getOuterCircle().setVisible(true);
        flags.getOverlay().getOuterCircle().setSize(true);
        flags.getOverlay().getOuterCircle().setPosition(true);
        flags.getOverlay().getOuterCircle().setColor(true);
        flags.getOverlay().getInnerCircle().setVisible(true);
        flags.getOverlay().getInnerCircle().setPosition(true);
        flags.getOverlay().getInnerCircle().setColor(true);
    }

    // Type 0 selects a lookup filter (bitmap or raw data); any other type renders a stored effect into a bitmap.
    public final void applyEffect(AppContext frameState, EffectSelection selection, Bitmap bitmap) {
        if (selection != null) {
            // Lookup filter path: the id is resolved from the manager's known items, then by
            // loading it; one fixed id skips the lookup and is handled as no filter.
            if (selection.type == 0) {
                FilterItem filterItem = null;
                int id = selection.id;
                if (id != 200070) {
                    filterItem = FilterManager.INSTANCE.findById(id);
                    if (filterItem == null) {
                        filterItem = FilterManager.INSTANCE.loadById(selection.id);
                    }
                }
                if (filterItem != null) {
                    int itemType = filterItem.type;
                    if (itemType == 0) {
                        Bitmap lutBitmap = loadBitmap(filterItem);
                        frameState.getLutImage().setBitmap(lutBitmap);
                        frameState.getLutImage().setIntensity(selection.intensity);
                        frameState.getLutImage().setEnabled(true);
                    } else if (itemType == 1) {
                        // Raw LUT bytes are read from the item's path on first use and kept on the
                        // item for later calls; if reading yields null, the LUT data stage is
                        // disabled.
                        if (filterItem.data == null) {
                            filterItem.data = LutReader.from(new File(filterItem.path)).readBytes();
                        }
                        if (filterItem.data != null) {
                            frameState.getLutData().setData(filterItem.data);
                            frameState.getLutData().setIntensity(selection.intensity);
                            frameState.getLutData().setEnabled(true);
                        } else {
                            frameState.getLutData().setEnabled(false);
                        }
                    }
                } else {
                    // Without an item only the LUT image stage is disabled; the LUT data stage
                    // keeps whatever it had.
                    frameState.getLutImage().setEnabled(false);
                }
                // Choosing a lookup filter always turns the effect stage off.
                frameState.getEffect().setEnabled(false);
            } else {
                // Effect path: the config is found by id in the EffectStore with the app's global
                // context; only a config with a blurType and a non-null source bitmap yields an
                // effect, and every other outcome disables the effect.
                frameState.getLutImage().setEnabled(false);
                EffectConfig effectConfig = EffectStore.find(CameraApp.getGlobalContext(), selection.id);
                if (effectConfig != null) {
                    BlurType blurType = effectConfig.blurType;
                    if (blurType != null) {
                        if (bitmap != null) {
                            // The effect bitmap is rendered now from the source bitmap by
                            // applyBlurBitmap, and that result is what the GL view receives.
                            Bitmap effectBitmap = applyBlurBitmap(bitmap, blurType);
                            if (effectBitmap != null) {
                                frameState.getEffect().setEnabled(true);
                                frameState.getEffect().setBitmap(effectBitmap);
                                return;
                            }
                            frameState.getEffect().setEnabled(false);
                            return;
                        }
                        frameState.getEffect().setEnabled(false);
                        return;
                    }
                }
                frameState.getEffect().setEnabled(false);
            }
        } else {
            // No selection turns off both the LUT image and the effect.
            frameState.getLutImage().setEnabled(false);
            frameState.getEffect().setEnabled(false);
        }
    }

    public void setLayerVisible(BaseLayer layer, int pos, boolean b) {
        // Nothing is sent for a null layer, while layersHidden is set, or when layer.getBitmap()
        // is null. Masks go as Modify, other layers as Add, with b as the visibility.
        if (layer == null) {
            return;
        }
        if (layersHidden) {
            return;
        }
        Bitmap bitmap = layer.getBitmap();
        if (bitmap == null) {
            return;
        }

        boolean isMask = (layer instanceof MaskLayer);
        LayerState layerState = buildLayerState(layer, pos, isMask ? LayerAction.Modify : LayerAction.Add, b);
        layerView.submitOperation(layerState);
    }

    public final LayerState buildBackgroundState(LayerSpec spec, Bitmap d, boolean b) {
        // Full background Modify: image bitmap and visibility, adjustments, blur and effect, each
        // value paired with its marked flags; b true makes the image invisible.
        LayerState lyenaState = new LayerState();
        LayerConfig layerConfig = new LayerConfig();
        lyenaState.setMode(LayerAction.Modify);
        lyenaState.setLayerKind(OverlayKind.Background);
        lyenaState.setParams(layerConfig);
        AppContext frameState = layerConfig.getContext().getRenderer();
        UpdateFlags flags = lyenaState.getRenderer().getParams();
        if (b) {
            frameState.getImage().setVisible(false);
        } else {
            frameState.getImage().setVisible(true);
        }
        frameState.getImage().setBitmap(d);
        flags.getImage().setBitmap(true);
        flags.getImage().setVisible(true);
        hideAllLayerFlags(flags);
        applyAdjustments(frameState, spec.adjustments);
        resetBlend(flags);
        applyBlur(frameState, spec.blur);
        setFilterNoop(flags);
        // The effect is computed from the same bitmap d that is shown as the background.
        applyEffect(frameState, spec.effect, d);
        return lyenaState;
    }

    // Blur positions come in bitmap pixels and are converted to display coordinates.
    public final void applyBlur(AppContext frameState, BlurConfig blurConfig) {
        boolean enabled = false;
        if (blurConfig == null) {
            frameState.getBlur().setEnabled(false);
            return;
        }
        // Scale maps bitmap pixels to display pixels: a 2000-wide preview in a 1000-wide rect at
        // left 40, top 100 gives scale 2, so radius 300 becomes 150 and center (800, 600) becomes
        // (440, 400). Without a preview bitmap or rect, scale stays 1; without a rect, offsets are
        // 0.
        RectF displayRect = stickerView.getDisplayRect();
        Bitmap bitmap = previewBitmap;
        float scale = 1.0F;
        if (bitmap != null && displayRect != null) {
            scale = bitmap.getWidth() * 1.0F / displayRect.width();
        }
        int left = displayRect != null ? (int) displayRect.left : 0;
        int top = displayRect != null ? (int) displayRect.top : 0;
        // Strength is a percentage, 50 becoming 0.5; feather passes through unscaled.
        float strength = blurConfig.strength / 100.0F;
        int radius = (int) (blurConfig.radius / scale);
        int centerX = (int) (blurConfig.centerX / scale) + left;
        int centerY = (int) (blurConfig.centerY / scale) + top;
        float feather = blurConfig.feather;
        BlurShape blurShape = BlurShape.None;
        BlurMode blurMode = BlurMode.None;
        float angle = 0.0F;
        // Type 0 disables the blur; types 1 to 6 pick a full-image mode, 101 and 102 a Gaussian
        // blur shaped as a circle or two lines, and any other type enables it with no mode or
        // shape.
        switch (blurConfig.type) {
            case 0:
                blurShape = BlurShape.None;
                blurMode = BlurMode.None;
                break;
            case 1:
                blurShape = BlurShape.None;
                blurMode = BlurMode.Gaussian;
                enabled = true;
                break;
            case 2:
                blurShape = BlurShape.None;
                blurMode = BlurMode.Motion;
                // Only motion blur uses the angle, scaled by 1.8: 50 gives 90 and 100 gives 180.
                angle = blurConfig.angle * 1.8F;
                enabled = true;
                break;
            case 3:
                blurShape = BlurShape.None;
                blurMode = BlurMode.RadialSpin;
                enabled = true;
                break;
            case 4:
                blurShape = BlurShape.None;
                blurMode = BlurMode.RadialZoom;
                enabled = true;
                break;
            case 5:
                blurShape = BlurShape.None;
                blurMode = BlurMode.Pixelation;
                enabled = true;
                break;
            case 6:
                blurShape = BlurShape.None;
                blurMode = BlurMode.Boken;
                enabled = true;
                break;
            case 101:
                blurShape = BlurShape.Circle;
                blurMode = BlurMode.Gaussian;
                enabled = true;
                break;
            case 102:
                blurShape = BlurShape.TwoLines;
                blurMode = BlurMode.Gaussian;
                enabled = true;
                break;
            default:
                enabled = true;
                break;
        }
        // Every blur field is written whichever case was chosen, including for a disabled blur.
        frameState.getBlur().setEnabled(enabled);
        frameState.getBlur().setStrength(strength);
        frameState.getBlur().setMode(blurMode);
        frameState.getBlur().setAngle(angle);
        frameState.getBlur().setShape(blurShape);
        frameState.getBlur().setCenterX(centerX);
        frameState.getBlur().setCenterY(centerY);
        frameState.getBlur().setFeather(feather);
        frameState.getBlur().setRadius(radius);
    }

    public final LayerState createVisibilityState(BaseLayer layer, int indexOfLayer) {
        // Visibility-only Modify taken from layer.hidden, with the same -1 background rule for
        // masks as createLayerState.
        boolean isMask = layer instanceof MaskLayer;
        LayerState op = new LayerState();
        op.setMode(LayerAction.Modify);
        LayerConfig layerConfig = new LayerConfig();
        layerConfig.setLayerId(layer.getId());
        if (indexOfLayer == -1 && isMask) {
            op.setLayerKind(OverlayKind.Background);
        } else {
            op.setLayerIndex(indexOfLayer);
        }
        op.setParams(layerConfig);
        AppContext frameState;
        UpdateFlags flags;
        if (isMask) {
            frameState = layerConfig.getContext().getMaskRenderer();
            flags = op.getRenderer().getMaskParams();
        } else {
            frameState = layerConfig.getContext().getRenderer();
            flags = op.getRenderer().getParams();
        }
        if (layer.hidden) {
            frameState.getImage().setVisible(false);
        } else {
            frameState.getImage().setVisible(true);
        }
        flags.getImage().setVisible(true);
        return op;
    }

    public void postSetup() {
        layerView.clearCache();
    }

    public void applySelectedAdjustments(ImageAdjustments adjustments) {
        // Null adjustments are ignored; the sticker view's select mode decides which layers
        // receive them.
        if (adjustments == null) {
            return;
        }
        int selectMode = stickerView.getSelectMode();
        MaskLayer maskLayer = null;
        // Mode 0 applies to everything: each layer and cutout mask gets adjustments.copy() stored
        // in its LayerSpec before the GL update, and the background and its mask are included only
        // when the background isn't transparent.
        if (selectMode == 0) {
            int size = stickerView.getLayersList().size();
            List<BaseLayer> layersList = stickerView.getLayersList();
            for (int i = 0; i < size; i++) {
                BaseLayer layer = layersList.get(i);
                layer.getState().adjustments = adjustments.copy();
                layerView.applyLayerGroup(adjustments, i, null);
                if (layer instanceof CutoutSticker) {
                    MaskLayer cutoutMask = ((CutoutSticker) layer).getMaskLayer();
                    if (cutoutMask != null) {
                        cutoutMask.getState().adjustments = adjustments.copy();
                        layerView.applyLayerGroup(adjustments, i, cutoutMask);
                    }
                }
            }
            if (!stickerView.getTransparentBackground()) {
                layerView.applyBackgroundGroup(adjustments, null);
                BaseLayer backgroundLayerMask = stickerView.getBackgroundLayerMask();
                if (backgroundLayerMask != null) {
                    backgroundLayerMask.getState().adjustments = adjustments.copy();
                    layerView.applyBackgroundGroup(adjustments, (MaskLayer) backgroundLayerMask);
                }
            }
        } else if (selectMode == 1) {
            // Mode 1 updates only the handled layer and stores nothing in its LayerSpec; the
            // background mask goes to the background group, other layers to the handling group's
            // index, with the mask passed when the handled layer is one.
            int index = indexOfLayer(stickerView.getHandingGroupLayer());
            BaseLayer handingLayer = stickerView.getHandingLayer();
            if (handingLayer instanceof MaskLayer) {
                maskLayer = (MaskLayer) handingLayer;
            }
            if (handingLayer == stickerView.getBackgroundLayerMask()) {
                layerView.applyBackgroundGroup(adjustments, (MaskLayer) handingLayer);
            } else {
                layerView.applyLayerGroup(adjustments, index, maskLayer);
            }
        } else if (selectMode == 2) {
            // Mode 2 updates only the background, with no mask; other modes do nothing.
            layerView.applyBackgroundGroup(adjustments, null);
        }
    }

    public void submitVisibility(BaseLayer layer) {
        // Sends the layer's hidden state as a visibility-only Modify at its list index.
        LayerState op = createVisibilityState(layer, indexOfLayer(layer));
        layerView.submitOperation(op);
    }

    public void applyPreview(LayerSpec previewParams, Bitmap originalBitmap, boolean reload) {
        // Null params send nothing; reload becomes buildBackgroundState's b, so true hides the
        // background image.
        if (previewParams != null) {
            LayerState op = buildBackgroundState(previewParams, originalBitmap, reload);
            layerView.submitOperation(op);
        }
    }

    public void applyBackgroundBlend(BlendConfig blendConfig) {
        // The background is addressed as index -1 with the mask flag true; opacity 60 becomes 0.6.
        layerView.setLayerBlend(-1, blendConfig.getAlpha(), blendConfig.opacity / 100.0f, true);
    }

    public void setWatermark(BaseLayer layer) {
        if (layer == null) {
            return;
        }
        // The watermark goes to the GL view as a LayerConfig rather than a LayerState; its bitmap
        // is assigned before the null check, yet nothing is sent when that bitmap is null.
        LayerConfig layenaConfig = new LayerConfig();
        layenaConfig.getContext().getRenderer().getImage().setBitmap(layer.getBitmap());
        layenaConfig.setLayerId(layer.getId());
        Bitmap bitmap = layer.getBitmap();
        if (bitmap == null) {
            return;
        }
        QuadCorners quad = mapToNormalized(layer.getMatrix(), bitmap);
        if (quad != null) {
            layenaConfig.getContext().getRenderer().getImage().setQuad(quad);
        }
        layerView.setWatermarkLayer(layenaConfig);
    }

    public void clearLayerAdjust() {
        layerView.clearAdjust();
    }

    public final LayerState buildLayerState(BaseLayer layer, int indexOfLayer, LayerAction specType, boolean visible) {
        // Builds a layer's complete state: bitmap, quad, visibility, blend, adjustments, effect,
        // blur and a cleared paint overlay, with matching flags marked. Masks use the mask
        // renderer with their shape mode and mask bitmap; other layers use the main renderer with
        // their bitmap and spec id.
        boolean isMask = layer instanceof MaskLayer;
        LayerState op = new LayerState();
        op.setMode(specType);
        LayerConfig layerConfig = new LayerConfig();
        layerConfig.setLayerId(layer.getId());
        // Background addressing follows the same -1 rule as createLayerState.
        if (indexOfLayer == -1 && isMask) {
            op.setLayerKind(OverlayKind.Background);
        } else {
            op.setLayerIndex(indexOfLayer);
        }
        op.setParams(layerConfig);
        Matrix matrix = layer.getMatrix();
        AppContext frameState;
        UpdateFlags flags;
        if (isMask) {
            MaskLayer maskLayer = (MaskLayer) layer;
            int maskType = maskLayer.getShapeMode();
            frameState = layerConfig.getContext().getMaskRenderer();
            frameState.setShapeMode(maskType == 1 ? ShapeMode.Shear : ShapeMode.Cover);
            flags = op.getRenderer().getMaskParams();
            flags.setShapeMode(true);
            frameState.getImage().setBitmap(maskLayer.getMaskBitmap());
            QuadCorners quad = mapToNormalized(matrix, maskLayer.getMaskBitmap());
            if (quad != null) {
                frameState.getImage().setQuad(quad);
            }
        } else {
            frameState = layerConfig.getContext().getRenderer();
            flags = op.getRenderer().getParams();
            frameState.getImage().setBitmap(layer.getBitmap());
            QuadCorners quad = mapToNormalized(matrix, layer.getBitmap());
            if (quad != null) {
                frameState.getImage().setQuad(quad);
            }
        }
        frameState.getImage().setVisible(visible);
        flags.getBlend().setEnabled(true);
        flags.getBlend().setOpacity(true);
        flags.getBlend().setAlpha(true);
        flags.getImage().setVisible(true);
        flags.getImage().setBitmap(true);
        flags.getImage().setQuad(true);
        // The LayerSpec is used without a null check here, unlike onLayerMoved.
        LayerSpec spec = layer.getState();
        if (!isMask) {
            flags.getImage().setLayerId(true);
            frameState.getImage().setLayerId(spec.id);
        }
        // Blend opacity is a percentage, 80 becoming 0.8; blend enabled always follows visible,
        // with or without a stored blend.
        if (spec.blend != null) {
            frameState.getBlend().setAlpha(spec.blend.getAlpha());
            frameState.getBlend().setOpacity(spec.blend.opacity / 100.0F);
            frameState.getBlend().setEnabled(visible);
        } else {
            frameState.getBlend().setEnabled(visible);
        }
        hideAllLayerFlags(flags);
        applyAdjustments(frameState, spec.adjustments);
        setFilterNoop(flags);
        applyEffect(frameState, spec.effect, layer.getBitmap());
        resetBlend(flags);
        applyBlur(frameState, spec.blur);
        // The overlay flags are marked and the paint bitmap set to null, so a full rebuild
        // switches off any eraser overlay left by updateEraser.
        applyBlendFrom(flags);
        setPaintBitmap(frameState, null);
        return op;
    }

    public void applyBackgroundAdjustments(ImageAdjustments adjustments) {
        // Only the background mask's group is updated; without a background mask nothing is sent.
        if (adjustments == null) {
            return;
        }
        BaseLayer backgroundLayerMask = stickerView.getBackgroundLayerMask();
        if (backgroundLayerMask != null) {
            layerView.applyBackgroundGroup(adjustments, (MaskLayer) backgroundLayerMask);
        }
    }

    public void requestRender() {
        if (layerView != null) {
            layerView.requestRender();
        }
    }

    public void refreshView() {
        if (layerView != null) {
            layerView.refresh();
        }
    }

    public void updateEraserStrokes(BaseLayer handingLayer, Stroke stroke, List<Stroke> strokes) {
        // Stroke-only eraser update: the null cursor hides the magnifier circles, so the strength
        // of 0 is never used for sizing.
        updateEraser(handingLayer, stroke, strokes, null, null, 0);
    }
}
