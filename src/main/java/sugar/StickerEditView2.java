/*
 * A FrameLayout that inflates a layout holding a sticker container, a focus-blur overlay and an
 * unlock overlay, then forwards most calls to that StickerContainerView or its inner StickerView.
 * The constructor runs initView first, so every field is looked up before any other method can be
 * called. The view itself keeps only the background bitmap, the two visibility flags and the
 * current edit mode. setEditMode turns a numeric mode into a bundle of container flags plus the
 * overlay's visibility. Some methods check stickerLayout for null, but most dereference it
 * directly and assume the layout supplied it.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.ads.filter.FilterItem;
import app.cartoon.filter.download.FilterModel;
import app.sticker.LayerOperationListener;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.camera.focus.FocusItemState;
import app.cutout.ui.edit.filter.panel.HideOnAnimationEnd;
import app.photo.blend.mode.BlendConfig;
import app.cache6.Album;
import app.ui.feature.cutout.ads.AdModelHolder;
import app.main.core.nativead.ui.config.RewardAdCounter;
import app.editor.core.layers.filter.FilterData;
import app.editor.core.sticker.listener.MaskEffectCallback;
import app.stats.events.StatEventsKt;
import app.panel.params.EffectParams;

public class StickerEditView2 extends FrameLayout {

    /**
     * Looked up in initView; nearly every method delegates to it or to its getStickerView().
     */
    public StickerContainerView stickerLayout;
    /**
     * Written only by setBlurryVisible, and only when unlockView exists, so without that view it
     * stays false.
     */
    public boolean blurryVisible;
    public View unlockView;
    public LottieAnimationView lottieView;
    public ImageView guideImage;
    public TextView tipText;
    public View vipView;
    public FocusBlurLayout blurMaskView;
    public View rewardView;

    /**
     * Holds the last non-null bitmap given to setBitmapInternal, or the drawable bitmap loaded by
     * setTransparentBackground; setEditMode(3) reads its size, so it must be set before that mode.
     */
    public Bitmap backgroundBitmap;
    public int editMode;
    /**
     * Starts true and becomes false whenever the background is applied as transparent.
     */
    public boolean bitmapVisible = true;

    public StickerEditView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Casts the drawable to BitmapDrawable, so the resource must resolve to a bitmap drawable or a
     * ClassCastException is thrown.
     */
    private Bitmap getTransparentBackground() {
        return ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.au3)).getBitmap();
    }

    public static ImageView getGuideImage(StickerEditView2 sampleCutoutView) {
        return sampleCutoutView.guideImage;
    }

    public static LottieAnimationView getLottieView(StickerEditView2 sampleCutoutView) {
        return sampleCutoutView.lottieView;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    /**
     * Returns null when either the container or its bean is missing; otherwise it returns
     * bean.copy() instead of the container's own instance.
     */
    public ImageAdjustments getBackgroundEditRendererBean() {
        if (stickerLayout == null) {
            return null;
        }
        ImageAdjustments bean = stickerLayout.getBackgroundEditRendererBean();
        if (bean == null) {
            return null;
        }
        return bean.copy();
    }

    public FocusItemState getBackgroundLayerElement() {
        return stickerLayout.getStickerView().getBackgroundLayerElement();
    }

    public FocusBlurLayout getBlurMaskView() {
        return blurMaskView;
    }

    public boolean getBlurryVisible() {
        return blurryVisible;
    }

    public CutoutSticker getCurrentEffectsSticker() {
        return stickerLayout.getCurrentEffectsSticker();
    }

    public List<CutoutSticker> getCutoutLayerList() {
        return stickerLayout.getStickerView().getCutoutLayerList();
    }

    /**
     * With no container this returns a new ImageAdjustments instead of null; otherwise it passes
     * through whatever the container returns, without copying it.
     */
    public ImageAdjustments getEditRendererBean() {
        if (stickerLayout == null) {
            return new ImageAdjustments();
        }
        return stickerLayout.getEditRendererBean();
    }

    public CutoutSticker getHandingGroupLayer() {
        return stickerLayout != null ? stickerLayout.getHandingGroupLayer() : null;
    }

    public BaseLayer getHandingLayer() {
        return stickerLayout != null ? stickerLayout.getHandingLayer() : null;
    }

    public Matrix getImageMatrix() {
        return getStickerLayout().getStickerView().getImageMatrix();
    }

    public List<BaseLayer> getLayersList() {
        return stickerLayout.getStickerView().getLayersList();
    }

    public CutoutSticker getMainCutoutSticker() {
        return stickerLayout.getStickerView().getMainCutoutSticker();
    }

    public StickerContainerView getStickerLayout() {
        return stickerLayout;
    }

    /**
     * Unlike getLayersList and similar getters, this one returns null instead of throwing when the
     * container is absent.
     */
    public StickerView getStickerView() {
        return stickerLayout == null ? null : stickerLayout.getStickerView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBackgroundFilterData(FilterData state) {
        stickerLayout.setBackgroundFilterData(state);
    }

    public void setBackgroundLayerElement(FocusItemState element) {
        stickerLayout.getStickerView().setBackgroundLayerElement(element);
    }

    /**
     * Routes through setBitmapWithFlag(false) to setBitmapInternal with a null bean, so the
     * background is applied as opaque with no adjustments.
     */
    public void setBitmap(Bitmap bitmap) {
        setBitmapWithFlag(bitmap, false);
    }

    public void setBlurType(int type) {
        blurMaskView.setBlurType(type);
    }

    /**
     * The whole method does nothing when unlockView is missing; in that case blurryVisible is not
     * updated either.
     */
    public void setBlurryVisible(boolean visible) {
        if (unlockView != null) {
            unlockView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                lottieView.playAnimation();
                StatEventsKt.reportEvent("template_unlock_guide", null, "video",
                        null, null, "native", 0L, "cutout_sub_page");
                // The guide appears only when canShow() allows it, and markShown() is called
                // before it is shown, each time the overlay turns on.
                if (guideImage != null && AdModelHolder.INSTANCE.canShow()) {
                    AdModelHolder.INSTANCE.markShown();
                    guideImage.setVisibility(VISIBLE);
                    // Show the guide briefly, then fade it out
                    guideImage.postDelayed(() -> {
                        // The fade goes from alpha 1.0 to 0.0 over 3000 ms and starts 1000 ms
                        // after the guide appears, so it ends about 4 s after showing. The end
                        // listener is built with this StickerEditView2, not with the image.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                        alphaAnimation.setDuration(3000L);
                        alphaAnimation.setAnimationListener(new HideOnAnimationEnd(this));
                        guideImage.startAnimation(alphaAnimation);
                    }, 1000L);
                }
                // The tip text is refreshed from RewardAdCounter's title on every show, so a
                // changed title appears the next time the overlay opens.
                if (tipText != null) {
                    tipText.setVisibility(VISIBLE);
                    tipText.setText(RewardAdCounter
                            .INSTANCE.getTitle());
                }
            } else {
                // Hiding only cancels the animation here; unlockView goes GONE above, but
                // guideImage and tipText keep whatever visibility they had.
                lottieView.cancelAnimation();
            }
            blurryVisible = visible;
        }
    }

    /**
     * The border flag reaches the container only if it exists, but the background colour always
     * changes: transparent when drawing the border, otherwise the colour resource.
     */
    public void setBorder(boolean draw) {
        if (stickerLayout != null) {
            stickerLayout.setBorder(draw);
        }
        if (draw) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(getResources().getColor(R.color.hb));
        }
    }

    /**
     * The mode is stored first, and a value outside 0–9 only stores it. Each case sets only some
     * flags, so anything a case leaves out keeps its value from earlier calls. For example, going
     * from mode 8 to mode 1 leaves setLockedLayersEdit at true, because case 1 never calls it.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        switch (editMode) {
            case 0:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setLockedLayersEdit(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);
                // Every case except 3 hides the overlay and resets it to centre, so leaving mode 3
                // discards the overlay's position.
                blurMaskView.setVisibility(GONE);
                stickerLayout.setZoomable(true);
                blurMaskView.resetToCenter();
                break;
            case 1:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);
                blurMaskView.setVisibility(GONE);
                stickerLayout.setZoomable(true);
                blurMaskView.resetToCenter();
                break;
            // Turns icons and zoom off but leaves the delete-icon and background-delete flags as
            // they were.
            case 2:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(false);
                blurMaskView.setVisibility(GONE);
                stickerLayout.setZoomable(false);
                blurMaskView.resetToCenter();
                break;
            // This is the only mode that shows the blur overlay; zoom and the delete flags are not
            // touched, and resetToCenter is not called.
            case 3:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(false);
                blurMaskView.setVisibility(VISIBLE);
                // The cast makes this a float division. A 1080-wide, 1920-high bitmap gives
                // 1.777…, whereas integer division would give 1. backgroundBitmap must be non-null
                // here.
                float ratio = backgroundBitmap.getHeight() / (float) backgroundBitmap.getWidth();
                // initLayout is posted so it runs after this method returns, once the overlay has
                // been switched from GONE, and it captures the ratio computed just above.
                blurMaskView.post(() -> blurMaskView.initLayout(ratio));
                break;
            // Modes 4 and 5 differ from the others by draw mode (1 and 2); neither changes zoom,
            // and mode 5 also leaves the delete flags untouched.
            case 4:
                stickerLayout.setDrawMode(1);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetToCenter();
                break;
            case 5:
                stickerLayout.setDrawMode(2);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetToCenter();
                break;
            // Sets the same flags as mode 0, only in a slightly different order.
            case 6:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setLockedLayersEdit(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(true);
                stickerLayout.setBackgroundDeleteEnable(true);
                stickerLayout.setZoomable(true);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetToCenter();
                break;
            // Unlocks the handling layer but turns off both delete options; layers-edit lock and
            // zoom keep their previous values.
            case 7:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setBackgroundDeleteEnable(false);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetToCenter();
                break;
            // The most restrictive mode: layers and handling are locked, border, icons, delete and
            // zoom are off, and the overlay is hidden.
            case 8:
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedLayersEdit(true);
                stickerLayout.setLockedHandlingLayer(true);
                stickerLayout.setBorder(false);
                stickerLayout.setIcons(false);
                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setBackgroundDeleteEnable(false);
                blurMaskView.setVisibility(GONE);
                stickerLayout.setZoomable(false);
                blurMaskView.resetToCenter();
                break;
            // The only case that calls setTemplateMode. No other mode in this class resets it, so
            // it stays at 2 after switching away.
            case 9:
                stickerLayout.setTemplateMode(2);
                stickerLayout.setDrawMode(0);
                stickerLayout.setLockedHandlingLayer(false);
                stickerLayout.setBorder(true);
                stickerLayout.setIcons(true);
                stickerLayout.setLockedLayersEdit(false);
                stickerLayout.setDeleteIconEnable(false);
                stickerLayout.setBackgroundDeleteEnable(false);
                blurMaskView.setVisibility(GONE);
                blurMaskView.resetToCenter();
                break;
        }
    }

    /**
     * Silently ignored when there is no container.
     */
    public void setEditRendererBean(ImageAdjustments bean) {
        if (stickerLayout == null) return;
        stickerLayout.setEditRendererBean(bean);
    }

    public void setEnableDoubleClickTip(boolean enableDoubleClickTip) {
        stickerLayout.setEnableDoubleClickTip(enableDoubleClickTip);
    }

    public void setEraserType(int type) {
        stickerLayout.setEraserType(type);
    }

    public void setIcons(boolean showIcon) {
        if (stickerLayout != null) {
            stickerLayout.setIcons(showIcon);
        }
    }

    public void setOnMoveListener(FocusBlurLayout.OnMoveListener onMoveListener) {
        blurMaskView.setOnMoveListener(onMoveListener);
    }

    public void setOnStickerOperationListener(LayerOperationListener listener) {
        stickerLayout.setLayerOperationListener(listener);
    }

    /**
     * A null listener is ignored rather than clearing an existing one; setRewardClickListener
     * behaves the same way.
     */
    public void setOnVipClickListener(OnClickListener listener) {
        if (vipView != null && listener != null)
            vipView.setOnClickListener(listener);
    }

    public void setPenSize(int size) {
        stickerLayout.setPenSize(size);
    }

    public void setRewardClickListener(OnClickListener listener) {
        if (rewardView != null && listener != null)
            rewardView.setOnClickListener(listener);
    }

    public void setZoomable(boolean zoomable) {
        stickerLayout.setZoomable(zoomable);
    }

    public void setBitmapWithRenderer(Bitmap bitmap, ImageAdjustments bean) {
        setBitmapInternal(bitmap, bean, false);
    }

    public void applyBlendConfig(BlendConfig blendConfig, EffectParams params) {
        stickerLayout.dispatchEffect(blendConfig, params);
    }

    /**
     * All bitmap setters end here. A null bitmap leaves backgroundBitmap, bitmapVisible and the
     * container unchanged, and bitmapVisible is always the inverse of the transparency flag.
     */
    public void setBitmapInternal(Bitmap bitmap, ImageAdjustments bean, boolean isBgTransparent) {
        if (bitmap == null)
            return;
        this.bitmapVisible = !isBgTransparent;
        this.backgroundBitmap = bitmap;
        stickerLayout.setBackgroundBitmapWithLayer(bitmap, bean, isBgTransparent);
    }

    public void addLayer(BaseLayer layer) {
        stickerLayout.addLayer(layer);
    }

    /**
     * Renames a copy, so the live background element in the StickerView keeps its original name.
     */
    public FocusItemState getBackgroundLayerElementNamed(String name) {
        FocusItemState item = stickerLayout.getStickerView().getBackgroundLayerElement().copy();
        item.name = name;
        return item;
    }

    public void setMaskLayer(MaskLayer maskLayer, int currentType) {
        stickerLayout.applyMaskLayer(maskLayer, currentType);
    }

    public void clearLayerState() {
        stickerLayout.resetSelection();
    }

    public void applyLayerRender(BaseLayer item, FilterItem filterItem, EffectParams rendererBean) {
        stickerLayout.applyEffectToLayer(item, filterItem, rendererBean);
    }

    public void resetSelection() {
        stickerLayout.resetSelection();
    }

    /**
     * The three select-mode queries read the same value: 1 means move, 2 means select, and
     * anything but 0 counts as editing.
     */
    public boolean isMoveEnabled() {
        return stickerLayout.getStickerView().getSelectMode() == 1;
    }

    /**
     * The layer is removed before it is inserted at the new position, so it never appears twice in
     * the list.
     */
    public void setLayerOrder(CutoutSticker item, int order) {
        stickerLayout.getStickerView().removeLayer(item);
        stickerLayout.getStickerView().insertLayer(item, order);
    }

    public boolean hasHistory() {
        return stickerLayout.hasHistory();
    }

    /**
     * Declared final because the constructor calls it, which keeps a subclass override from
     * running before the subclass is initialised. Tapping the Lottie view cancels it and sets it
     * GONE; setBlurryVisible later plays it but never makes it visible again.
     */
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.l7, this);
        stickerLayout = findViewById(R.id.aqv);
        blurMaskView = findViewById(R.id.el);
        unlockView = findViewById(R.id.iw);
        rewardView = findViewById(R.id.a8m);
        lottieView = findViewById(R.id.a95);
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(R.raw.g);
        lottieView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieView.cancelAnimation();
                lottieView.setVisibility(GONE);
            }
        });
        guideImage = findViewById(R.id.a3b);
        vipView = findViewById(R.id.a8i);
        // When the layout contains vipView, it is made visible at setup regardless of its XML
        // visibility.
        if (vipView != null) {
            vipView.setVisibility(VISIBLE);
        }
        tipText = findViewById(R.id.b35);
    }

    public void applyFilterLayer(BaseLayer layer, FilterModel item, float degree, EffectParams renderItems) {
        stickerLayout.applyEffectParams(layer, item, degree, renderItems);
    }

    /**
     * The mask effect (type 1) is registered only when unlocking; locking just sets the flag.
     */
    public void setLockedLayer(boolean lockedEdit, MaskEffectCallback layerListener) {
        stickerLayout.setLockedHandlingLayer(lockedEdit);
        if (!lockedEdit) {
            stickerLayout.setMaskEffect(1, layerListener);
        }
    }

    public void resetEditMode() {
        stickerLayout.getStickerView().resetEraser();
    }

    public void setBlurMode(int mode, boolean isRatioBackground) {
        blurMaskView.applyBlurType(mode, isRatioBackground);
    }

    /**
     * An existing backgroundBitmap is reused, and the drawable is loaded only when none was set.
     * It is then applied with a null bean and the transparency flag.
     */
    public void setTransparentBackground() {
        if (backgroundBitmap == null)
            backgroundBitmap = getTransparentBackground();
        bitmapVisible = false;
        stickerLayout.setBackgroundBitmapWithLayer(backgroundBitmap, null, true);
        // Forces the background element visible after the container update, whatever visibility it
        // had before.
        getBackgroundLayerElement().visible = true;
    }

    public boolean isLocked() {
        return stickerLayout.isLocked();
    }

    public void resetStickerView() {
        stickerLayout.getStickerView().clearLayers();
    }

    public BaseLayer getSelectedLayer() {
        return stickerLayout.getStickerView().getHandingLayer();
    }

    public void selectLayer(BaseLayer layer) {
        stickerLayout.focusLayer(layer);
    }

    public boolean disableEditing() {
        // The eraser state is read before the resets below, so the return value reports whether
        // erasing was active when the call began.
        boolean isErasing = stickerLayout.getStickerView().eraserType != 0;
        setEditMode(0);
        stickerLayout.setEraserType(0);
        return isErasing;
    }

    /**
     * Only blur, adjust and visible are copied onto the live background element, and a null
     * argument is ignored. Unlike setBackgroundLayerElement, this keeps the existing element and
     * its other fields.
     */
    public void applyBackgroundEdit(FocusItemState renderLayer) {
        if (renderLayer == null)
            return;
        FocusItemState element = getStickerView().getBackgroundLayerElement();
        element.blur = renderLayer.blur;
        element.adjust = renderLayer.adjust;
        element.visible = renderLayer.visible;
    }

    public boolean isBitmapVisible() {
        return bitmapVisible;
    }

    public boolean hasCurrentLayer() {
        return stickerLayout.getHandingLayer() != null;
    }

    public void clearAll() {
        stickerLayout.clearLayers();
    }

    public void setSelectedLayer(CutoutSticker layer) {
        stickerLayout.setHandlingLayer(layer);
    }

    public void showDoubleClickTip() {
        stickerLayout.setEnableDoubleClickTip(true);
    }

    public void resetDrawLayers() {
        stickerLayout.getStickerView().cancelEraser();
    }

    public void setRenderBeanAndIndex(Album photo, EffectParams bean, int index) {
        stickerLayout.applyEffectToAlbum(photo, bean, index);
    }

    public void bringCutoutToFront(CutoutSticker cutoutSticker) {
        stickerLayout.bringLayerToFront(cutoutSticker);
    }

    public boolean isSelectModeEnabled() {
        if (stickerLayout != null) {
            return stickerLayout.getStickerView().getSelectMode() == 2;
        } else {
            return false;
        }
    }

    /**
     * Counts layers whose type is 1 and returns the count as text. For types [1, 0, 1] it returns
     * "2", an empty list gives "0", and a missing container gives null.
     */
    public String countCutoutLayers() {
        if (stickerLayout == null) {
            return null;
        } else {
            List<BaseLayer> listStickers = stickerLayout.getStickerView().getLayersList();
            int num = 0;
            for (BaseLayer layer : listStickers) {
                if (layer.type == 1) {
                    num++;
                }
            }
            return String.valueOf(num);
        }
    }

    /**
     * Enables both single- and double-click tips, whereas showDoubleClickTip enables only the
     * double-click one.
     */
    public void enableDoubleClickTip() {
        stickerLayout.setEnableSingleClickTip(true);
        stickerLayout.setEnableDoubleClickTip(true);
    }

    /**
     * The layer's visibility changes first, then the container is notified and the StickerView
     * redraws that layer.
     */
    public void setCutoutVisible(CutoutSticker layer, boolean visible) {
        layer.setVisible(visible);
        stickerLayout.notifyLayerChanged(layer);
        stickerLayout.getStickerView().refreshLayer(layer);
    }

    public void addSticker(CutoutSticker layer) {
        stickerLayout.addLayer(layer);
    }

    public void setBitmapWithFlag(Bitmap bitmap, boolean isTransBg) {
        setBitmapInternal(bitmap, null, isTransBg);
    }

    public void clearView() {
        stickerLayout.getStickerView().clearLayers();
    }

    public void removeLayer(BaseLayer item) {
        stickerLayout.removeLayer(item);
    }

    public void moveLayerToTop(BaseLayer layer) {
        stickerLayout.bringLayerToFront(layer);
    }

    /**
     * Like disableEditing, this switches to mode 0 and sets the eraser type to 0, but it also
     * cancels the eraser and returns nothing.
     */
    public void resetEditState() {
        setEditMode(0);
        stickerLayout.getStickerView().cancelEraser();
        stickerLayout.setEraserType(0);
    }

    /**
     * Always registers the mask effect with type 1, without changing the handling-layer lock that
     * setLockedLayer sets.
     */
    public void setLayerListener(MaskEffectCallback listener) {
        stickerLayout.setMaskEffect(1, listener);
    }

    public void commitChanges() {
        stickerLayout.commitChanges();
    }

    public void setCutoutSelected(CutoutSticker layer) {
        stickerLayout.setHandlingLayer(layer);
    }

    public boolean isEditing() {
        return stickerLayout.getStickerView().getSelectMode() != 0;
    }

    public void setPenType(int type) {
        stickerLayout.setPenType(type);
    }

    public int getLayerIndex(BaseLayer layer) {
        return stickerLayout.getLayerIndex(layer);
    }

    /**
     * Undo is delegated to the inner StickerView; hasHistory asks the container instead.
     */
    public void undo() {
        stickerLayout.getStickerView().undo();
    }
}
