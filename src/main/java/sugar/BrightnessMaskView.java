/*
 * Displays a source bitmap fitted and centered in the view, with its RGB channels scaled by a
 * brightness filter, then composites an optional mask and an overlay over it with DST_ATOP inside
 * a saved layer. setBitmap stores a mutable ARGB_8888 copy and the source rect that onDraw and
 * obtainState both use. setBrightness or setOverlayBitmap builds the color filter; until one of
 * them runs, the filter is null and the base is drawn unscaled. onDraw computes the fitted bounds
 * only on the first draw after layoutInitialized is cleared, and obtainState repeats the same
 * composite at the bitmap's own size.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * A View that draws a bitmap through a brightness color filter and composites
 * a mask and an overlay on top of it with PorterDuff DST_ATOP blending.
 *
 * Brightness is applied with a ColorMatrix scale factor of (27 + 2 * brightness) / 127
 * per color channel, so 50 leaves the image unchanged.
 */
public final class BrightnessMaskView extends View {

    /** Whether the render bounds have been calculated */
    public boolean layoutInitialized;

    /** Whether mask rendering is disabled (shows raw bitmap) */
    public boolean isDisabled;

    /** Rectangle for final rendered output bounds */
    public final Rect renderBounds = new Rect();

    /** Mutable copy of the source bitmap, drawn with the brightness filter */
    public Bitmap baseLayer;

    /** Mask bitmap drawn with DST_ATOP over the base layer */
    public Bitmap maskLayer;

    /** Current brightness level (50 = neutral, >50 = brighter, <50 = darker) */
    public int brightness = 50;

    /** Paint object for all drawing operations */
    public final Paint drawPaint = new Paint();

    /**
     * ColorMatrix color filter for brightness adjustment.
     * Scale factor formula: (27 + brightness * 2) / 127
     */
    public ColorMatrixColorFilter brightnessFilter;

    /** Xfermode for overlay masking using DST_ATOP blend mode. */
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

    /**
     * Optional overlay bitmap.
     * If null, the base layer is drawn in its place.
     */
    public Bitmap overlayBitmap;

    // Source rectangle for drawBitmap calls
    public final Rect srcRect = new Rect();

    // ============ Constructors ============

