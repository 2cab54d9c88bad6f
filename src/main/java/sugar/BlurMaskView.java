/*
 * Hosts the blur-and-mask editing overlay: a brightness mask view, a touch surface and a focus
 * layout whose shape picks where the image stays sharp. The caller first passes an image to
 * setOriginBitmap, which records its size, then calls requestMask to segment it on a background
 * task. The segmentation result becomes a red alpha mask that goes to the mask view, and the
 * caller's callback learns whether any strongly opaque pixel was found. Moving the focus layout or
 * resetting defaults runs applyBlur, which blurs the source synchronously and hands the result to
 * the mask view after a half-second delay.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.filter.model.AdjustParams;
import app.cache6.StickerImageUtils;
import app.crop.failed.ImageSegmenter;

public final class BlurMaskView extends FrameLayout {

    /**
     * Latest segmentation mask built by buildRegMask; it is owned here and recycled in
     * recycleBitmaps.
     */
    public Bitmap regMaskBitmap;

    /**
     * Starts true and is cleared only when setOriginBitmap receives the bitmap already held;
     * nothing here sets it back to true except the setter.
     */
    public boolean needRecut = true;

    /**
     * Default radius before resetDefaults runs; resetDefaults switches it to 13.
     */
    public int blurRadius = 10;

    public int blurType;

    /**
     * Set by buildRegMask when some mask pixel has alpha above 200, or by enableMask; cleared only
     * when a new source bitmap arrives.
     */
    public boolean pickPixelFound;

    public BrightnessMaskView maskView;

    public View touchView;

    public FocusBlurLayout focusLayout;

    /**
     * Receives hasPickPixel once a mask request finishes, whether segmentation succeeded or
     * failed.
     */
    public Function1<? super Boolean, Unit> maskCallback;

    public AdjustParams adjustBean;

    public Bitmap sourceBitmap;

    /**
     * Taken from the source bitmap; buildRegMask sizes its pixel array and output from these, and
     * onShown derives the aspect ratio from them.
     */
    public int imageWidth;

    public int imageHeight;

    public BlurMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public final boolean getNeedRecut() {
        return this.needRecut;
    }

    public final void setNeedRecut(boolean needRecut) {
        this.needRecut = needRecut;
    }

    public final int getBlurRadius() {
        return this.blurRadius;
    }

    public final void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public final int getBlurType() {
        return this.blurType;
    }

    public final void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public final boolean hasPickPixel() {
        return this.pickPixelFound;
    }

    public final void setHasPickPixel(boolean pickPixelFound) {
        this.pickPixelFound = pickPixelFound;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        // Child lookups below depend on this layout having been inflated into this view first.
        FrameLayout.inflate(this.getContext(), cn.selvorix.R.layout.nf, this);
        this.maskView = this.findViewById(cn.selvorix.R.id.w0);
        View touchView = this.findViewById(cn.selvorix.R.id.b6p);
        touchView.setOnTouchListener((touched, event) -> onMaskTouch(this, touched, event));
        this.touchView = touchView;
        FocusBlurLayout focusLayout = this.findViewById(cn.selvorix.R.id.em);
        focusLayout.setOnMoveListener(() -> onFocusMoved(this));
        this.focusLayout = focusLayout;
    }

    /**
     * Pressing mutes the mask view's SKU and releasing or cancelling starts identifySkuAsync
     * again, so identification runs only while no finger is down.
     */
    public static final boolean onMaskTouch(BlurMaskView blurMaskView, View touched, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                BrightnessMaskView maskView = blurMaskView.maskView;
                if (maskView != null) {
                    maskView.identifySkuAsync();
                }
            }
        } else {
            BrightnessMaskView maskView = blurMaskView.maskView;
            if (maskView != null) {
                maskView.muteSku();
            }
        }
        // Returns true for every action, so move events are consumed as well and the down gesture
        // keeps this view as the target.
        return true;
    }

    public static final void onFocusMoved(BlurMaskView blurMaskView) {
        blurMaskView.applyBlur();
    }

    /**
     * Builds the mask off the main thread, then continues on the UI thread so the views are
     * touched only there.
     */
    private final void setRegMask(Bitmap origin) {
        Task.callInBackground(() -> buildRegMask(this, origin))
                .continueWith(task -> onRegMaskReady(this, task), Task.UI_THREAD_EXECUTOR);
    }

    public static final void callSetRegMask(BlurMaskView blurMaskView, Bitmap bitmap) {
        blurMaskView.setRegMask(bitmap);
    }

    // Turns the segmentation alpha into a red mask; a source with alpha is additionally clipped by that mask.
    public static final Bitmap buildRegMask(BlurMaskView blurMaskView, Bitmap segmentMask) {
        // The array is sized from the source dimensions, so the segmentation mask is read as if it
        // had the same width and height.
        final int length = blurMaskView.imageWidth * blurMaskView.imageHeight;
        int[] array = new int[length];
        // With a null mask the array stays all zero, so the result is fully transparent and
        // pickPixelFound is not set.
        if (segmentMask != null) {
            segmentMask.getPixels(array, 0, segmentMask.getWidth(), 0, 0, segmentMask.getWidth(), segmentMask.getHeight());
        }
        for (int index = 0; index < length; index++) {
            final int alpha = Color.alpha(array[index]);
            // This threshold only sets the flag; it is never cleared here, so a previous true
            // value persists until setOriginBitmap sees a new image.
            if (alpha > 200) {
                blurMaskView.setHasPickPixel(true);
            }
            if (alpha > 20) {
                array[index] = Color.argb(alpha, 255, 0, 0);
            } else {
                array[index] = Color.argb(0, 255, 0, 0);
            }
        }
        Bitmap maskBitmap = Bitmap.createBitmap(array, blurMaskView.imageWidth, blurMaskView.imageHeight, Bitmap.Config.ARGB_8888);
        final Bitmap sourceBitmap = blurMaskView.sourceBitmap;
        // When the source carries its own alpha, the red mask is replaced by the source image
        // clipped to the mask.
        if (sourceBitmap != null
                && Intrinsics.areEqual(sourceBitmap == null ? null : Boolean.valueOf(sourceBitmap.hasAlpha()), Boolean.TRUE)) {
            Bitmap bitmap = Bitmap.createBitmap(blurMaskView.imageWidth, blurMaskView.imageHeight, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                final Paint paint = new Paint();
                final Canvas canvas = new Canvas(bitmap);
                final Bitmap sourceBitmap2 = blurMaskView.sourceBitmap;
                Intrinsics.checkNotNull(sourceBitmap2);
                canvas.drawBitmap(sourceBitmap2, 0.0F, 0.0F, paint);
                // DST_IN keeps the already drawn source pixels and scales their alpha by the
                // mask's alpha, so a pixel where the mask alpha is 0 becomes transparent.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
                // The intermediate red mask is no longer needed once it has been composited.
                maskBitmap.recycle();
                maskBitmap = bitmap;
            }
        }
        return maskBitmap;
    }

    public final void setOriginBitmap(Bitmap bitmap) {
        BrightnessMaskView maskView = this.maskView;
        if (maskView != null) {
            // The mask view receives the bitmap even when it matches the current source.
            maskView.setBitmap(bitmap);
        }
        // Handing in the bitmap already held keeps the size and pickPixelFound and only clears
        // needRecut.
        if (Intrinsics.areEqual(this.sourceBitmap, bitmap)) {
            this.needRecut = false;
            return;
        }
        this.sourceBitmap = bitmap;
        this.pickPixelFound = false;
        this.imageWidth = bitmap.getWidth();
        this.imageHeight = bitmap.getHeight();
    }

    public final void requestMask(Function1<? super Boolean, Unit> maskCallback) {
        // The callback is stored before the null check, so it replaces any earlier one even when
        // there is no source yet.
        this.maskCallback = maskCallback;
        Bitmap source = this.sourceBitmap;
        if (source == null) {
            return;
        }
        final class SegmentCallback extends Lambda implements Function3 {
            @Override
            public Object invoke(Object success, Object data, Object mask) {
                onSegmented((Boolean) success, (byte[]) data, (Bitmap) mask);
                return Unit.INSTANCE;
            }

            /**
             * On success the red mask is built in the background and the callback runs later from
             * onRegMaskReady; on failure the callback runs at once with the current flag. The byte
             * array is not used.
             */
            public final void onSegmented(boolean success, byte[] data, Bitmap mask) {
                if (success) {
                    BlurMaskView.callSetRegMask(BlurMaskView.this, mask);
                } else {
                    Function1 callback = BlurMaskView.getMaskCallback(BlurMaskView.this);
                    if (callback != null) {
                        callback.invoke(BlurMaskView.this.hasPickPixel());
                    }
                }
            }

            public SegmentCallback() {
                super(3);
            }
        }
        ImageSegmenter.INSTANCE.segment(source, new SegmentCallback());
    }

    public static final Function1 getMaskCallback(BlurMaskView blurMaskView) {
        return blurMaskView.maskCallback;
    }

    public static final Unit onRegMaskReady(BlurMaskView blurMaskView, Task task) {
        // Runs on the UI thread; the same result serves as the stored mask and as the mask view's
        // mask, and the callback runs only after both are set.
        blurMaskView.regMaskBitmap = (Bitmap) task.getResult();
        final BrightnessMaskView maskView = blurMaskView.maskView;
        if (maskView != null) {
            maskView.setMaskBitmap((Bitmap) task.getResult());
        }
        final Function1 callback = blurMaskView.maskCallback;
        if (callback != null) {
            callback.invoke(blurMaskView.hasPickPixel());
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses the source image itself as the mask and marks a pick pixel as found, skipping
     * segmentation.
     */
    public final void enableMask() {
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            return;
        }
        this.pickPixelFound = true;
        final BrightnessMaskView maskView = this.maskView;
        if (maskView != null) {
            maskView.setMaskBitmap(bitmap);
        }
    }

    public final Bitmap getResultBitmap() {
        BrightnessMaskView maskView = this.maskView;
        return maskView == null ? null : maskView.obtainState();
    }

    public final void resetDefaults() {
        final AdjustParams adjustBean = this.getAdjustBean();
        // getAdjustBean never returns null, so both checks compare real values; when brightness is
        // 50, scale is 1, the type is radial and the radius is 13, nothing changes and no blur
        // runs.
        if (Intrinsics.areEqual(adjustBean == null ? null : Float.valueOf(adjustBean.brightness), 50.0F)) {
            final AdjustParams adjustBean1 = this.getAdjustBean();
            if (Intrinsics.areEqual(adjustBean1 != null ? Float.valueOf(adjustBean1.scale) : null, 1.0F)
                    && this.blurType == FocusBlurLayout.BLUR_RADIAL && this.blurRadius == 13) {
                return;
            }
        }
        // Otherwise every default is restored and the blur is recomputed with them.
        final AdjustParams adjustBean2 = this.getAdjustBean();
        if (adjustBean2 != null) {
            adjustBean2.scale = 1.0F;
            adjustBean2.brightness = 50.0F;
        }
        this.blurType = FocusBlurLayout.BLUR_RADIAL;
        this.blurRadius = 13;
        this.applyBlur();
    }

    /**
     * The bean is dereferenced, so it must not be null. The focus layout is hidden while the
     * brightness changes and reappears 500 ms later.
     */
    public final void setAdjustParams(AdjustParams bean) {
        this.adjustBean = bean;
        this.hide();
        final BrightnessMaskView maskView = this.maskView;
        if (maskView != null) {
            maskView.setBrightness((int) bean.brightness);
        }
        this.scheduleShowCrop();
    }

    public final void scheduleShowCrop() {
        // The same delay is used after a blur result is applied, so the focus layout reappears
        // only once the new overlay is in place.
        this.postDelayed(() -> showFocusLayout(this), 500L);
    }

    public static final void showFocusLayout(BlurMaskView blurMaskView) {
        final FocusBlurLayout focusLayout = blurMaskView.focusLayout;
        if (focusLayout != null) {
            focusLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
        // Posted so the focus layout is initialised after the visibility change; the ratio comes
        // from the image size set by setOriginBitmap, for example 1600/1200 gives 1.333.
        this.post(() -> onShown(this));
    }

    public static final void onShown(BlurMaskView blurMaskView) {
        final FocusBlurLayout focusLayout = blurMaskView.focusLayout;
        if (focusLayout != null) {
            focusLayout.initLayout(blurMaskView.imageHeight * 1.0F / blurMaskView.imageWidth);
        }
        blurMaskView.resetDefaults();
    }

    public final void hide() {
        final FocusBlurLayout focusLayout = this.focusLayout;
        if (focusLayout != null) {
            focusLayout.setVisibility(View.GONE);
        }
    }

    public final void reset() {
        // Clearing the bean makes the next getAdjustBean create a fresh default with brightness
        // 50.
        this.adjustBean = null;
        final BrightnessMaskView maskView = this.maskView;
        if (maskView != null) {
            maskView.triggerState();
        }
        final FocusBlurLayout focusLayout = this.focusLayout;
        if (focusLayout != null) {
            focusLayout.resetToCenter();
        }
        this.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no blurred bitmap was produced, as in the rect case; otherwise it hides
     * the focus layout, passes the bitmap, brightness and type to the mask view, and shows the
     * layout again after a delay.
     */
    public static final void applyBlurResult(Ref.ObjectRef<Bitmap> resultRef, BlurMaskView blurMaskView) {
        final Bitmap resultBitmap = resultRef.element;
        if (resultBitmap != null) {
            blurMaskView.hide();
            final BrightnessMaskView maskView = blurMaskView.maskView;
            if (maskView != null) {
                final AdjustParams adjustBean = blurMaskView.getAdjustBean();
                Float brightness;
                if (adjustBean == null) {
                    brightness = null;
                } else {
                    brightness = adjustBean.brightness;
                }
                maskView.setOverlayBitmap(resultBitmap, brightness == null ? 0 : (int) brightness.floatValue(),
                        blurMaskView.getBlurType());
            }
            blurMaskView.scheduleShowCrop();
        }
    }

    /**
     * Runs on the calling thread, which is the UI thread for focus moves and for resets, so the
     * blur work happens there before the delayed hand-off.
     */
    public final void applyBlur() {
        final FocusBlurLayout focusLayout = this.focusLayout;
        if (focusLayout != null) {
            focusLayout.setBlurType(this.getBlurType());
            final Rect workRect = focusLayout.getWorkRect();
            // Without a work rect or a source there is nothing to map or blur, so no result is
            // posted.
            if (workRect == null) {
                return;
            }
            final Bitmap sourceBitmap = this.sourceBitmap;
            if (sourceBitmap == null) {
                return;
            }
            // Maps work-rect coordinates on screen to source bitmap pixels.
            final float factor = sourceBitmap.getWidth() * 1.0F / workRect.width();
            final Ref.ObjectRef<Bitmap> resultRef = new Ref.ObjectRef<>();
            final int type = this.getBlurType();
            switch (type) {
                case FocusBlurLayout.BLUR_RECT: {
                    final BrightnessMaskView maskView = this.maskView;
                    if (maskView != null) {
                        // The rect type makes no blurred bitmap; resultRef stays null, so the
                        // posted applyBlurResult later does nothing.
                        BrightnessMaskView.setOverlayBitmapDefault(maskView, null, 0, 0, 6, null);
                    }
                    break;
                }
                case FocusBlurLayout.BLUR_RADIAL: {
                    resultRef.element = StickerImageUtils.fastBlur(focusLayout.getContext(), sourceBitmap,
                            this.getBlurRadius());
                    break;
                }
                case FocusBlurLayout.BLUR_LINE: {
                    final float centerX = (focusLayout.getCenterX() - workRect.left) * factor;
                    final float centerY = (focusLayout.getCenterY() - workRect.top) * factor;
                    final float width = focusLayout.getLineHeight() * factor;
                    // The fully blurred copy is combined with the sharp source along the line;
                    // once linearBlur has returned it is recycled because only the composite is
                    // kept.
                    final Bitmap bitmap = StickerImageUtils.fastBlur(focusLayout.getContext(), sourceBitmap,
                            this.getBlurRadius());
                    resultRef.element = StickerImageUtils.linearBlur(focusLayout.getContext(), sourceBitmap, bitmap,
                            width, focusLayout.getAngle(), centerX, centerY);
                    bitmap.recycle();
                    break;
                }
                case FocusBlurLayout.BLUR_CIRCLE: {
                    final float centerX = (focusLayout.getCenterX() - workRect.left) * factor;
                    final float centerY = (focusLayout.getCenterY() - workRect.top) * factor;
                    // The radius is scaled by the same factor so the sharp circle keeps its
                    // on-screen size in bitmap pixels.
                    final float radius = focusLayout.getRadius() * factor;
                    final Bitmap bitmap = StickerImageUtils.fastBlur(focusLayout.getContext(), sourceBitmap,
                            this.getBlurRadius());
                    resultRef.element = StickerImageUtils.radialBlur(focusLayout.getContext(), sourceBitmap, bitmap,
                            radius, centerX, centerY);
                    bitmap.recycle();
                    break;
                }
                default:
                    // An unknown type returns before posting anything.
                    return;
            }
            // The result reaches the mask view only after a 500 ms delay; resultRef carries the
            // bitmap into the posted task.
            focusLayout.postDelayed(() -> applyBlurResult(resultRef, this), 500L);
        }
    }

    /**
     * Creates a default bean with brightness 50 on first use, so callers always get a non-null
     * value.
     */
    public final AdjustParams getAdjustBean() {
        AdjustParams params = this.adjustBean;
        if (params == null) {
            params = new AdjustParams();
            params.brightness = 50.0F;
            this.adjustBean = params;
        }
        return params;
    }

    public final void recycleBitmaps() {
        final Bitmap sourceBitmap = this.sourceBitmap;
        // Each bitmap is recycled only if it is held and not already recycled, and the field is
        // then cleared; afterwards requestMask, enableMask and applyBlur return early until a new
        // source is set.
        if (Intrinsics.areEqual(sourceBitmap == null ? null : Boolean.valueOf(sourceBitmap.isRecycled()), Boolean.FALSE)) {
            final Bitmap sourceBitmap2 = this.sourceBitmap;
            if (sourceBitmap2 != null) {
                sourceBitmap2.recycle();
            }
            this.sourceBitmap = null;
        }
        final Bitmap regMaskBitmap = this.regMaskBitmap;
        if (Intrinsics.areEqual(regMaskBitmap == null ? null : Boolean.valueOf(regMaskBitmap.isRecycled()), Boolean.FALSE)) {
            final Bitmap regMaskBitmap2 = this.regMaskBitmap;
            if (regMaskBitmap2 != null) {
                regMaskBitmap2.recycle();
            }
            this.regMaskBitmap = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees both owned bitmaps, so a view that is attached again needs
        // setOriginBitmap again before it can blur or mask.
        this.recycleBitmaps();
    }
}
