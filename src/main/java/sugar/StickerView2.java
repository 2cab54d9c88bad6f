package sugar;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.editor.core.layers.filter.FilterData;
import app.feed.adapter2.WatermarkBean;
import app.editor.core.layers.sticker.model.WatermarkLayer;
import app.editor.core.layers.zoom.OnScaleChangeListener;
import app.editor.core.layers.zoom.OnViewDragListener;
import app.editor.core.layers.zoom.ScaleCallback;

/**
 * The layered sticker view's operations for its editors (the members {@link StickerView} gives): layers added,
 * placed, aligned, ordered, selected and taken off, the background and its mask, the watermark, the eraser.
 */
public interface StickerView2 {
    ImageAdjustments getBackgroundEditRendererBean();

    FocusItemState getBackgroundLayerElement();

    BaseLayer getBackgroundLayerMask();

    CutoutSticker getCurrentEffectsSticker();

    List<CutoutSticker> getCutoutLayerList();

    ImageAdjustments getEditRendererBean();

    BaseLayer getHandingGroupLayer();

    BaseLayer getHandingLayer();

    int getImageAlphaVal();

    Matrix getImageMatrix();

    OperationListener getLayerOperationListener();

    List<BaseLayer> getLayersList();

    CutoutSticker getMainCutoutSticker();

    float getScale();

    int getSelectMode();

    Rect getStickerClipRect();

    int getStickerCount();

    boolean getTransparentBackground();

    BaseLayer getWatermarkLayer();

    void setApplyTemplateFlag(boolean state);

    void setBackgroundDeleteEnable(boolean enable);

    void setBackgroundEditRendererBean(ImageAdjustments backgroundEditRendererBean);

    void setBackgroundFilterData(FilterData filterData);

    void setBackgroundLayerElement(FocusItemState backgroundElement);

    void setBackgroundLayerMask(MaskLayer backgroundMask);

    void setBackgroundLayerSelectEnable(boolean enable);

    void setBgImageBitmap(Bitmap bitmap);

    void setBorder(boolean border);

    void setDeleteIconEnable(boolean enable);

    void setDrawMode(int mode);

    void setEditRendererBean(ImageAdjustments editRendererBean);

    void setEnableDoubleClickTip(boolean enable);

    void setEnableSingleClickTip(boolean enable);

    void setEraserType(int type);

    void setIcons(boolean icons);

    void setLockedHandlingLayer(boolean locked);

    void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener);

    void setOnViewDragListener(OnViewDragListener dragListener);

    void setOperationIconTurnDownEnable(boolean enable);

    void setPenSize(int size);

    void setPenType(int type);

    void setTemplateMode(int mode);

    void setTransparentBackground(boolean transparentBg);

    void setWatermarkClickEnable(boolean watermarkClickEnable);

    void setZoomable(boolean zoomable);

    void alignLayerTop(BaseLayer layer);

    void alignLayerRight(BaseLayer layer);

    void moveLayerDown();

    boolean undo();

    void restoreMaskLayer(BaseLayer layer);

    void resetEraser();

    WatermarkLayer addWatermark(Bitmap bitmap, boolean custom, boolean select, WatermarkBean config, boolean restore);

    void toggleLayerLock();

    StickerView2 setOperationListener(OperationListener onStateChangedListener);

    boolean commitEraser();

    void selectBackground();

    void clearLayers();

    void clearSelection();

    int getLayerIndex(BaseLayer layer);

    void bringMainCutoutForward(BaseLayer layer);

    void onZoomIconMove(MotionEvent event);

    void alignLayerBottom(BaseLayer layer);

    boolean removeWatermark();

    void setScale(float scale, ScaleCallback callback);

    void notifyImageMatrixChanged();

    void moveLayerUp();

    void translateLayer(BaseLayer layer, float dx, float dy);

    void removeEffectsSticker();

    void cacheBackgroundBitmap();

    boolean deleteLayer(BaseLayer layer);

    MaskLayer createBackgroundMask(Bitmap bitmap);

    StickerView2 insertLayer(BaseLayer layer, int index);

    void refreshWatermark();

    StickerView2 addSticker(BaseLayer layer, int gravity, float scale);

    MaskLayer addMaskLayer(CutoutSticker imageLayer, Bitmap bitmap);

    void relayout();

    boolean canUndo();

    void selectEffectsSticker();

    void cancelEraser();

    void editCurrentLayer();

    void setStickerClipPadding(int left, int top, int right, int bottom);

    void fitLayerScaleToImage(BaseLayer layer);

    StickerView2 setPreviewMode(boolean preview);

    void scaleLayer(BaseLayer layer, float sx, float sy, float px, float py);

    boolean deleteCurrentLayer();

    boolean redo();

    StickerView2 addLayer(BaseLayer layer);

    boolean canRedo();

    void fitLayerWidthBottom(BaseLayer layer);

    boolean setCurrentLayer(BaseLayer sticker);

    StickerView2 addLayerAboveEffects(BaseLayer layer, boolean aboveEffects);

    void alignLayerLeft(BaseLayer layer);

    BaseLayer getFirstCutoutLayer();

    void refreshLayer(BaseLayer layer);

    ColorFilter getColorFilter();

    void setBringToFrontCurrentSticker(BaseLayer layer);

    void setScaleType(ImageView.ScaleType scaleType);

    void setTransparentBackgroundResId(int resId);

    void setViewVisibility(int visibility);

    void setOutlineEnable(boolean enable);

    StickerView2 setEditable(boolean editable);

    boolean containsArea(int left, int top, int right, int bottom);

    void refresh();
}
