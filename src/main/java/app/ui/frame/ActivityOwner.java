/*
 * Renders a wallpaper preview onto a SurfaceHolder: a background bitmap, a prompt text and a
 * bouncing arrow drawable. surfaceCreated picks the arrow size from the screen's aspect ratio. It
 * then starts an IO coroutine that loads the bitmap from a remote URL through Glide, falls back to
 * a bundled resource, scales it to cover the display and stores it in wallpaperBitmap. drawFrame,
 * reached through isReady and drawNow, locks the canvas, draws whatever bitmap is stored so far,
 * lays out text and arrow in one of two layouts fixed in the constructor, and posts the canvas.
 * onVisibilityChanged drives the arrow animator, whose current value shifts the arrow vertically,
 * and surfaceDestroyed recycles and clears the bitmap.
 */
package app.ui.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import app.analytics3.AppUtils;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.core.AppConfig;

import app.media.util.DeviceUtil;
import app.media.util.DisplayUtil;

import app.config7.RemoteConfig;
import app.link.route.deeplink.StringDecoder;
import app.ui.R;

public final class ActivityOwner extends SurfaceRenderer {
    public final Paint textPaint;
    public final Rect textBounds;
    public final boolean useLegacyLayout;
    public final Drawable arrowDrawable;

    public final Paint bitmapPaint;
    /**
     * Holds the display width in pixels; with targetHeight it is the size the loaded bitmap is
     * scaled to cover.
     */
    public final float inputBitmap;
    public final float targetHeight;
    public final ValueAnimator arrowAnimator;

    /**
     * Start at 70x80dp; drawFrame shrinks them to 52x60dp and yOffset to 550 on every frame while
     * overlayBitmap is false.
     */
    public float arrowWidth;
    public float arrowHeight;
    /**
     * Used only by the legacy layout as a position on a 720-unit scale of the canvas height, e.g.
     * 530 on a 1440px canvas gives 1060px.
     */
    public int yOffset;

    public Bitmap wallpaperBitmap;
    /**
     * Set in surfaceCreated from isLongScreen; true keeps the larger arrow size and offset chosen
     * in the constructor.
     */
    public boolean overlayBitmap;

