/*
 * Covers layer access (current, group, watermark, background and cutout stickers), ordering and
 * visibility, zoom, flip and rotation, edit mode, rendering adjustments, touch input and cleanup.
 * Several setters return StickerView so calls can be chained. Layer events go to a
 * LayerOperationListener bound through bindLayerListener.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.drawing.layer.TouchResult;
import app.feed.adapter2.WatermarkBean;
import app.editor.ui.edit.filter.AppContext;
import app.editor.core.layers.zoom.OnScaleChangeListener;
import app.editor.core.layers.zoom.OnViewDragListener;
import app.editor.ui.edit.listener.ProgressRequestBody;

/**
 * 贴纸编辑视图对外提供的操作接口。
 */
public interface StickerView {

    /**
     * These getters carry no nullability annotation, so the contract does not promise a non-null
     * layer.
     */
    BaseLayer getHandingGroupLayer();

    BaseLayer getHandingLayer();

    BaseLayer getWatermarkLayer();

    List<CutoutSticker> getCutoutLayerList();

    CutoutSticker getCurrentEffectsSticker();

    CutoutSticker getMainCutoutSticker();

    BaseLayer getBackgroundLayerMask();

    FocusItemState getBackgroundLayerElement();

    /**
     * The background mask is set as a MaskLayer but read back through getBackgroundLayerMask as a
     * BaseLayer.
     */
    void setBackgroundLayerMask(MaskLayer bl);

    void setBackgroundLayerElement(FocusItemState element);

    /**
     * Accepts null explicitly, unlike most layer parameters.
     */
    boolean containsLayer(@Nullable BaseLayer layer);

    void setBackgroundLayerSelectEnable(boolean baseLayer);

    void setBringToFrontCurrentSticker(BaseLayer sticker);

    boolean isCutoutEnabled();

    float getScale();

    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * zoomTo takes a target scale plus a ProgressRequestBody; getScale, resetZoom and
     * getImageMatrix make up the rest of the zoom calls.
     */
    void zoomTo(float scale, ProgressRequestBody animate);

    void resetZoom();

    Matrix getImageMatrix();

    void flipHorizontal();

    void flipVertical();

    void rotateLeft();

    /**
     * Returns the view for chaining and takes both a step count and an angle.
     */
    StickerView rotateLayer(@NonNull BaseLayer layer, int steps, float angleDeg);

    boolean isEditable();

    void exitEditMode();

    void enterEditMode();

    StickerView setEditMode(boolean editable);

    int getSelectMode();

    /**
     * The only setter that returns a TouchResult; it also takes two flip flags, a WatermarkBean
     * and an animate flag.
     */
    TouchResult setWatermark(Bitmap watermark, boolean flipHorizontal, boolean flipVertical, WatermarkBean params, boolean animate);

    void setIcons(boolean isDraftReady);

    void setBgImageBitmap(Bitmap imgBitmap);

    /**
     * The foreground and the background each have their own ImageAdjustments, which are set and
     * read separately.
     */
    void setEditRendererBean(ImageAdjustments imageAdjustments);

    ImageAdjustments getEditRendererBean();

    void setBackgroundEditRendererBean(ImageAdjustments imageAdjustments);

    ImageAdjustments getBackgroundEditRendererBean();

    void setBackgroundFilterData(AppContext filterData);

    void setTransparentBackground(boolean transparentBackground);

    boolean getTransparentBackground();

    void setTransparentBackgroundResId(int backgroundResId);

    void resetState();

    void clearCache();

    void setOnViewDragListener(OnViewDragListener onViewDragListener);

    void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener);

    void setLockedHandlingLayer(boolean lockedHandlingLayer);

    void setEnableDoubleClickTip(boolean enableDoubleClickTip);

    void setWatermarkClickEnable(boolean enable);

    void setBackgroundDeleteEnable(boolean enable);

    void setEnableSingleClickTip(boolean enableSingleClickTip);

    boolean hasLayers();

    int getStickerCount();

    void clearLayers();

    int indexOfLayer(BaseLayer layer);

    boolean isDirty();

    void commitEdits();

    boolean isAnimating();

    void setTemplateMode(int normal);

    ColorFilter getColorFilter();

    int getImageAlphaVal();

    void setApplyTemplateFlag(boolean reusable);

    /**
     * Accepts null and returns the view for chaining.
     */
    StickerView bindLayerListener(@Nullable LayerOperationListener listener);

    boolean isRotating();

    Rect getStickerClipRect();

    void setPenType(int penType);

    void setLayerLocked(boolean locked);

    void setCropRect(int left, int top, int right, int bottom);

    /**
     * Reordering comes in three forms: one step up, one step down, or moveLayerTo with an explicit
     * order, which returns the view. indexOfLayer reports a layer's position.
     */
    void moveLayerUp(BaseLayer layer);

    void moveLayerDown(BaseLayer layer);

    StickerView setAutoFit(boolean autoFit);

    void updateLayerBounds(BaseLayer layer, float x, float y, float width, float height);

    void resetTransform();

    /**
     * Visibility can be set by flag here or through the separate hideLayer and showLayer calls.
     */
    StickerView setLayerVisible(@NonNull BaseLayer layer, boolean visible);

    List<BaseLayer> getLayersList();
    boolean isLocked();
    void setDrawMode(int mode);
    /**
     * Both factories return a MaskLayer built from a bitmap; createCutoutMask also receives a
     * CutoutSticker.
     */
    MaskLayer createMaskFrom(Bitmap bitmap);
    void applyLayerData(BaseLayer layer, float x, float y);
    void setSelectedLayer(BaseLayer layer);
    void setEraserType(int eraserType);
    BaseLayer getBackgroundLayer();
    StickerView moveLayerTo(@NonNull BaseLayer layer, int order);
    void refreshDraw();
    void setPenSize(int size);
    void deselectLayer();
    boolean containsPoint(int x, int y, int w, int h);

    LayerOperationListener getLayerOperationListener();
    void duplicateLayer();
    void setBorder(boolean border);
    void setDeleteIconEnable(boolean enable);
    void setOperationIconTurnDownEnable(boolean enable);
    void setViewVisibility(int visibility);
    void setZoomable(boolean zoomable);
    /**
     * Requires a non-null MotionEvent.
     */
    void handleTouchEvent(@NonNull MotionEvent event);
    MaskLayer createCutoutMask(CutoutSticker sticker, Bitmap bitmap);
    StickerView selectLayer(@NonNull BaseLayer layer);
    boolean isLayerSelected(BaseLayer layer);
    /**
     * deleteLayer requires a non-null layer, while removeLayer and the other per-layer calls below
     * carry no such mark.
     */
    void deleteLayer(@NonNull BaseLayer layer);
    void addLayer(BaseLayer layer);
    void removeLayer(BaseLayer layer);
    void updateLayer(BaseLayer layer);
    void hideLayer(BaseLayer layer);
    void showLayer(BaseLayer layer);
    void invalidateLayers();
    void releaseResources();
    void cancelTouch();
}
