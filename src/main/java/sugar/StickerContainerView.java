/*
 * Hosts one of two sticker views, a canvas-drawn one or a GL-backed one chosen by enabled, and
 * relays most editing calls to whichever is active. In GL mode it also forwards effect, blend,
 * filter and cutout changes to an AdEventCallback that wraps the GL view. onLayout keeps layer
 * matrices aligned with the image matrix across size changes by remembering the previous offset,
 * scale and matrix. renderBitmap builds the export bitmap on the CPU from the background, the
 * background mask layer, the sticker layers and the optional watermark. Each of these is mapped
 * from view to image pixels. setEditable must run before the GL-only calls, because it creates
 * adCallback and installs the scale and drag handlers.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.editor.core.sticker.anim.AnimationListenerAdapter;
import app.camera.focus.FocusItemState;
import app.blur.panel.ApiException;
import app.cache6.Album;
import app.photo.blend.mode.BlendConfig;
import app.editor.core.sticker.data.effect.cutout.AlbumSettings;
import app.editor.core.layers.filter.FilterData;
import app.editor.core.sticker.data.gl.AdEventCallback;
import app.ads.filter.ImageAdjustments;
import app.editor.core.sticker.listener.MaskEffectCallback;
import app.editor.core.layers.zoom.OnViewDragListener;
import app.editor.core.sticker.transition.anim.TransitionAction;
import app.editor.core.sticker.transition.bean.TransitionBean;
import app.gl.transition.TransitionView;
import app.sticker.LayerOperationListener;
import app.sticker.Stroke;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.drawing.layer.TouchResult;
import app.media.util.DisplayUtil;
import app.panel.params.EffectParams;
import app.media.core.util.callback.LayerTouchListener;
import app.media.model.util.TransitionEffect;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.cartoon.filter.download.CartoonFilterManager;
import app.ads.filter.FilterItem;

public class StickerContainerView extends FrameLayout {

    /**
     * Scratch array that only onLayout reuses to read the image matrix. The other readers allocate
     * their own arrays.
     */
    public final float[] matrixValues = new float[9];

    /**
     * Image-matrix translation recorded at the previous layout, -1 until the first one. onLayout
     * subtracts these to find how far unchanged-scale layers must shift.
     */
    public int lastOffsetX = -1, lastOffsetY = -1;

    /**
     * Scale and full image matrix from the previous layout. A scale change makes onLayout remap
     * every layer through the inverse of lastMatrix.
     */
    public float lastScale = 0f;
    public final Matrix lastMatrix = new Matrix();

    /**
     * Receives the inverse of lastMatrix during a remap. It is reused across layers and layouts.
     */
    public Matrix tempMatrix = new Matrix();
    /**
     * Created lazily on the first mask draw and then reused. srcInXfermode is only used by
     * drawMaskLayerSrcIn, and dstInXfermode only by drawMaskLayer.
     */
    public PorterDuffXfermode srcXfermode, dstInXfermode, srcInXfermode;


    public ImageView previewImage;
    /**
     * Both sticker views are inflated. stickerView points at plainStickerView or glStickerView
     * depending on enabled when initViews or initStickerViews last ran.
     */
    public CanvasStickerView plainStickerView;
    public StickerView stickerView;
    public LayerGLView glView;
    public TransitionView transitionView;
    /**
     * Only assigned in initStickerViews when enabled is true, so it stays null until GL mode has
     * been set up once. Most users check enabled before touching it.
     */
    public AdEventCallback adCallback;
    public CircleView circleView;
    public FrameLayout stickerContainer;
    public StickerView glStickerView;
    /**
     * Background bitmap last given to setBackgroundBitmapWithLayer. renderBitmap copies it as the
     * export base, setPreviewMode displays it, and blurs of the background read it.
     */
    public Bitmap overlayBitmap;
    /**
     * Selects the GL path. It is false at construction and only changed by setEditable.
     */
    public boolean enabled = false;

    /**
     * Selected group layer remembered by rotateLeftView and fitStickerToClip when its type is not
     * 3. restoreHandingLayer reselects it and clears it.
     */
    public BaseLayer pendingHandingLayer;
    /**
     * While false, the next changed layout only records a baseline and leaves layers in place.
     * setBackgroundBitmapWithLayer resets it because a new bitmap changes the image matrix without
     * any layer having moved.
     */
    public boolean layoutReady = false;

    public StickerContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after the field initializers, so enabled is still false and stickerView starts as
        // plainStickerView.
        initViews(context);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size changed: relayout first so the image matrix read below already reflects the new
        // bounds.
        if (changed && stickerView != null) {
            stickerView.relayout();

            stickerView.getImageMatrix().getValues(matrixValues);
            // The same translation is used for the far side as for the near side, so the clip
            // padding is symmetric around the fitted image. For example, tx 40 and ty 120 give 40
            // on the left and right and 120 on the top and bottom.
            int ox = (int) matrixValues[Matrix.MTRANS_X];
            int oy = (int) matrixValues[Matrix.MTRANS_Y];
            int rightPadding = (int) matrixValues[Matrix.MTRANS_X];
            int bottomPadding = (int) matrixValues[Matrix.MTRANS_Y];

            // Only the X scale is read; the comparison below treats the image scale as uniform.
            float scaleX = matrixValues[Matrix.MSCALE_X];
            stickerView.setStickerClipPadding(ox, oy, rightPadding, bottomPadding);

            List<BaseLayer> layerList = stickerView.getLayersList();

            if (layerList != null) {
                // 缩放变化时重新映射图层矩阵，否则平移图层
                if (layoutReady) {
                    // layoutReady is false on the first changed layout and after a new background,
                    // so layers are left alone and only the baseline below is stored.
                    for (BaseLayer layer : layerList) {

                        Matrix matrix = layer.getMatrix();
                        // Scale changed, so the layer matrix is taken back through the old image
                        // matrix and forward through the new one. With an old scale of 2 and
                        // translate (0,100), and a new scale of 1 and translate (0,50), view point
                        // (200,300) maps to bitmap point (100,100) and then to (100,150).
                        if (scaleX != lastScale) {
                            if (lastMatrix != null) {
                                lastMatrix.invert(tempMatrix);
                                matrix.postConcat(tempMatrix);
                                matrix.postConcat(stickerView.getImageMatrix());
                            }
                            // After a remap the layer is also passed to removeLayerFromContainer,
                            // which acts only in GL mode.
                            removeLayerFromContainer(layer);
                        } else {
                            // Same scale, so the layer shifts by the change in image offset. A
                            // move from lastOffsetX 40 to ox 60 gives dx 20.
                            int dx = ox - lastOffsetX;
                            int dy = oy - lastOffsetY;
                            stickerView.translateLayer(layer, dx, dy);
                        }

                    }
                } else {
                    layoutReady = true;
                }
            }
            // The baseline is updated on every changed layout, including the first, so the next
            // layout measures against this one.
            lastOffsetX = ox;
            lastOffsetY = oy;
            lastScale = scaleX;
            lastMatrix.set(stickerView.getImageMatrix());
            stickerView.refresh();
        } else {
            stickerView.getImageMatrix().getValues(matrixValues);
            int ox = (int) matrixValues[Matrix.MTRANS_X];
            int oy = (int) matrixValues[Matrix.MTRANS_Y];
            int rightPadding = (int) matrixValues[Matrix.MTRANS_X];
            int bottomPadding = (int) matrixValues[Matrix.MTRANS_Y];

            float scaleX = matrixValues[Matrix.MSCALE_X];
            stickerView.setStickerClipPadding(ox, oy, rightPadding, bottomPadding);
            lastOffsetX = ox;
            lastOffsetY = oy;
            lastScale = scaleX;
            lastMatrix.set(stickerView.getImageMatrix());
            stickerView.refresh();
            layoutReady = true;
        }
    }


    /**
     * Supplies the base canvas for renderBitmap when no overlay exists. The cast requires the
     * resource to be a bitmap drawable. The drawable's own bitmap is returned, so renderBitmap
     * copies it before drawing.
     */
    private Bitmap getTransparentBackground() {
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.au3);
        return drawable.getBitmap();
    }

    /**
     * Static accessor used by the anonymous listener in fadeOutContainer.
     */
    public static CircleView getCircleView(StickerContainerView view) {
        return view.circleView;
    }

    public static StickerView getStickerViewOf(StickerContainerView view) {
        return view.stickerView;
    }

    public void setApplyTemplateFlag(boolean flag) {
        stickerView.setApplyTemplateFlag(flag);
    }


    public void setBackgroundDeleteEnable(boolean enable) {
        if (stickerView == null) return;
        stickerView.setBackgroundDeleteEnable(enable);
    }

    public void setDeleteIconEnable(boolean enable) {
        if (stickerView == null) return;
        stickerView.setDeleteIconEnable(enable);
    }

    public void setBackgroundEditRendererBean(ImageAdjustments bean) {
        if (stickerView == null) return;
        stickerView.setBackgroundEditRendererBean(bean);
    }

    public ImageAdjustments getBackgroundEditRendererBean() {
        if (stickerView == null) return null;
        return stickerView.getBackgroundEditRendererBean();
    }


    public void setBackgroundFilterData(FilterData bean) {
        stickerView.setBackgroundFilterData(bean);
    }


    @Nullable
    public synchronized Bitmap getWatermarkBitmap() {
        BaseLayer watermarkLayer = stickerView.getWatermarkLayer();
        if (watermarkLayer == null || watermarkLayer.hidden) return null;

        float[] values = new float[9];
        stickerView.getImageMatrix().getValues(values);
        // values[0] is the image matrix's X scale. Its reciprocal converts view pixels into bitmap
        // pixels.
        float imageMatrixScale = 1f / values[0];


        Bitmap watermarkBitmap = watermarkLayer.getBitmap();

        Matrix currentImageMatrix = watermarkLayer.getMatrix();
        currentImageMatrix.getValues(values);

        // Only the scale of the layer matrix is kept; its translation, rotation and skew are
        // dropped. With an image scale of 0.5 and a layer scale of 0.5, scale becomes 0.5 × 2 = 1,
        // so a 200×80 watermark yields 200×80.
        float scale = values[0] * imageMatrixScale;

        // Sizes are truncated toward zero by the int cast.
        int width = (int) (watermarkBitmap.getWidth() * scale);
        int height = (int) (watermarkBitmap.getHeight() * scale);


        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix drawMatrix = new Matrix();
        drawMatrix.setScale(scale, scale);
        canvas.drawBitmap(watermarkBitmap, drawMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;

    }


    public int getLayerIndex(BaseLayer layer) {
        // A CutoutSticker gets its own index from stickerView. A MaskLayer gets the index of the
        // list entry whose id equals its source's id. Other types, null, or no match give -1,
        // which callbacks also receive for the background.
        if (layer == null) return -1;
        if (layer instanceof CutoutSticker) {
            return stickerView.getLayerIndex(layer);
        }
        if (layer instanceof MaskLayer) {

            List<BaseLayer> list = stickerView.getLayersList();
            for (int i = 0; i < list.size(); i++) {
                BaseLayer itemLayer = list.get(i);
                int id = itemLayer.getId();
                int sourceId = ((MaskLayer) layer).getSource().getId();
                if (id == sourceId) {
                    return i;
                }
            }

        }
        return -1;
    }

    public void notifyLayerChanged(BaseLayer layer) {
        if (layer == null) {
            return;
        }
        // Ignored outside GL mode, since adCallback only exists there.
        if (!enabled) return;
        adCallback.setLayer(layer);
    }

    public void refreshLayer(BaseLayer layer) {
        if (!enabled) return;
        adCallback.refreshLayer(layer);
    }

    public CutoutSticker getHandingGroupLayer() {
        if (stickerView == null) return null;
        BaseLayer layer = stickerView.getHandingGroupLayer();

        // Returns null when the grouped selection is missing or is not a CutoutSticker.
        if (layer instanceof CutoutSticker) {
            return (CutoutSticker) layer;
        }
        return null;
    }

    public CutoutSticker getCurrentEffectsSticker() {
        return stickerView.getCurrentEffectsSticker();
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public void resetSelection() {
        stickerView.clearSelection();
    }

    public void releaseCallback() {
        if (!enabled) return;
        adCallback.release();
    }

    public void syncMatrix() {
        // Deferred to the message queue so it reads the image matrix after the current scale event
        // has been applied. It sets the same symmetric clip padding as onLayout.
        post(() -> {
            float[] values = new float[9];
            stickerView.getImageMatrix().getValues(values);
            int translationX = (int) values[Matrix.MTRANS_X];
            int translationY = (int) values[Matrix.MTRANS_Y];
            stickerView.setStickerClipPadding(translationX, translationY, translationX, translationY);
        });
    }

    public void setZoomable(boolean flag) {
        stickerView.setZoomable(flag);
    }


    public void setDrawMode(int mode) {
        if (stickerView == null) return;
        stickerView.setDrawMode(mode);
    }

    public void setEditRendererBean(ImageAdjustments bean) {
        if (stickerView == null) return;
        stickerView.setEditRendererBean(bean);
    }

    public ImageAdjustments getEditRendererBean() {
        // Unlike getBackgroundEditRendererBean, a missing view yields a fresh default object
        // rather than null.
        if (stickerView == null) return new ImageAdjustments();

        return stickerView.getEditRendererBean();
    }


    public BaseLayer getHandingLayer() {
        if (stickerView == null) return null;
        return stickerView.getHandingLayer();
    }


    public void showTemplateLayer(boolean showAnim, TransitionBean animType) {
        // 如果没有转场效果
        if (animType == null) {
            stickerView.setViewVisibility(VISIBLE);
            // With no transition, the sticker view is shown at once and the transition view is
            // shown about 50 ms later.
            postDelayed(() -> {
                if (transitionView != null) {
                    transitionView.show();
                }
                transitionView = null;
            }, 50);
            return;
        }
        if (showAnim) {
            // The transition view takes over revealing the sticker view with the chosen effect, so
            // stickerView is not made visible here.
            transitionView.setEffect(stickerView, animType);
            transitionView = null;
        } else {
            stickerView.setViewVisibility(VISIBLE);
            post(() -> {
                transitionView.show();
                transitionView = null;
            });
        }
    }


    public void clearLayers() {
        stickerView.clearLayers();
    }


    public void setBackgroundLayerSelectEnable(boolean enable) {
        if (stickerView == null) return;
        stickerView.setBackgroundLayerSelectEnable(enable);
    }

    public void setIcons(boolean flag) {
        if (stickerView == null) return;
        stickerView.setIcons(flag);
    }

    public void setBorder(boolean border) {
        if (stickerView == null) return;
        stickerView.setBorder(border);
    }

    public void setEnableSingleClickTip(boolean flag) {
        stickerView.setEnableSingleClickTip(flag);
    }

    public void setEnableDoubleClickTip(boolean flag) {
        stickerView.setEnableDoubleClickTip(flag);
    }



    public final void drawLayerWithMask(Canvas canvas, MaskLayer maskLayer, Matrix cacheMatrix, Paint cachePaint, float imageScale, int imageX, int imageY, float offsetX, float offsetY) {
        // Sets the paint's blend mode, opacity and color filter before the mask draw. The
        // sub-methods pass this paint to their outer saveLayer, which copies it and applies those
        // settings when the composed layer merges at restore. This holds even though they reset
        // the paint inside.
        if (maskLayer == null) return;

        FocusItemState config = maskLayer.getLayerData();

        BlendConfig modeConfig = config.blendConfig;

        if (modeConfig != null) {
            PorterDuff.Mode mode = modeConfig.getPorterDuffMode();
            if (mode != null) {
                cachePaint.setXfermode(new PorterDuffXfermode(mode));
            } else {
                cachePaint.setXfermode(null);
            }
            // Opacity is a 0–100 percentage scaled to paint alpha by integer math; 60 becomes 60 ×
            // 255 / 100 = 153.
            cachePaint.setAlpha(config.blendConfig.opacity * 255 / 100);

        } else {
            cachePaint.setXfermode(null);
            cachePaint.setAlpha(255);
        }

        cachePaint.setColorFilter(maskLayer.getColorFilter());
        // Mode 0 keeps the mask layer's own bitmap inside the source's shape. Any other mode keeps
        // the source inside the mask bitmap's alpha.
        if (maskLayer.getMode() == 0) {
            // 使用src_in模式绘制
            drawMaskLayerSrcIn(canvas, maskLayer, cacheMatrix, cachePaint, imageScale, imageX, imageY, offsetX, offsetY);
        } else {
            // 使用dst_in模式绘制
            drawMaskLayer(canvas, maskLayer, cacheMatrix, cachePaint, imageScale, imageX, imageY, offsetX, offsetY);
        }
    }


    public final void drawMaskLayerSrcIn(Canvas canvas, MaskLayer maskLayer, Matrix cacheMatrix, Paint cachePaint, float imageScale, int imageX, int imageY, float offsetX, float offsetY) {
        // The offscreen layer starts cleared, so the SRC_IN step below only sees pixels from the
        // source draw.
        int outerSaveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), cachePaint, Canvas.ALL_SAVE_FLAG);

        {
            cachePaint.setAlpha(255);
            cachePaint.setColorFilter(null);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (srcXfermode == null) {
                srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            }
            cachePaint.setXfermode(srcXfermode);
            // Draws the mask's bitmap, or its source's, with the source's matrix. drawBitmapLayer
            // sets the xfermode to null before drawing.
            drawBitmapLayer(canvas, maskLayer, cachePaint, cacheMatrix, imageScale, imageX, imageY, offsetX, offsetY);

            // 使用src_in混合模式
            // 源图和目标图层都有图像区域的绘制结果为结果图， 否则绘制透明
            if (srcInXfermode == null) {
                srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            cachePaint.setXfermode(srcInXfermode);
            // The inner layer is merged with SRC_IN. The mask layer bitmap stays only where the
            // source draw left opaque pixels; elsewhere the result is transparent.
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), cachePaint, Canvas.ALL_SAVE_FLAG);
            {

                Bitmap bitmap = maskLayer.getLayerBitmap();
                // Same view-to-image mapping as renderBitmap: the layer matrix is scaled about the
                // pivot and shifted by the negated offset.
                cacheMatrix.set(maskLayer.getMatrix());
                cacheMatrix.postScale(imageScale, imageScale, imageX, imageY);
                cacheMatrix.postTranslate(-offsetX, -offsetY);
                cachePaint.setXfermode(null);
                canvas.drawBitmap(bitmap, cacheMatrix, cachePaint);
            }
            // Restores are nested. The inner SRC_IN merge happens first, then the outer merge
            // applies the blend mode and opacity set by drawLayerWithMask.
            canvas.restoreToCount(saveCount);
        }
        canvas.restoreToCount(outerSaveCount);

    }

    public final void drawMaskLayer(Canvas canvas, MaskLayer maskLayer, Matrix cacheMatrix, Paint cachePaint, float imageScale, int imageX, int imageY, float offsetX, float offsetY) {
        // The outer layer carries the blend settings from drawLayerWithMask. It is filled by the
        // source draw and then trimmed by the inner DST_IN layer.
        int outerSaveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), cachePaint, Canvas.ALL_SAVE_FLAG);


        cachePaint.setAlpha(255);

        // CLEAR ignores the color, so this empties the offscreen layer.
        canvas.drawColor(0xffffffff, PorterDuff.Mode.CLEAR);
        if (srcXfermode == null) {
            srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
        cachePaint.setColorFilter(null);
        cachePaint.setXfermode(srcXfermode);
        // Draws the mask's bitmap, or its source's, as the destination that the DST_IN merge will
        // trim.
        drawBitmapLayer(canvas, maskLayer, cachePaint, cacheMatrix, imageScale, imageX, imageY, offsetX, offsetY);

        // 使用dst_in混合模式
        if (dstInXfermode == null) {
            dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        }
        cachePaint.setXfermode(dstInXfermode);

        // On restore, DST_IN keeps the source pixels only where the mask layer bitmap has alpha,
        // scaled by that alpha.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), cachePaint, Canvas.ALL_SAVE_FLAG);
        {

            cachePaint.setXfermode(null);
            Bitmap bitmap = maskLayer.getLayerBitmap();
            cacheMatrix.set(maskLayer.getMatrix());
            cacheMatrix.postScale(imageScale, imageScale, imageX, imageY);
            cacheMatrix.postTranslate(-offsetX, -offsetY);
            canvas.drawBitmap(bitmap, cacheMatrix, cachePaint);
        }
        canvas.restoreToCount(saveCount);


        canvas.restoreToCount(outerSaveCount);
    }


    public void dispatchEffect(BlendConfig blend, EffectParams customEffect) {
        if (!enabled) return;
        // 21100 and 21101 do nothing here; 21102 goes to setBlend and every other type to
        // setBlendDefault. Outside GL mode nothing happens.
        switch (customEffect.type) {
            case 21100:
            case 21101:
                break;
            case 21102:
                adCallback.setBlend(blend);
                break;
            default:

                adCallback.setBlendDefault(blend);
        }
    }

    public void hideStickers() {
        // Only asks stickerView to refresh.
        stickerView.refresh();
    }

    public void fadeOutContainer() {
        // Fades the circle view over 300 ms and sets it to GONE when the animation ends, so it
        // stays hidden afterwards. showCircle makes it visible again.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                getCircleView(StickerContainerView.this).setVisibility(GONE);
            }

        });
        circleView.startAnimation(animation);
    }

    public void fitLayerWithoutAnim(BaseLayer layer) {
        // Passes fit false, which sizes the layer to a third of the clip; see fitLayerScaled.
        fitLayerScaled(layer, false);
    }


    public synchronized Bitmap renderBitmapWithoutWatermark() {
        return renderBitmap(false);
    }

    public void resetTransform() {
        stickerView.refresh();
    }


    public synchronized Bitmap renderBitmap(boolean watermark) {
        Bitmap resultBitmap;
        // True means the background bitmap is not redrawn. It is also forced to true when there is
        // no usable overlay.
        boolean dismissBackground = stickerView.getTransparentBackground();
        // With no overlay, or a recycled one, the base is a mutable copy of the transparent
        // background drawable. Otherwise the base is a mutable ARGB copy of the overlay.
        if ((overlayBitmap == null) || (overlayBitmap.isRecycled())) {
            dismissBackground = true;
            Bitmap bitmap = getTransparentBackground();
            resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            resultBitmap = overlayBitmap.copy(Bitmap.Config.ARGB_8888, true);
            resultBitmap.setHasAlpha(true);
        }

        final Canvas canvas = new Canvas(resultBitmap);
        // Clears the copy and redraws the overlay with the view's color filter and image alpha, so
        // the export matches what is shown.
        if (!dismissBackground) {

            ColorFilter colorFilter = stickerView.getColorFilter();
            int backgroundAlpha = stickerView.getImageAlphaVal();
            Paint paint = new Paint();
            paint.setAlpha(backgroundAlpha);
            if (colorFilter != null) {
                paint.setColorFilter(colorFilter);
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(overlayBitmap, 0, 0, paint);
        }

        float[] values = new float[9];
        Matrix mtx = new Matrix(stickerView.getImageMatrix());
        mtx.getValues(values);

        // The image matrix maps bitmap pixels to view pixels; its reciprocal scale maps view-space
        // layers back to bitmap size.
        float scale = values[Matrix.MSCALE_X];
        scale = 1f / scale;


        int pivotX = getWidth() / 2;
        int pivotY = getHeight() / 2;
        // Scaling the image matrix by its reciprocal about the view centre leaves only a
        // translation, which dx and dy capture. For a 1080×1920 view showing a 2160×2400 bitmap at
        // scale 0.5 with translate (0,360), scale is 2 and dx,dy is (-540,-240). The view centre
        // (540,960) then maps to (1080,1200), the bitmap centre.
        mtx.postScale(scale, scale, pivotX, pivotY);
        mtx.getValues(values);
        float dx = values[Matrix.MTRANS_X];
        float dy = values[Matrix.MTRANS_Y];


        // This paint and matrix are shared by every draw below. Each draw method resets the
        // attributes it relies on before using them.
        Paint paint = new Paint();
        Matrix matrix = new Matrix();

        // ---- 绘制背景图层 ---- Start -----
        MaskLayer backgroundMaskLayer = (MaskLayer) stickerView.getBackgroundLayerMask();
        // The background mask layer is drawn first so every sticker layer lands above it.
        if (backgroundMaskLayer != null) {
            drawLayerWithMask(canvas, backgroundMaskLayer, matrix, paint, scale, pivotX, pivotY, dx, dy);
        }
        // 绘制背景图层 ---- end ---------

        // ---- 画贴图层 ---- Start -----

        List<BaseLayer> layerList = stickerView.getLayersList();
        // Layers are drawn from the last list entry to the first, so the entry at index 0 ends on
        // top.
        for (int i = layerList.size() - 1; i >= 0; i--) {
            BaseLayer layer = layerList.get(i);
            drawStickerLayer(canvas, layer, matrix, paint, scale, pivotX, pivotY, dx, dy);
        }

        // 画贴图层 ---- end ---------
        if (watermark) {
            // 画水印
            drawWatermark(canvas, matrix, paint, scale, pivotX, pivotY, dx, dy);
        }
        return resultBitmap;
    }

    public final void drawWatermark(Canvas canvas, Matrix matrix, Paint paint, float scale, int pivotX, int pivotY, float dx, float dy) {
        BaseLayer watermarkLayer = stickerView.getWatermarkLayer();
        // Nothing is drawn when the watermark layer is absent or hidden.
        if (watermarkLayer == null || watermarkLayer.hidden) return;

        Bitmap bitmap = watermarkLayer.getBitmap();
        paint.setAlpha(255);
        paint.setColorFilter(null);

        // The offscreen layer is opened with full alpha and no color filter. The watermark's own
        // alpha is applied to the bitmap draw inside it.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        {
            matrix.set(watermarkLayer.getMatrix());
            matrix.postScale(scale, scale, pivotX, pivotY);
            matrix.postTranslate(-dx, -dy);
            paint.setAlpha(watermarkLayer.getAlpha());
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, matrix, paint);

        }

        canvas.restoreToCount(saveCount);
    }


    public final void drawStickerLayer(Canvas canvas, BaseLayer layer, Matrix cacheMatrix, Paint cachePaint, float imageScale, int imageX, int imageY, float dx, float dy) {
        // Layers without a bitmap are skipped, together with any mask they carry.
        if (layer == null) return;

        Bitmap bitmap = layer.getBitmap();
        if (bitmap == null) return;

        // The layer's blend mode is put on the outer saveLayer paint, so it applies when the drawn
        // layer is merged onto what is already on the canvas. A null mode means normal
        // source-over.
        BlendConfig modeConfig = layer.getLayerData().blendConfig;

        if (modeConfig != null) {
            PorterDuff.Mode mode = modeConfig.getPorterDuffMode();
            if (mode != null) {
                cachePaint.setXfermode(new PorterDuffXfermode(mode));
            } else {
                cachePaint.setXfermode(null);
            }
        } else {
            cachePaint.setXfermode(null);
        }
        // The saveLayer paint itself stays at full alpha with no filter. The layer's alpha and
        // color filter are applied to the bitmap draw inside instead.
        cachePaint.setAlpha(255);
        cachePaint.setColorFilter(null);

        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), cachePaint, Canvas.ALL_SAVE_FLAG);
        {


            cacheMatrix.set(layer.getMatrix());
            cacheMatrix.postScale(imageScale, imageScale, imageX, imageY);
            cacheMatrix.postTranslate(-dx, -dy);
            cachePaint.setColorFilter(layer.getColorFilter());
            cachePaint.setAlpha(layer.getAlpha());
            cachePaint.setXfermode(null);
            canvas.drawBitmap(bitmap, cacheMatrix, cachePaint);

        }
        canvas.restoreToCount(saveCount);

        // Only a CutoutSticker can carry a mask layer. It is drawn through drawLayerWithMask on
        // top of the layer just drawn.
        if (!(layer instanceof CutoutSticker)) return;
        MaskLayer maskLayer = ((CutoutSticker) layer).getMaskLayer();
        if (maskLayer == null) {
            return;
        }
        drawLayerWithMask(canvas, maskLayer, cacheMatrix, cachePaint, imageScale, imageX, imageY, dx, dy);

    }

    public final void drawBitmapLayer(Canvas canvas, MaskLayer maskLayer, Paint cachePaint, Matrix cacheMatrix, float imageScale, int imageX, int imageY, float offsetX, float offsetY) {
        // Prefers the mask layer's own bitmap and falls back to its source's. It always positions
        // with the source's matrix and draws nothing when the source is null or both bitmaps are
        // null.
        Bitmap bitmap = maskLayer.getBitmap();
        BaseLayer layer = maskLayer.getSource();

        if (layer != null) {
            if (bitmap == null) {
                bitmap = layer.getBitmap();
            }
            if (bitmap == null) return;

            cacheMatrix.set(layer.getMatrix());
            cacheMatrix.postScale(imageScale, imageScale, imageX, imageY);
            cacheMatrix.postTranslate(-offsetX, -offsetY);
            cachePaint.setXfermode(null);
            canvas.drawBitmap(bitmap, cacheMatrix, cachePaint);

        }
    }


    public void commitChanges() {
        // The redraw happens only in GL mode, but commit runs whenever adCallback has been
        // created, even after leaving GL mode.
        if (enabled) {
            glView.requestRedraw();
        }
        if (adCallback != null) {
            adCallback.commit();
        }
    }


    public void rotateLeft() {
        stickerView.rotateLeft();
    }

    public void rotateLeftView() {
        // Remembers the grouped selection unless its type is 3, then selects the background layer.
        // restoreHandingLayer later returns to the remembered layer.
        BaseLayer layer = stickerView.getHandingGroupLayer();
        if (layer != null && layer.type != 3) {
            pendingHandingLayer = layer;
        }
        stickerView.selectBackgroundLayer();
    }

    public boolean isLocked() {
        return stickerView.isLocked();
    }

    public boolean hasMoreLayers() {
        // True only when stickerView reports more than one sticker.
        return stickerView.getStickerCount() > 1;
    }

    public void setPenType(int penType) {
        stickerView.setPenType(penType);
    }

    public void setPenSize(int penSize) {

        // penSize is treated as a 0–100 share of Stroke.widthRange added to Stroke.minWidth, using
        // integer math. At 50 the width is minWidth plus half the range, rounded down, and the
        // circle radius is half of that width.
        int size = Stroke.minWidth + (penSize * Stroke.widthRange) / 100;
        stickerView.setPenSize(size);
        circleView.setRadius(size / 2);
    }

    public boolean hasHistory() {
        return stickerView.canUndo();
    }

    public void startTemplateAnimation() {
        // The transition view is created lazily on stickerContainer and reused until a show or
        // finish call clears it.
        if (transitionView == null) {
            transitionView = new TransitionView(stickerContainer);
        }
        transitionView.start(stickerView, overlayBitmap, getWidth(), getHeight());
    }


    public void startAnimation(TransitionAction action) {
        // Requires transitionView from startTemplateAnimation; it is null after a show or finish
        // call.
        transitionView.run(action);
    }

    public void setLayerAlpha(BaseLayer layer, int alpha) {
        stickerView.setLayerAlpha(layer, alpha);
    }

    public void fitLayerToClip(BaseLayer layer) {
        Rect clipRect = stickerView.getStickerClipRect();
        // Takes the larger ratio so the layer covers the whole clip. A 1000×800 clip and a 500×200
        // bitmap give max(2, 4) = 4. A zero-width clip passes 0.
        float maxScale = clipRect.width() != 0 ? Math.max((clipRect.width() * 1f / layer.getBitmapWidth()), (clipRect.height() * 1f / layer.getBitmapHeight())) : 0;
        stickerView.addSticker(layer, 1, maxScale);
    }

    public void setLockedHandlingLayer(boolean flag) {
        stickerView.setLockedHandlingLayer(flag);
        // Refreshes so the lock state is redrawn at once.
        stickerView.refresh();
    }

    public void setEraserType(int id) {
        stickerView.setEraserType(id);
    }

    public void setBackgroundBitmap(Bitmap bitmap, boolean transparent) {
        setBackgroundBitmapWithLayer(bitmap, null, transparent);
    }



    public void setBackgroundBitmapWithLayer(Bitmap bitmap, ImageAdjustments layer, boolean transparent) {
        // A null bitmap is ignored, leaving the previous background in place.
        if (bitmap == null) return;
        stickerView.setViewVisibility(VISIBLE);
        overlayBitmap = bitmap;
        stickerView.getBackgroundLayerElement().adjust = layer;
        stickerView.setTransparentBackground(transparent);

        stickerView.setBgImageBitmap(bitmap);

        // The transparent resource and refresh apply only when transparent is true. Otherwise the
        // view keeps whatever transparent state it had.
        if (transparent) {
            stickerView.setTransparentBackgroundResId(R.drawable.f3);
            stickerView.refresh();
        }
        // The new bitmap changes the image matrix without any layer having moved, so the next
        // layout only records a baseline.
        layoutReady = false;
        stickerView.invalidate();
    }

    public void setLockedLayersEdit(boolean enable) {
        if (stickerView == null) return;
        stickerView.setLayerLocked(enable);
    }

    public void removeLayer(BaseLayer layer) {
        stickerView.removeLayer(layer);
    }

    public void bringLayerToFront(BaseLayer layer) {
        stickerView.setBringToFrontCurrentSticker(layer);
    }

    /** The blur settings laid on a layer (none given: the background), as the picture's overlay at the blur's radius. */
    public void applyTo(BaseLayer layer, ApiException blur) {
        // Ignored outside GL mode or without blur settings. Index -1 stands for the background. A
        // blur type of 0 passes no bitmap, and other types pass the overlay or the layer's bitmap.
        if (!enabled || blur == null) return;
        if (layer == null) {
            glView.setLayerImage(-1, false, blur.type == 0 ? null : overlayBitmap, blur.radius, null);
        } else {
            glView.setLayerImage(getLayerIndex(layer), layer instanceof MaskLayer, blur.type == 0 ? null : layer.getBitmap(), blur.radius, null);
        }
    }

    /** The cutout the editor works on, in place of the layers there were. */
    public void setCutoutSticker(CutoutSticker sticker) {
        // Existing layers are cleared first, so the cutout becomes the only layer.
        stickerView.clearLayers();
        stickerView.addLayer(sticker);
    }

    public void addLayer(BaseLayer layer) {

        stickerView.addLayer(layer);
    }


    public boolean hasUndo() {
        return stickerView.canUndo();
    }

    public boolean hasBackgroundLayer() {
        // The background counts as present only when the view has a background mask layer.
        return stickerView.getBackgroundLayerMask() != null;
    }


    public MaskLayer createMaskLayer(Bitmap bitmap) {
        return stickerView.createBackgroundMask(bitmap);
    }

    public MaskLayer setLayerBitmap(CutoutSticker current, Bitmap maskBitmap) {

        return stickerView.addMaskLayer(current, maskBitmap);
    }


    public void setTemplateMode(int mode) {
        stickerView.setTemplateMode(mode);
    }

    public void setOperationIconTurnDownEnable(boolean flag) {
        stickerView.setOperationIconTurnDownEnable(flag);
    }

    public void setWatermarkClickEnable(boolean enable) {
        stickerView.setWatermarkClickEnable(enable);
    }

    public void applyEffectToAlbum(Album item, EffectParams customEffect, int layerType) {
        if (item == null) return;
        BaseLayer currentLayer;
        // 21100 applies to the background, the background mask, every layer and each cutout's
        // mask. 21101 applies to the background only and 21102 to the background mask only. Any
        // other type applies to the single layer the album resolves, and stops if it finds none.
        // layerType selects which stored property is applied.
        switch (customEffect.type) {
            case 21100:
                applyBackgroundEdit(item, layerType); // 背景特效
                applyMaskEffect(item, layerType); // 裁切图特效
                List<BaseLayer> layerList = stickerView.getLayersList();
                for (int i = 0; i < layerList.size(); i++) {
                    currentLayer = layerList.get(i);
                    applyAlbumLayer(item, currentLayer, layerType); // 应用图层特效

                    if ((currentLayer instanceof CutoutSticker)) {
                        // 如果找到蒙版图片
                        MaskLayer maskLayer = ((CutoutSticker) currentLayer).getMaskLayer();
                        if (maskLayer != null) {
                            applyAlbumLayer(item, maskLayer, layerType); // 应用图层特效
                        }
                    }
                }
                break;
            case 21101:
                applyBackgroundEdit(item, layerType);

                break;
            case 21102:
                applyMaskEffect(item, layerType);

                break;
            default:
                currentLayer = item.findLayer(customEffect);
                if (currentLayer == null) return;
                applyAlbumLayer(item, currentLayer, layerType);

        }
    }

    // 裁切蒙版效果
    public final void applyMaskEffect(Album collage, int effectType) {
        // GL only; nothing happens when there is no background mask layer. Stored values are
        // written into the mask's layer data with copy(), while the callback receives the stored
        // object itself.
        if (!enabled) return;

        BaseLayer maskLayer = stickerView.getBackgroundLayerMask();
        if (maskLayer == null) return;
        FocusItemState currentItem = collage.findItem(maskLayer);

        switch (effectType) {
            case 1:
                // 渲染参数
                if (currentItem != null && currentItem.adjust != null) {
                    // When the album has no value, the layer's value is set to null and the
                    // callback gets a default object, which resets the effect.
                    maskLayer.getLayerData().adjust = currentItem.adjust.copy();
                    adCallback.setBackgroundEditRendererBean(currentItem.adjust);
                } else {
                    maskLayer.getLayerData().adjust = null;
                    adCallback.setBackgroundEditRendererBean(new ImageAdjustments());
                }
                break;
            case 2:
                // 混合模式
                if (currentItem != null && currentItem.blendConfig != null) {
                    maskLayer.getLayerData().blendConfig = currentItem.blendConfig.copy();
                    // Index -1 tells the callback this is the background mask rather than a list
                    // layer.
                    adCallback.addLayer(maskLayer, currentItem.blendConfig, -1);
                } else {
                    maskLayer.getLayerData().blendConfig = null;
                    adCallback.addLayer(maskLayer, new BlendConfig(), -1);
                }

                break;
            case 3:
                // 滤镜
                applyLayerEffect(maskLayer, currentItem != null ? currentItem.filterData : null);
                break;
            case 4:
                // 抠图
                applyLayerCallback(maskLayer, currentItem != null ? currentItem.cutout : null);
                break;
        }
    }

    public final void applyAlbumLayer(Album item, BaseLayer currentLayer, int effectType) {

        // pos is the layer's list index, but for a MaskLayer it is replaced by the index of its
        // source layer. maskLayer is then non-null so the callback can target the mask.
        if (!enabled) return;

        FocusItemState currentItem = item.findItem(currentLayer);
        int pos = stickerView.getLayerIndex(currentLayer);
        MaskLayer maskLayer = null;
        if (currentLayer instanceof MaskLayer) {
            maskLayer = (MaskLayer) currentLayer;
            pos = getLayerIndex(currentLayer);
        }
        switch (effectType) {
            case 1:
                // 渲染参数
                if (currentItem != null && currentItem.adjust != null) {
                    currentLayer.getLayerData().adjust = currentItem.adjust.copy();
                    adCallback.setLayerEditRendererBean(currentItem.adjust, pos, maskLayer);
                } else {
                    currentLayer.getLayerData().adjust = null;
                    adCallback.setLayerEditRendererBean(new ImageAdjustments(), pos, maskLayer);
                }

                break;
            case 2:
                // 混合模式
                if (currentItem != null && currentItem.blendConfig != null) {
                    currentLayer.getLayerData().blendConfig = currentItem.blendConfig.copy();
                    adCallback.addLayer(currentLayer, currentItem.blendConfig, pos);
                } else {
                    currentLayer.getLayerData().blendConfig = null;
                    adCallback.addLayer(currentLayer, new BlendConfig(), pos);
                }
                break;
            case 3:
                // 滤镜
                applyLayerEffect(currentLayer, currentItem != null ? currentItem.filterData : null);

                break;
            case 4:
                // 抠图
                applyLayerCallback(currentLayer, currentItem != null ? currentItem.cutout : null);

                break;
        }
    }

    public final void applyBackgroundEdit(Album item, int effectType) {

        if (!enabled) return;
        // Skipped entirely when the background is transparent. Case 2 has no background handling
        // here.
        if (stickerView.getTransparentBackground()) return;
        FocusItemState currentItem = item.getBackgroundItem();
        switch (effectType) {
            case 3:
                // 滤镜
                if (currentItem != null && currentItem.filterData != null) {
                    FilterData filterData = currentItem.filterData;
                    // Filter type 0 loads a filter model from FilterCache. Any other type is a
                    // FilterItem applied to the background at index -1.
                    if (filterData.type == 0) {
                        FilterModel filter = FilterCache.INSTANCE.loadFilterModel(filterData.id);
                        adCallback.applyBackgroundFilter(filter, currentItem.filterData.intensity);
                    } else {

                        FilterItem effect = CartoonFilterManager.INSTANCE.getFilterItem(currentItem.filterData.id);
                        adCallback.setEffect(-1, false, effect);
                    }

                } else {

                    // A missing filter entry clears the background filter with intensity 1.
                    adCallback.applyBackgroundFilter(null, 1);
                }

                break;
            case 1:
                // 渲染参数
                if (currentItem != null && currentItem.adjust != null) {
                    ImageAdjustments editRenderer = currentItem.adjust;
                    // Adjustments are set on stickerView rather than sent through adCallback.
                    stickerView.setBackgroundEditRendererBean(editRenderer);
                } else {
                    stickerView.setBackgroundEditRendererBean(new ImageAdjustments());
                }

                break;
            case 4:
                // 抠图
                if (currentItem != null && currentItem.cutout != null) {

                    // The cutout settings go to both the callback and the background element, so
                    // the two stay in step. Missing settings send a default object and clear the
                    // element.
                    adCallback.clearCallback(currentItem.cutout);
                    getStickerView().getBackgroundLayerElement().cutout = currentItem.cutout;
                } else {
                    adCallback.clearCallback(new AlbumSettings());
                    getStickerView().getBackgroundLayerElement().cutout = null;
                }
                break;
        }
    }


    public void applyEffectToLayer(BaseLayer layer, FilterItem builder,
                                   EffectParams customEffect) {
        // Null params or non-GL mode do nothing.
        if (customEffect == null) return;
        if (!enabled) return;

        switch (customEffect.type) {
            case 21100:
                // A transparent background skips the background and its mask. Sticker layers still
                // get the effect.
                if (!stickerView.getTransparentBackground()) {
                    adCallback.setEffect(-1, false, builder);

                    if (stickerView.getBackgroundLayerMask() != null) {
                        adCallback.setEffect(-1, true, builder);
                    }
                }

                List<BaseLayer> list = stickerView.getLayersList();
                for (int i = 0; i < list.size(); i++) {
                    BaseLayer itemLayer = list.get(i);

                    // The loop index i is used directly as the layer position, and true marks a
                    // cutout's mask at that same position.
                    adCallback.setEffect(i, false, builder);

                    if (itemLayer instanceof CutoutSticker) {
                        MaskLayer itemMaskLayer = ((CutoutSticker) itemLayer).getMaskLayer();
                        if (itemMaskLayer != null) {
                            adCallback.setEffect(i, true, builder);
                        }
                    }

                }

                break;
            case 21101:
                adCallback.setEffect(-1, false, builder);
                break;
            default:
                // getLayerIndex gives -1 for layers that are neither CutoutSticker nor MaskLayer.
                int pos = getLayerIndex(layer);
                boolean isMask = layer instanceof MaskLayer;
                adCallback.setEffect(pos, isMask, builder);
        }
    }

    public void applyEffectParams(BaseLayer layer, FilterModel bean,
                                  float intensity, EffectParams customEffect) {
        if (customEffect == null) return;
        if (!enabled) return;

        switch (customEffect.type) {
            case 21100:
                if (!stickerView.getTransparentBackground()) {
                    // Records the filter id and its percent in the layer data and creates
                    // FilterData when missing. The callback receives the intensity argument
                    // instead. A null bean leaves the stored data untouched but still clears the
                    // filter through the callback.
                    if (stickerView.getBackgroundLayerElement().filterData == null) {
                        stickerView.getBackgroundLayerElement().filterData = new FilterData();
                    }
                    if (bean != null) {
                        stickerView.getBackgroundLayerElement().filterData.id = bean.id;
                        stickerView.getBackgroundLayerElement().filterData.intensity = bean.percent;
                    }
                    adCallback.applyBackgroundFilter(bean, intensity);

                    BaseLayer background = stickerView.getBackgroundLayerMask();
                    if (background != null) {
                        adCallback.applyLayer(background, bean, intensity);
                    }
                }

                List<BaseLayer> list = stickerView.getLayersList();
                for (int i = 0; i < list.size(); i++) {
                    BaseLayer itemLayer = list.get(i);

                    if (itemLayer.getLayerData().filterData == null) {
                        itemLayer.getLayerData().filterData = new FilterData();
                    }
                    if (bean != null) {
                        itemLayer.getLayerData().filterData.id = bean.id;
                        itemLayer.getLayerData().filterData.intensity = bean.percent;
                    }
                    adCallback.applyLayer(itemLayer, bean, intensity);
                    if (itemLayer instanceof CutoutSticker) {
                        MaskLayer maskLayer = ((CutoutSticker) itemLayer).getMaskLayer();
                        if (maskLayer != null) {
                            adCallback.applyLayer(maskLayer, bean, intensity);
                        }
                    }

                }

                break;
            case 21101:
                adCallback.applyBackgroundFilter(bean, intensity);
                break;
            default:

                adCallback.applyLayer(layer, bean, intensity);

        }
        // Refresh runs after every accepted call so the recorded filter data is redrawn.
        stickerView.refresh();
    }

    public final void applyLayerEffect(BaseLayer layer, FilterData effectBean) {
        // Guarded by adCallback rather than enabled, so it keeps acting once a callback has been
        // created.
        if (adCallback == null) return;
        if (effectBean == null) {
            adCallback.applyLayer(layer, null, 1);
            return;
        }
        // Type 0 loads a cached filter model. If it is missing, the layer filter is cleared with
        // intensity 1. Other types are FilterItems applied by layer index, with a mask flag.
        if (effectBean.type == 0) {
            FilterModel filter = FilterCache.INSTANCE.loadFilterModel(effectBean.id);
            if (filter == null) {
                adCallback.applyLayer(layer, null, 1);
            } else {
                adCallback.applyLayer(layer, filter, effectBean.intensity);
            }
        } else {

            int pos = getLayerIndex(layer);
            boolean isMask = layer instanceof MaskLayer;
            FilterItem builder = CartoonFilterManager.INSTANCE.getFilterItem(effectBean.id);
            adCallback.setEffect(pos, isMask, builder);
        }
    }

    public void dispatchLayerOperation(BaseLayer layer, int type) {

        if (stickerView == null) return;
        // 22023 flips the layer, 22027–22030 align it to the top, bottom, left or right, and 22031
        // centres it. Other codes are ignored.
        switch (type) {
            case 22023:
                stickerView.setLayerFlip(layer);
                break;
            case 22027:
                stickerView.alignLayerTop(layer);
                break;
            case 22028:
                stickerView.alignLayerBottom(layer);
                break;
            case 22029:
                stickerView.alignLayerLeft(layer);
                break;
            case 22030:
                stickerView.alignLayerRight(layer);
                break;
            case 22031:
                stickerView.setLayerCenter(layer);
                break;
        }
    }

    public void applyLayerCallback(BaseLayer layer, AlbumSettings currentLayerBean) {
        if (!enabled) return;
        // A null layer only clears the callback with the given settings. The flag tells the
        // callback whether the layer is the background mask.
        if (layer == null) {
            adCallback.clearCallback(currentLayerBean);
            return;
        }
        if (layer == stickerView.getBackgroundLayerMask()) {
            adCallback.applyBackgroundLayer(layer, currentLayerBean, true);
        } else {
            adCallback.applyBackgroundLayer(layer, currentLayerBean, false);
        }
    }



    public final void initViews(Context context) {
        // Inflates the shared layout into this view and looks up both sticker views, the GL view,
        // the circle, the preview image and the container.
        LayoutInflater.from(context).inflate(R.layout.a04, this);

        previewImage = findViewById(R.id.af7);

        plainStickerView = findViewById(R.id.a4k);
        circleView = findViewById(R.id.adi);
        stickerContainer = findViewById(R.id.tk);

        glStickerView = findViewById(R.id.a4j);
        glView = findViewById(R.id.lh);

        if (enabled) {
            stickerView = glStickerView;
        } else {
            stickerView = plainStickerView;
        }
    }

    public final void initStickerViews() {
        // GL mode shows the GL sticker view and GL surface, creates a new AdEventCallback on each
        // call and initialises the renderer. Plain mode hides both GL views.
        if (enabled) {
            glStickerView.setVisibility(VISIBLE);
            plainStickerView.setVisibility(INVISIBLE);

            adCallback = new AdEventCallback(glView, glStickerView);
            glView.setVisibility(VISIBLE);

            glView.initRenderer();

            stickerView = glStickerView;
        } else {
            glView.setVisibility(INVISIBLE);
            glStickerView.setVisibility(INVISIBLE);
            plainStickerView.setVisibility(VISIBLE);

            stickerView = plainStickerView;
        }

        stickerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stickerView.setTouchEnable(true);
        // Scales the background mask, the watermark and every layer by the same factor about the
        // same pivot, so they stay fixed on the zoomed image. syncMatrix then updates the clip
        // padding.
        stickerView.setOnScaleChangeListener((scaleFactor, pivotX, pivotY) -> {
            if (stickerView == null) return;
            BaseLayer maskLayer = stickerView.getBackgroundLayerMask();
            if (maskLayer != null) {
                stickerView.scaleLayer(maskLayer, scaleFactor, scaleFactor, pivotX, pivotY);
            }
            BaseLayer watermarkLayer = stickerView.getWatermarkLayer();
            if (watermarkLayer != null) {
                stickerView.scaleLayer(watermarkLayer, scaleFactor, scaleFactor, pivotX, pivotY);
            }
            List<BaseLayer> layerList = stickerView.getLayersList();
            if (layerList == null) return;
            for (BaseLayer layer : layerList) {
                stickerView.scaleLayer(layer, scaleFactor, scaleFactor, pivotX, pivotY);
            }
            syncMatrix();

            stickerView.invalidate();
        });

        stickerView.setOnViewDragListener(new OnViewDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                // Zero movement is ignored. Otherwise the background mask, the watermark and every
                // layer move with the image so they keep their place on it.
                if (dx == 0 && dy == 0) {
                    return;
                }
                if (stickerView == null) return;
                BaseLayer maskLayer = stickerView.getBackgroundLayerMask();
                if (maskLayer != null) {
                    stickerView.translateLayer(maskLayer, dx, dy);
                }
                BaseLayer watermarkLayer = stickerView.getWatermarkLayer();
                if (watermarkLayer != null) {
                    stickerView.translateLayer(watermarkLayer, dx, dy);
                }
                List<BaseLayer> layerList = stickerView.getLayersList();

                if (layerList == null) return;

                for (BaseLayer layer : layerList) {
                    stickerView.translateLayer(layer, dx, dy);
                }
                stickerView.invalidate();
            }

            @Override
            public void onDragEnd(float dx, float dy) {

            }
        });


    }

    public void setHandlingLayer(BaseLayer layer) {
        stickerView.setCurrentLayer(layer);
    }

    public void setPreviewMode(boolean flag) {
        // GL only. Preview shows the overlay as a static image and hides the GL surface; leaving
        // preview drops the image and shows the surface again.
        if (!enabled) return;
        if (flag) {
            previewImage.setVisibility(VISIBLE);
            previewImage.setImageBitmap(overlayBitmap);
            glView.setVisibility(INVISIBLE);
        } else {
            previewImage.setVisibility(GONE);
            previewImage.setImageBitmap(null);
            glView.setVisibility(VISIBLE);
        }
    }

    public void setGLBackgroundColor(float[] color) {
        // Only the GL view has a background color; the call does nothing in plain mode.
        if (enabled) {
            glView.setGLBackgroundColor(color);
        }
    }

    public void setMaskEffect(int type, MaskEffectCallback callback) {
        if (stickerView == null) return;

        stickerView.setMaskEffect(type, callback);
    }

    public void setBringToFrontCurrentSticker(BaseLayer layer) {
        stickerView.setBringToFrontCurrentSticker(layer);
    }



    public void setLayerTouchHandler(BaseLayer layer, LayerTouchListener eventCallback) {
        // GL only; touch handlers are stored on adCallback.
        if (!enabled) return;
        adCallback.setLayerListener(layer, eventCallback);
    }

    public void setLayerEffects(boolean shouldApply, LayerTouchListener callback) {
        if (!enabled) return;
        adCallback.setLayerEffects(shouldApply, callback);
    }


    public void setLayerOperationListener(LayerOperationListener callback) {
        stickerView.bindLayerListener(callback);
    }


    public void applyMaskLayer(MaskLayer maskLayer, int layerType) {
        if (!enabled) return;
        BaseLayer layer = getHandingGroupLayer();
        // The handling path is chosen when the selected cutout is the background mask. It is also
        // chosen when both are null, since getHandingGroupLayer returns null for anything other
        // than a CutoutSticker.
        if (layer == stickerView.getBackgroundLayerMask()) {
            adCallback.applyMaskLayerToHanding(maskLayer, layerType);
        } else {
            adCallback.applyMaskLayer(maskLayer, layerType);
        }
    }

    public void fitLayerToContainer(BaseLayer layer) {
        Rect clipRect = stickerView.getStickerClipRect();
        float maxScale = 0;
        float height = DisplayUtil.getHeight(getContext());
        if (clipRect.width() != 0) {
            // Uses half the display height for both sides and the smaller ratio, capped at 1, so
            // the layer never grows. A height of 2000 and a 400×1600 bitmap give min(2.5, 0.625) =
            // 0.625. The clip width only decides whether a scale is computed.
            maxScale = Math.min((height / 2f) / layer.getBitmapWidth(), (height / 2f) / layer.getBitmapHeight());
            if (maxScale > 1) {
                maxScale = 1;
            }
        }
        stickerView.addSticker(layer, 1, maxScale);
    }


    public boolean restoreHandingLayer() {
        // Returns true when a remembered layer was reselected. Otherwise it clears the selection
        // and returns false.
        if (pendingHandingLayer != null) {
            stickerView.setCurrentLayer(pendingHandingLayer);
            pendingHandingLayer = null;
            return true;
        } else {
            stickerView.setCurrentLayer(null);
            return false;
        }
    }

    public void fitStickerToClip(CutoutSticker sticker) {
        // Remembers the current group selection, as rotateLeftView does, then adds the sticker
        // scaled to cover the clip like fitLayerToClip.
        BaseLayer layer = stickerView.getHandingGroupLayer();
        if (layer != null && layer.type != 3) {
            pendingHandingLayer = layer;
        }
        Rect clipRect = stickerView.getStickerClipRect();
        float maxScale = 0;
        if (clipRect.width() != 0) {
            maxScale = Math.max((1f * clipRect.width() / sticker.getBitmapWidth()), (1f * clipRect.height() / sticker.getBitmapHeight()));
        }
        stickerView.addSticker(sticker, 1, maxScale);
    }

    public void removeLayerFromContainer(BaseLayer layer) {
        if (!enabled) return;
        adCallback.removeLayer(layer);
    }

    public void finishTemplateAnimation(boolean showAnim, TransitionBean animType) {
        // 如果没有转场效果
        if (animType == null) {
            stickerView.setViewVisibility(VISIBLE);
            postDelayed(() -> {
                if (transitionView != null) {
                    transitionView.show();
                }
                transitionView = null;
            }, 50);
            return;
        }
        if (showAnim) {
            transitionView.setEffect(stickerView, animType);
            transitionView = null;
        } else {
            stickerView.setViewVisibility(VISIBLE);
            post(() -> {
                transitionView.show();
                transitionView = null;
            });
        }
    }

    public void showCircle() {
        circleView.setVisibility(VISIBLE);
    }

    public void fitLayerScaled(BaseLayer layer, boolean fit) {
        // fit true passes mode 32 with scale 0. Otherwise the layer fits inside a third of the
        // clip without a cap: a 900×1200 clip and a 600×600 bitmap give min(0.5, 0.667) = 0.5.
        if (fit) {
            stickerView.addSticker(layer, 32, 0);
        } else {
            float maxScale = 0;
            Rect clipRect = stickerView.getStickerClipRect();
            if (clipRect.width() != 0) {
                maxScale = Math.min((clipRect.width() / 3f) / layer.getBitmapWidth(), (clipRect.height() / 3f) / layer.getBitmapHeight());

            }
            stickerView.addSticker(layer, 1, maxScale);
        }
    }

    public void focusLayer(BaseLayer layer) {
        stickerView.setCurrentLayer(layer);
    }

    public void setEffects(int transitionEffectIndex, TransitionEffect[] customEffects) {
        // Requires transitionView from startTemplateAnimation.
        transitionView.setEffects(transitionEffectIndex, customEffects);
    }

    public void setEditable(boolean editMode) {
        // The mode must be stored before initStickerViews, which reads enabled to pick the sticker
        // view and to create adCallback.
        enabled = editMode;
        initStickerViews();
    }

}