    /**
     * Converts with the application context's display metrics, so at density 3.0, 16dp gives 48px.
     */
    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppUtils.getContext().getResources().getDisplayMetrics());
    }

    public ActivityOwner(SurfaceHolder surfaceHolder) {
        super(surfaceHolder);
        StringDecoder.decode("");

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint;
        this.textBounds = new Rect();
        // The legacy (rotated) layout is used only when DeviceUtil reports a legacy device and the
        // API level is below 29; it never changes afterwards.
        this.useLegacyLayout = DeviceUtil.isLegacyDevice() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
        this.arrowDrawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.wallpaper_down_arrow);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        this.bitmapPaint = paint1;
        this.inputBitmap = DisplayUtil.getWidth(AppUtils.getContext());
        this.targetHeight = DisplayUtil.getHeight(AppUtils.getContext());

        this.arrowWidth = dpToPx(70);
        this.arrowHeight = dpToPx(80);
        this.yOffset = 530;
        // Moves the arrow down by 16dp and back, restarting itself whenever it ends
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) dpToPx(16), 0);
        // Each pass lasts 500ms, and a repeat count of 1 runs it twice before onAnimationEnd
        // restarts it, with the 500ms start delay applied again on each restart. Values are ints,
        // which is why drawFrame casts the animated value to Integer.
        animator.setDuration(500L);
        animator.setRepeatCount(1);
        animator.setStartDelay(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.start();
            }
        });
        this.arrowAnimator = animator;
    }

    /**
     * Compares the long side to the short side, whatever the orientation: 1080x2340 gives 2.17 and
     * counts as long, while 1080x1920 gives 1.78 and does not.
     */
    public final boolean isLongScreen(Context context) {
        Point screenSize = DisplayUtil.getScreenSize(context);
        int width = screenSize.x;
        int height = screenSize.y;
        return width > height ? ((float) width) / height > 1.97f : ((float) height) / width > 1.97f;
    }

    public final float getArrowWidth() {
        return arrowWidth;
    }

    public final float getArrowHeight() {
        return arrowHeight;
    }

    public final int getYOffset() {
        return yOffset;
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    @Override
    public long getDuration() {
        return 10_000L;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // A started animator may be paused, so it is resumed rather than restarted; hiding only
        // pauses it, which freezes the arrow's offset where it was.
        if (isVisible) {
            if (this.arrowAnimator.isStarted()) {
                this.arrowAnimator.resume();
            } else {
                this.arrowAnimator.start();
            }
        } else {
            this.arrowAnimator.pause();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness is reported by actually drawing a frame, so this call has the side effect of
        // posting a frame when the surface is valid.
        return drawFrame();
    }

    @Override
    public void drawNow() {
        drawFrame();
    }

    public final boolean drawFrame() {
        Surface surface = getSurfaceHolder().getSurface();
        if (surface == null || !surface.isValid()) return false;
        // This runs before the bounds are reset below, so on non-long screens the reset always
        // uses the smaller 52x60dp size.
        if (!overlayBitmap) {
            arrowWidth = dpToPx(52);
            arrowHeight = dpToPx(60);
            yOffset = 550;
        }
        Canvas canvas = getSurfaceHolder().lockCanvas();
        // lockCanvas can return null, for example while the surface is being created or torn down;
        // the frame is then skipped.
        if (canvas == null) return false;
        Bitmap bitmap = wallpaperBitmap;
        // While the coroutine is still loading, no background is drawn and the canvas is not
        // cleared first.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        }

        Context context = AppUtils.getContext();
        String promptText;
        // Without a context the prompt is empty and the text size stays as last set.
        if (context == null) {
            promptText = "";
        } else {
            if (useLegacyLayout) {
                promptText = context.getResources().getString(R.string.wallpaper_guide_title_up);
            } else {
                promptText = context.getResources().getString(R.string.wallpaper_guide_title);
            }
            getTextPaint().setTextSize(context.getResources().getDimension(R.dimen.sp_wallpaper));
        }

        textPaint.setARGB(255, 255, 255, 255);
        // The measured text height is used as a spacing unit in both layouts below.
        textPaint.getTextBounds(promptText, 0, promptText.length(), textBounds);

        if (useLegacyLayout) {
            Drawable drawable = arrowDrawable;
            if (drawable != null) {
                // Bounds are filled in only if empty; when overlayBitmap is false, the next block
                // resets them every frame anyway.
                if (drawable.getBounds().width() == 0 || drawable.getBounds().height() == 0) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + arrowWidth);
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + arrowHeight);
                }
                if (!overlayBitmap) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + arrowWidth);
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + arrowHeight);
                }
                // Integer arithmetic, multiplying before dividing: on a 1440px canvas with yOffset
                // 550 and an animated value of 24, arrowY is 1100 + 24 = 1124.
                int arrowY = canvas.getHeight() * yOffset / 720 + (Integer) arrowAnimator.getAnimatedValue();
                canvas.save();
                // The arrow is drawn on a canvas turned upside down
                canvas.rotate(180f, canvas.getWidth() / 2f, canvas.getHeight() / 2f);

                // After the 180-degree turn the origin sits at the screen's bottom-right corner,
                // so this places the arrow textBounds.height() in from the right and arrowY up
                // from the bottom, drawn inverted.
                canvas.translate(textBounds.height(), arrowY);
                drawable.draw(canvas);

                canvas.rotate(-180f, canvas.getWidth() / 2f, canvas.getHeight() / 2f);

                // Restoring to the state saved above undoes the rotation and the translation
                // before the canvas is posted.
                canvas.restore();
            }
        } else {
            Drawable drawable = arrowDrawable;
            if (drawable != null) {
                // Integer division: 2340/1080 is 2 and gives 1.8, while 1920/1080 is 1 and gives
                // 2. On 1080x1920 the text baseline is 1920 - 540 + the text height.
                int screenRate = canvas.getHeight() / canvas.getWidth();
                float yoffsetRate = screenRate >= 2 ? 1.8f : 2f;
                canvas.drawText(
                        promptText,
                        canvas.getWidth() / 2f,
                        canvas.getHeight() - canvas.getWidth() / yoffsetRate + textBounds.height(),
                        getTextPaint()
                );
                if (drawable.getBounds().width() == 0 || drawable.getBounds().height() == 0) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + arrowWidth);
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + arrowHeight);
                }
                if (!overlayBitmap) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + arrowWidth);
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + arrowHeight);
                }
                // The arrow sits one more text height below the text baseline, plus the animated
                // offset, and is centered horizontally by the translate; the translation is not
                // undone because the canvas is posted next.
                float arrowY = canvas.getHeight() - canvas.getWidth() / yoffsetRate + textBounds.height() * 2
                        + (Integer) arrowAnimator.getAnimatedValue();
                canvas.translate((canvas.getWidth() - arrowWidth) / 2, arrowY);
                drawable.draw(canvas);
            }
        }
        // The surface is checked again because it can become invalid while drawing. The locked
        // canvas is still handed back, but the frame counts as failed.
        Surface currentSurface = getSurfaceHolder().getSurface();
        if (currentSurface == null || !currentSurface.isValid()) {
            try {
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Throwable e) {
            }
            return false;
        }
        boolean complete;
        try {
            getSurfaceHolder().unlockCanvasAndPost(canvas);
            complete = true;
        } catch (Throwable e) {
            complete = false;
        }
        // A detail event is sent only when posting the canvas threw.
        if (!complete) {
            AppConfig.sendDetailEvent(
                    StringDecoder.decode(""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    StringDecoder.decode(""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32702,
                    null
            );
        }
        return complete;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Context context = AppUtils.getContext();
        // Computed before the coroutine starts, so the first frames already use the right arrow
        // size.
        overlayBitmap = isLongScreen(context);
        AppConfig.getDelayMillis(
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                2046,
                null
        );
        // A fresh MainScope is created on each surfaceCreated and is not kept; the work runs on
        // the IO dispatcher.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
            String url = RemoteConfig.getWallpaperUrl();
            AppConfig.sendDetailEvent(
                    StringDecoder.decode(""),
                    null,
                    null,
                    null,
                    null,
                    url,
                    StringDecoder.decode(""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32670,
                    null
            );
            Bitmap bitmap = null;
            // An empty URL skips the network. submit().get() blocks this IO thread until Glide
            // returns the image at its original size, and any exception leaves bitmap null.
            if (url.length() > 0) {
                try {
                    bitmap = Glide.with(AppUtils.getApplication()).asBitmap().load(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                }
            }
            // The bundled preview image is the fallback. Code 32702 marks the fallback and 32670,
            // with the URL, marks a remote load.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(
                        AppUtils.getContext().getResources(),
                        R.drawable.ic_wallpaper_preview_bg
                );
                AppConfig.sendDetailEvent(
                        StringDecoder.decode(""),
                        null,
                        null,
                        null,
                        null,
                        null,
                        StringDecoder.decode(""),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        32702,
                        null
                );
            } else {
                AppConfig.sendDetailEvent(
                        StringDecoder.decode(""),
                        null,
                        null,
                        null,
                        null,
                        url,
                        StringDecoder.decode(""),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        32670,
                        null
                );
            }
            if (bitmap != null) {
                // Cover scaling uses the larger ratio so both dimensions fill the display: a
                // 720x1280 bitmap on 1080x2340 gives max(1.5, 1.83) = 1.83, about 1316x2340.
                float scale = Math.max(inputBitmap * 1.0f / bitmap.getWidth(), targetHeight * 1.0f / bitmap.getHeight());
                if (scale != 1f) {
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    wallpaperBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // The source is recycled only after the scaled copy exists; at a scale of
                    // exactly 1 the bitmap is stored as is.
                    bitmap.recycle();
                } else {
                    wallpaperBitmap = bitmap;
                }
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The bitmap is recycled, and the field is cleared so later frames skip drawing it until
        // surfaceCreated loads a new one.
        Bitmap bitmap = wallpaperBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        wallpaperBitmap = null;
    }

    @Override
    public void recycle() {
    }
}