    public BrightnessMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns on onDraw calls before the view is first drawn.
        init();
    }

    /**
     * Calls setOverlayBitmap with defaults: flag 2 keeps the current brightness,
     * flag 4 passes 0 as the last argument.
     */
    public static void setOverlayBitmapDefault(BrightnessMaskView view, Bitmap overlay, int brightness,
                                               int skipDrawing, int defaultFlags, Object marker) {
        // Bit 2 of defaultFlags keeps the current brightness and bit 4 forces 0 as the last
        // argument, so flags 6 change only the overlay; marker is never read.
        view.setOverlayBitmap(overlay, (defaultFlags & 2) != 0 ? view.brightness : brightness,
                (defaultFlags & 4) != 0 ? 0 : skipDrawing);
    }

    /**
     * Initialize view state.
     */
    public final void init() {
        setWillNotDraw(false); // Enable onDraw callback
    }

    // ============ Bitmap Management ============

    /**
     * Set the source bitmap (base image).
     *
     * @param value Source bitmap to display
     */
    public final void setBitmap(Bitmap value) {
        // Equality is by instance, so passing the current copy does nothing; otherwise the old
        // copy is recycled first, and value must be non-null for the copy below.
        if (!Intrinsics.areEqual(this.baseLayer, value)) {
            if (this.baseLayer != null) {
                this.baseLayer.recycle();
                this.baseLayer = null;
            }
            // Create mutable copy for filtering operations
            this.baseLayer = value.copy(Bitmap.Config.ARGB_8888, true);

            // Update source rect to full bitmap bounds
            this.srcRect.setEmpty();
            // The copy has the same size as value, so this rect always spans the whole of
            // baseLayer; onDraw maps it onto renderBounds.
            this.srcRect.set(0, 0, value.getWidth(), value.getHeight());
        }
    }

    /**
     * Render the current composite into a new bitmap of the base layer's size.
     *
     * @return Composited bitmap, or null if no base bitmap is set
     */
    public final Bitmap obtainState() {
        Bitmap baseLayer = this.baseLayer;
        // Without a base there is nothing to composite, so the caller gets null rather than an
        // empty bitmap.
        if (baseLayer == null) {
            return null;
        }

        Bitmap composite = Bitmap.createBitmap(
            baseLayer.getWidth(),
            baseLayer.getHeight(),
            Bitmap.Config.ARGB_8888
        );

        Canvas compositeCanvas = new Canvas(composite);
        // The layer isolates the DST_ATOP passes so they blend only against what is drawn in it,
        // and it is merged into composite by restoreToCount.
        int saveId = compositeCanvas.saveLayer(
            0.0f, 0.0f,
            baseLayer.getWidth(), baseLayer.getHeight(),
            null
        );

        // Reset clears any xfermode left from an earlier pass; if the filter is still null, the
        // base is drawn with its colors unchanged.
        this.drawPaint.reset();
        this.drawPaint.setColorFilter(this.brightnessFilter);
        compositeCanvas.drawBitmap(baseLayer, 0.0f, 0.0f, this.drawPaint);

        // This reset also drops the color filter, so the mask and overlay are never
        // brightness-scaled.
        this.drawPaint.reset();
        this.drawPaint.setXfermode(this.xfermode);

        // With DST_ATOP the result takes the mask's alpha, so base pixels survive only where the
        // mask is opaque and become transparent where it is clear.
        if (this.maskLayer != null) {
            compositeCanvas.drawBitmap(
                this.maskLayer,
                0.0f, 0.0f,
                this.drawPaint
            );
        }

        Bitmap overlay = this.overlayBitmap;
        // The overlay pass fills the cleared pixels. If the mask is clear and the overlay opaque,
        // the result is (alpha 1, color = overlay · (1−0)) = overlay. If the mask is opaque, the
        // base color is kept. Without an overlay, the unfiltered base fills those pixels instead.
        if (overlay == null) {
            compositeCanvas.drawBitmap(baseLayer, 0.0f, 0.0f, this.drawPaint);
        } else if (overlay != null) {
            compositeCanvas.drawBitmap(overlay, 0.0f, 0.0f, this.drawPaint);
        }

        // Restoring merges the layer into composite. The returned bitmap is new on every call and
        // separate from baseLayer.
        compositeCanvas.restoreToCount(saveId);
        return composite;
    }

    /**
     * Release bitmap resources.
     */
    public final void triggerState() {
        Bitmap currentBase = this.baseLayer;
        // The null-safe comparison is false for a null bitmap, so only a present, not yet recycled
        // base is recycled.
        if (Intrinsics.areEqual(currentBase != null ? currentBase.isRecycled() : null, false)) {
            Bitmap base = this.baseLayer;
            if (base != null) {
                base.recycle();
            }
            this.baseLayer = null;
        }

        Bitmap currentOverlay = this.overlayBitmap;
        // The overlay follows the same rule; maskLayer is left untouched.
        if (Intrinsics.areEqual(currentOverlay != null ? currentOverlay.isRecycled() : null, false)) {
            Bitmap overlay = this.overlayBitmap;
            if (overlay != null) {
                overlay.recycle();
            }
            this.overlayBitmap = null;
        }

        // The brightness field keeps its value, so a later setOverlayBitmap with that same value
        // leaves the filter null; setBrightness rebuilds it.
        this.brightnessFilter = null;
        // Forces the next onDraw to recompute renderBounds for whatever bitmap and view size it
        // then finds.
        this.layoutInitialized = false;
    }

    // ============ Drawing ============

    /**
     * Main drawing method with brightness filter and overlay composite.
     *
     * Drawing Pipeline:
     * 1. If disabled: draw baseLayer directly
     * 2. Save canvas layer
     * 3. Draw baseLayer with brightness ColorMatrix filter
     * 4. Draw maskLayer with DST_ATOP mode
     * 5. Draw overlay (external bitmap or baseLayer)
     * 6. Restore canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap baseLayer = this.baseLayer;
        // Returning here also leaves layoutInitialized false, so bounds are computed on the first
        // draw that has a bitmap.
        if (baseLayer == null) {
            return; // Nothing to draw
        }

        // Layout calculation on first draw
        if (!this.layoutInitialized) {
            this.layoutInitialized = true;
            this.renderBounds.setEmpty();
            // The ratio is height over width. For a 1000x500 bitmap it is 0.5.
            float bitmapRatio = (baseLayer.getHeight() * 1.0f) / baseLayer.getWidth();

            // Layout positions are read only once, so later view resizes keep the old bounds until
            // triggerState runs.
            int height = getBottom() - getTop();
            int width = getRight() - getLeft();

            // Fit to view maintaining aspect ratio
            if ((height * 1.0f) / width <= bitmapRatio) {
                // Fit height: center horizontally
                int insetW = (int) ((width - (height / bitmapRatio)) / 2);
                // A view that is relatively wider than the bitmap is filled vertically. A 1080x400
                // view (0.37 ≤ 0.5) gives insetW = (1080−800)/2 = 140 and bounds (140,0,940,400).
                this.renderBounds.set(insetW, 0,
                                      width - insetW, height);
            } else {
                // Fit width: center vertically
                int insetH = (int) ((height - (width * bitmapRatio)) / 2);
                // A taller view is filled horizontally. A 1080x1920 view (1.78 > 0.5) gives insetH
                // = (1920−540)/2 = 690 and bounds (0,690,1080,1230).
                this.renderBounds.set(0, insetH,
                                      width, height - insetH);
            }
        }

        // Disabled state: simple bitmap draw
        if (this.isDisabled) {
            this.drawPaint.reset();
            // The disabled path skips the filter, mask and overlay but still uses the fitted
            // bounds.
            canvas.drawBitmap(baseLayer, this.srcRect, this.renderBounds, this.drawPaint);
            return;
        }

        // Full composite pipeline
        int saveId = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);

        // Draw base with brightness filter
        this.drawPaint.reset();
        this.drawPaint.setColorFilter(this.brightnessFilter);
        // The same three passes as obtainState follow, but each one is scaled from srcRect into
        // renderBounds.
        canvas.drawBitmap(baseLayer, this.srcRect, this.renderBounds, this.drawPaint);

        // Apply DST_ATOP mask
        this.drawPaint.reset();
        this.drawPaint.setXfermode(this.xfermode);

        if (this.maskLayer != null) {
            canvas.drawBitmap(this.maskLayer, this.srcRect, this.renderBounds, this.drawPaint);
        }

        // Draw overlay (external bitmap or base)
        Bitmap overlay = this.overlayBitmap;
        if (overlay == null) {
            // Without an overlay, the unfiltered base fills wherever the mask left pixels
            // transparent.
            canvas.drawBitmap(baseLayer, this.srcRect, this.renderBounds, this.drawPaint);
        } else if (overlay != null) {
            canvas.drawBitmap(overlay, this.srcRect, this.renderBounds, this.drawPaint);
        }

        // Merges the offscreen layer onto the view's canvas, which applies the DST_ATOP result.
        canvas.restoreToCount(saveId);
    }

    // ============ Brightness Control ============

    /**
     * Set brightness level.
     *
     * @param value Brightness (50 = neutral)
     *
     * Formula: scale = (27 + brightness * 2) / 127
     */
    public final void setBrightness(int value) {
        // With a neutral value of 50 the scale is (27+100)/127 = 1.0. A value of 0 gives 27/127 ≈
        // 0.21 and 100 gives 227/127 ≈ 1.79. Results above 255 are clamped by the color matrix.
        this.brightness = value;

        // Scale factor: (27 + brightness * 2) / 127
        float scale = (27 + value * 2.0f) / 127;

        ColorMatrix matrix = new ColorMatrix();
        // Only red, green and blue are scaled; the alpha factor is 1, so transparency is
        // preserved.
        matrix.setScale(scale, scale, scale, 1);

        this.brightnessFilter = new ColorMatrixColorFilter(matrix);
        invalidate(); // Trigger redraw
    }

    // ============ Mask Control ============

    /**
     * Enable mask rendering.
     */
    public final void identifySkuAsync() {
        // Clearing the flag returns onDraw to the full filter, mask and overlay composite.
        this.isDisabled = false;
        invalidate();
    }

    /**
     * Set the mask bitmap (drawn with DST_ATOP).
     *
     * @param layer Bitmap to use as mask
     */
    public final void setMaskBitmap(Bitmap layer) {
        // The bitmap is held by reference and never recycled here, and no redraw is requested, so
        // the change shows on the next draw.
        this.maskLayer = layer;
    }

    /**
     * Combined setter for brightness and overlay.
     */
    public final void setOverlayBitmap(Bitmap overlay, int brightness, int skipDrawing) {
        // The filter is rebuilt with the setBrightness formula only when the value changes; the
        // redraw below happens either way.
        if (brightness != this.brightness) {
            this.brightness = brightness;

            float scale = (27 + brightness * 2.0f) / 127;
            ColorMatrix matrix = new ColorMatrix();
            matrix.setScale(scale, scale, scale, 1);
            this.brightnessFilter = new ColorMatrixColorFilter(matrix);
        }

        // Clear previous overlay
        Bitmap oldOverlay = this.overlayBitmap;
        // The previous overlay is recycled only when a different instance replaces it and it is
        // not already recycled, so passing the same bitmap keeps it alive.
        if (oldOverlay != overlay && Intrinsics.areEqual(oldOverlay != null ? oldOverlay.isRecycled() : null, false)) {
            Bitmap previousOverlay = this.overlayBitmap;
            if (previousOverlay != null) {
                previousOverlay.recycle();
            }
        }
        this.overlayBitmap = null;
        this.overlayBitmap = overlay;
        invalidate();
    }

    /**
     * Disable mask rendering (show raw bitmap).
     */
    public final void muteSku() {
        // Makes onDraw show only the fitted base bitmap, without brightness, mask or overlay.
        this.isDisabled = true;
        invalidate();
    }
}
