/*
 * Editing surface that wraps a StickerContainerView and forwards background, layer, watermark,
 * filter and edit-mode calls to it and to its StickerView. initView inflates the layout, finds the
 * container and applies mode 0, so the container exists before any setter runs. The view itself
 * keeps only the background bitmap and the last applied filter and its strength; everything else
 * lives in the container. Some getters guard against a missing container and return empty values,
 * while most setters call it directly.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.selvorix.R;

import java.util.List;

import app.cartoon.filter.download.FilterModel;
import app.sticker.LayerOperationListener;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.ads.filter.ImageAdjustments;
import app.panel.params.EffectParams;
import app.editor.core.layers.filter.FilterData;
import app.camera.focus.FocusItemState;
import app.core.common.ui.ToastUtil;

public class StickerEditView extends FrameLayout {
    public StickerContainerView stickerLayout;
    public LoadingFrameLayout loadingFrame;
    /**
     * Holds the last bitmap accepted by setBackgroundBitmap; null bitmaps are ignored, so it keeps
     * its previous value.
     */
    public Bitmap backgroundBitmap;
    /**
     * Filter and strength from the last applyFilter call; the strength changes only when a filter
     * is given.
     */
    public FilterModel currentFilter;
    public float currentFilterPercent;

    public StickerEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public FilterData getBackgroundEditFilter() {
        return getStickerLayout().getStickerView().getBackgroundLayerElement().filterData;
    }

    public ImageAdjustments getBackgroundEditRendererBean() {
        return stickerLayout.getBackgroundEditRendererBean();
    }

    public FocusItemState getBackgroundLayerElement() {
        return getStickerLayout().getStickerView().getBackgroundLayerElement();
    }

    public FilterModel getCurrentFilter() {
        return currentFilter;
    }

    public float getCurrentFilterPercent() {
        return currentFilterPercent;
    }

    /**
     * Never returns null: a missing container and missing adjustments both yield a fresh
     * ImageAdjustments, which is not attached to the container until it is passed to
     * setEditRendererBean.
     */
    public ImageAdjustments getEditRendererBean() {
        if (stickerLayout == null)
            return new ImageAdjustments();

        ImageAdjustments imageAdjustments = stickerLayout.getBackgroundEditRendererBean();
        if (imageAdjustments == null)
            imageAdjustments = new ImageAdjustments();
        return imageAdjustments;
    }

    /**
     * Returns the container's handling layer, or null when there is no container.
     */
    public BaseLayer getHandingLayer() {
        if (stickerLayout != null) {
            return stickerLayout.getHandingLayer();
        }
        return null;
    }

    public Matrix getImageMatrix() {
        return getStickerLayout().getStickerView().getImageMatrix();
    }


    public StickerContainerView getStickerLayout() {
        return stickerLayout;
    }

    public List<BaseLayer> getStickerList() {
        return getStickerLayout().getStickerView().getLayersList();
    }

    /**
     * Returns 0 when there is no container, instead of failing.
     */
    public int getStickerSize() {
        if (stickerLayout != null) {
            return stickerLayout.getStickerView().getLayersList().size();
        }
        return 0;
    }

    public StickerView getStickerView() {
        if (stickerLayout == null)
            return null;
        return stickerLayout.getStickerView();
    }

    /**
     * The order matters: the container must be looked up before setEditMode(0), which uses it.
     * Zooming is turned off and touch and layer editing are turned on before the mode is applied.
     */
    public final void initView(Context paramContext, @Nullable AttributeSet attributeSet) {
        inflate(paramContext, R.layout.z1, this);

        this.stickerLayout = findViewById(R.id.aqv);
        this.loadingFrame = findViewById(R.id.ii);
        StickerContainerView stickerLayoutLocal = this.stickerLayout;
        stickerLayoutLocal.setZoomable(false);
        stickerLayoutLocal.getStickerView().setTouchEnable(true);
        stickerLayoutLocal.getStickerView().setLayerLocked(false);
        stickerLayoutLocal.setOperationIconTurnDownEnable(true);
        setEditMode(0);
    }

    /**
     * A null bitmap returns early and leaves both this field and the container unchanged;
     * paramBoolean is passed on unchanged.
     */
    public void setBackgroundBitmap(Bitmap paramBitmap, boolean paramBoolean) {
        if (paramBitmap == null) {
            return;
        }
        this.backgroundBitmap = paramBitmap;
        this.stickerLayout.setBackgroundBitmap(paramBitmap, paramBoolean);
    }

    public void setBackgroundLayerElement(FocusItemState paramBackgroundLayerElement) {
        getStickerLayout().getStickerView().setBackgroundLayerElement(paramBackgroundLayerElement);
    }

    /**
     * Same as setBackgroundBitmap with false as the flag.
     */
    public void setBitmap(Bitmap paramBitmap) {
        setBackgroundBitmap(paramBitmap, false);
    }

    /**
     * Border and icons are switched together; without a container nothing happens.
     */
    public void setBorder(boolean paramBoolean) {
        if (this.stickerLayout != null) {
            this.stickerLayout.setBorder(paramBoolean);
            this.stickerLayout.setIcons(paramBoolean);
        }
    }

    /**
     * Only modes 0, 1 and 8 change anything; any other value leaves the container as it was. Each
     * mode sets only some flags, and a flag it skips keeps the value an earlier mode gave it, so
     * switching from mode 1 to mode 0 leaves the delete icon and background delete enabled.
     */
    public void setEditMode(int paramInt) {
        switch (paramInt) {
            default:
                break;
            // Both the handling layer and layer editing are locked, and the background layer
            // cannot be selected.
            case 8:
                this.stickerLayout.setDrawMode(0);
                this.stickerLayout.setLockedHandlingLayer(true);
                this.stickerLayout.setLockedLayersEdit(true);
                this.stickerLayout.setBackgroundLayerSelectEnable(false);
                this.stickerLayout.setBorder(true);
                this.stickerLayout.setIcons(true);
                this.stickerLayout.setZoomable(false);
                break;
            // The handling layer is locked but layers stay editable; delete icons, background
            // delete and watermark clicks are turned on.
            case 1:
                this.stickerLayout.setDrawMode(0);
                this.stickerLayout.setLockedHandlingLayer(true);
                this.stickerLayout.setLockedLayersEdit(false);
                this.stickerLayout.setBorder(true);
                this.stickerLayout.setIcons(true);
                this.stickerLayout.setDeleteIconEnable(true);
                this.stickerLayout.setBackgroundDeleteEnable(true);
                this.stickerLayout.setZoomable(false);
                this.stickerLayout.setWatermarkClickEnable(true);
                break;
            // Default mode applied by initView: nothing is locked, and background selection and
            // watermark clicks are off.
            case 0:
                this.stickerLayout.setDrawMode(0);
                this.stickerLayout.setLockedHandlingLayer(false);
                this.stickerLayout.setLockedLayersEdit(false);
                this.stickerLayout.setBorder(true);
                this.stickerLayout.setIcons(true);
                this.stickerLayout.setBackgroundLayerSelectEnable(false);
                this.stickerLayout.setZoomable(false);
                this.stickerLayout.setWatermarkClickEnable(false);
                break;
        }
    }

    /**
     * Does nothing without a container; the adjustments object is passed on unchanged.
     */
    public void setEditRendererBean(ImageAdjustments paramImageAdjustments) {
        if (stickerLayout == null) {
            return;
        }
        stickerLayout.setEditRendererBean(paramImageAdjustments);
    }


    public void setOnStickerOperationListener(LayerOperationListener paramOnStickerOperationListener) {
        this.stickerLayout.setLayerOperationListener(paramOnStickerOperationListener);
    }

    public void setPreviewMode(boolean paramBoolean) {
        this.stickerLayout.setPreviewMode(paramBoolean);
    }

    public void setZoomable(boolean paramBoolean) {
        this.stickerLayout.setZoomable(paramBoolean);
    }


    public void setCutout(CutoutSticker paramCutoutSticker) {
        this.stickerLayout.setCutoutSticker(paramCutoutSticker);
    }

    public void addCutout(CutoutSticker paramCutoutSticker) {
        this.stickerLayout.addLayer(paramCutoutSticker);
    }

    public void removeWatermark() {
        // A null layer clears the watermark
        stickerLayout.getStickerView().removeWatermark();
    }

    /**
     * Clearing the deleted flag and refreshing brings the watermark back; nothing happens if the
     * StickerView has no watermark layer.
     */
    public void restoreWatermark() {
        BaseLayer baseLayer = stickerLayout.getStickerView().getWatermarkLayer();
        if (baseLayer != null) {
            baseLayer.setDeleted(false);
            stickerLayout.getStickerView().refreshWatermark();
        }
    }

    public void resetLayers() {
        stickerLayout.clearLayers();
    }

    public void bringLayerToFront() {
        // If the handling layer already sits at the last index of the layer list, a toast is shown
        // instead of moving it; with three layers, index 2 shows the toast.
        if (stickerLayout.getStickerView().getLayerIndex(stickerLayout.getHandingLayer()) == stickerLayout.getStickerView().getLayersList().size() - 1) {
            ToastUtil.showToast(getContext(), R.string.a0p);
        } else {
            stickerLayout.bringLayerToFront(stickerLayout.getHandingLayer());
        }
    }

    /**
     * The filter is recorded even when the container is missing, and filterStrength is also
     * written into the model's percent field, which changes the passed model. A null model clears
     * currentFilter but leaves currentFilterPercent at its previous value, and the container still
     * receives the call with null.
     */
    public void applyFilter(BaseLayer layer, FilterModel filterModel, float filterStrength, EffectParams originalData) {
        this.currentFilter = filterModel;
        if (filterModel != null) {
            filterModel.percent = filterStrength;
            currentFilterPercent = filterStrength;
        }

        if (this.stickerLayout == null) {
            return;
        }

        this.stickerLayout.applyEffectParams(layer, filterModel, filterStrength, originalData);
    }


}
