/*
 * Previews a focus zone by stretching an overlay bitmap into a work rect fitted to an aspect
 * ratio, then cutting a circle or a rotated band out of it with DST_OUT inside a saved layer.
 * initLayout must run once the view has its size: it loads a default overlay if none is set,
 * rebuilds the work rect and, on that pass, sets the default radius, band height, size limits and
 * a centered focus. One-finger drags move the center, pinches scale the radius or band height
 * within minSize..maxSize, and two-finger rotation sets the angle. The preview draws only while
 * enabled, which touches and setBlurType switch on and delayed posts switch off again.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.selvorix.R;

/**
 * FocusBlurLayout - preview of the focus zone for blur effects.
 *
 * Modes:
 * - BLUR_RECT (0) - no interaction
 * - BLUR_RADIAL (1) - overlay bitmap drawn without a cut-out, no interaction
 * - BLUR_CIRCLE (101) - circular focus zone cut out of the overlay
 * - BLUR_LINE (102) - rotatable band focus zone cut out of the overlay
 *
 * User interaction:
 * - Drag: Move focus center
 * - Pinch: Resize the focus zone
 * - Rotate: Rotate the band
 */
public class FocusBlurLayout extends FrameLayout {
    /**
     * Height-to-width ratio of the image area; layoutWorkRect compares the view's own height/width
     * with it.
     */
    public float aspectRatio = 1f;
    public Rect clipRect = new Rect();
    public float touchX, touchY;
    /**
     * Read by the delayed runnable posted on ACTION_UP to tell whether a new gesture has begun
     * since.
     */
    public int lastAction;
    /**
     * Focus center in view pixels, changed only when the touch point lies inside the work rect.
     */
    public float centerX, centerY;
    /**
     * Offset between the finger angle and angle, captured when a second finger lands.
     */
    public float initialAngle;
    public float angle;
    /**
     * Finger distance at the previous pinch step, so each move scales by the change since the last
     * event.
     */
    public double lastDistance;
    public int lineHeight = 100;
    public int radius = 0;
    public int defaultRadius;
    /**
     * Counts large single-finger jumps; it is reset only when a move is accepted inside the work
     * rect.
     */
    public int moveCount = 0;
    public boolean enabled = false;
    /**
     * Marks that layoutWorkRect still has to apply the one-time defaults for the current
     * initLayout.
     */
    public boolean hasCartoon = false;
    public int blurType;

    /** Overlay bitmap drawn into the work rect */
    public Bitmap blurSource;

    /** Paint for all draws (reused) */
    public Paint paint;

    /** PorterDuff Mode.DST_OUT = cut the focus zone out of the overlay */
    public PorterDuffXfermode clearMode;

    /**
     * Work rect where the overlay is drawn and touches are accepted; it is null until
     * layoutWorkRect runs, and touches in circle or band mode read it.
     */
    public Rect colorFilterRect;
    public Rect srcRect;
    /**
     * Both limits stay 0 until layoutWorkRect runs, so earlier setRadius or setLineHeight calls
     * clamp to 0.
     */
    public int maxSize;
    public int minSize;

    /**
     * Called on every ACTION_UP in the interactive modes.
     */
    public OnMoveListener moveListener;

    public interface OnMoveListener {
        void onMove();
    }

    /** Blur type: no interactive focus zone */
    public static final int BLUR_RECT = 0;
    /** Blur type: overlay without a focus zone */
    public static final int BLUR_RADIAL = 1;
    /** Blur type: Circular focus zone */
    public static final int BLUR_CIRCLE = 101;
    /** Blur type: rotatable band focus zone */
    public static final int BLUR_LINE = 102;

    public float getAngle() {
        return angle;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public int getRadius() {
        return radius;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public FocusBlurLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        srcRect = new Rect();
        // A FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The work rect is not rebuilt here; only initLayout rebuilds it.
        super.onLayout(changed, left, top, right, bottom);
    }

    public Rect getWorkRect() {
        return colorFilterRect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blurType == BLUR_RECT || blurType == BLUR_RADIAL) {
            // Returning false for ACTION_DOWN means the rest of the gesture is not delivered to
            // this view.
            return false; // No interactive blur modes
        }
        lastAction = event.getActionMasked();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A first touch shows the preview but does not move the center.
                enabled = true;
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    // The midpoint of the first two pointers becomes the touch point; angle and
                    // distance baselines are set only if it lies in the work rect.
                    touchX = (event.getX(0) + event.getX(1)) / 2;
                    touchY = (event.getY(0) + event.getY(1)) / 2;
                    if (updateTouchIfInside(touchX, touchY)) {
                        if (initialAngle == 0f) {
                            initialAngle = angleBetween(event);
                        } else {
                            // Subtracting the current angle lets rotation continue from it. With
                            // angle 30 and fingers at 10°, initialAngle becomes −20; fingers at
                            // 15° then give 15−(−20) = 35.
                            initialAngle = angleBetween(event) - angle;
                        }
                        lastDistance = distanceBetween(event);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Small steps follow the finger; large jumps only after more than 3 move events
                    if ((!(Math.abs(touchY - event.getY()) > 80f)
                            && !(Math.abs(touchX - event.getX()) > 80f))
                            || ++moveCount > 3) {
                        // Steps of up to 80 px on both axes are followed at once. A larger jump
                        // from the last accepted point is ignored until the counter passes 3, so
                        // the fourth such event is taken. ++moveCount runs only for large jumps.
                        touchX = event.getX();
                        touchY = event.getY();
                        // A point outside the work rect still updates touchX/touchY but neither
                        // moves the center nor resets moveCount.
                        if (updateTouchIfInside(touchX, touchY)) {
                            invalidate(); // Invalidate! onDraw() handles the rest
                            moveCount = 0;
                        }
                    }
                } else if (event.getPointerCount() >= 2) {
                    double distance = distanceBetween(event);
                    touchX = (event.getX(0) + event.getX(1)) / 2;
                    touchY = (event.getY(0) + event.getY(1)) / 2;
                    if (updateTouchIfInside(touchX, touchY)) {
                        angle = angleBetween(event) - initialAngle;
                        // Apply pinch scaling immediately
                        float scale = (float)(distance / lastDistance);
                        if (blurType == BLUR_CIRCLE) {
                            setRadius((int)(getRadius() * scale));
                        } else if (blurType == BLUR_LINE) {
                            setLineHeight((int)(getLineHeight() * scale));
                        }
                        // Updating the baseline each event makes the scaling compound step by
                        // step, not from the gesture start.
                        lastDistance = distance;
                        invalidate(); // Invalidate! onDraw() handles the rest
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moveListener != null) {
                    moveListener.onMove();
                }
                postDelayed(() -> {
                    // The preview hides 300 ms after lifting only if no other action arrived in
                    // between; a new touch keeps it shown.
                    enabled = lastAction != MotionEvent.ACTION_UP;
                    invalidate();
                }, 300);
                break;
        }
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (blurType) {
            case BLUR_CIRCLE:
                if (enabled) {
                    drawCircleMask(canvas);
                }
                break;
            case BLUR_LINE:
                if (enabled) {
                    drawRotatedBlur(canvas);
                }
                break;
            case BLUR_RADIAL:
                // Draw the overlay without a cut-out
                if (enabled) {
                    // The shared paint may still carry DST_OUT from a circle or band draw, so it
                    // is cleared before drawing the overlay plainly.
                    paint.setXfermode(null);
                    drawBlurSource(canvas, paint);
                }
                break;
            case BLUR_RECT:
                // No visual effect
                break;
            default:
                break;
        }
    }

    public void setBlurType(int type) {
        // Switching types shows the preview briefly; the posted hide runs after 500 ms even if a
        // gesture has started since.
        applyBlurType(type, true);
    }

    public void applyBlurType(int type, boolean requestAnimation) {
        blurType = type;
        if (requestAnimation) {
            enabled = true;
            invalidate();
            // Hide the preview again after 500 ms
            postDelayed(() -> {
                enabled = false;
                invalidate();
            }, 500);
        }
    }

    public final void drawRotatedBlur(Canvas canvas) {
        // The band spans from −2·size to 2·size horizontally, so it crosses the whole view at any
        // rotation; a 1080x1920 view gives a band 7680 px wide.
        int size = (getWidth() > getHeight() ? getWidth() : getHeight());
        // Begin off-screen layer so the Porter-Duff Xfermode mask isolates correctly
        int savedCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Draw the overlay bitmap as base
        paint.setXfermode(null);
        drawBlurSource(canvas, paint);
        // Rotate canvas to align clip rect with the line angle
        canvas.rotate(angle, centerX, centerY);
        // Cut the band out of the overlay using DST_OUT
        paint.setXfermode(clearMode);
        // The band is centered vertically on centerY. Integer halving makes an odd height like 101
        // span 50 px each way.
        clipRect.set(-2 * size, (int)(centerY - lineHeight / 2), 2 * size, (int)(centerY + lineHeight / 2));
        canvas.drawRect(clipRect, paint);
        // Restoring drops the rotation and merges the layer, so only the overlay outside the band
        // reaches the view.
        canvas.restoreToCount(savedCount);
    }

    public final void drawCircleMask(Canvas canvas) {
        // Begin off-screen layer so the Porter-Duff Xfermode mask isolates correctly
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Draw the overlay bitmap as base
        paint.setXfermode(null);
        drawBlurSource(canvas, paint);
        // Cut the circle out of the overlay using DST_OUT
        paint.setXfermode(clearMode);
        // FILL stays set on the shared paint after this draw.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restoreToCount(saveCount);
    }

    public final void drawBlurSource(Canvas canvas, Paint paint) {
        // Without an overlay nothing is drawn, and the cut-out that follows has nothing to remove.
        if (blurSource == null) {
            return;
        }
        srcRect.set(0, 0, blurSource.getWidth(), blurSource.getHeight());
        // The whole bitmap is stretched into the work rect, and its own aspect ratio is ignored.
        canvas.drawBitmap(blurSource, srcRect, colorFilterRect, paint);
    }

    public final boolean updateTouchIfInside(float x, float y) {
        // Coordinates are truncated to int, and Rect.contains excludes the right and bottom edges.
        if (colorFilterRect.contains((int)x, (int)y)) {
            centerX = x;
            centerY = y;
            return true;
        }
        return false;
    }

    public final double distanceBetween(MotionEvent event) {
        float xDiff = Math.abs(event.getX(0) - event.getX(1));
        float yDiff = Math.abs(event.getY(0) - event.getY(1));
        // Only the first two pointers are used, whatever the pointer count.
        return Math.sqrt((xDiff * xDiff + yDiff * yDiff));
    }

    public final float angleBetween(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        // Returns degrees in −180..180 for the vector from pointer 1 to pointer 0; with y pointing
        // down, positive angles turn clockwise on screen.
        return (float)Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), deltaX));
    }

    public void initLayout(float aspectRatio) {
        hasCartoon = true;
        this.aspectRatio = aspectRatio;
        resetToCenter();
        if (blurSource == null) {
            // The default resource is loaded only when no overlay is set, so one supplied earlier
            // is kept.
            blurSource = BitmapFactory.decodeResource(getResources(), R.drawable.a4y);
        }
        // Dropping the rect forces layoutWorkRect to refit it to the current view size and aspect
        // ratio.
        colorFilterRect = null;
        layoutWorkRect();
    }

    public void resetToCenter() {
        // The width is halved in integers before the float conversion.
        centerX = (float) (getWidth() / 2);
        centerY = (float) (getHeight() / 2);
        touchX = centerX;
        touchY = centerY;
        radius = defaultRadius;
        lineHeight = defaultRadius * 2;
        angle = 0f;
        initialAngle = 0f;
        moveCount = 0;
        // Resetting to BLUR_RECT makes touches ignored until a mode is set again.
        blurType = BLUR_RECT;
    }

    public final void layoutWorkRect() {
        if (colorFilterRect == null) {
            colorFilterRect = new Rect();
            // The fit uses the same rule as in BrightnessMaskView. A 1080x1920 view with
            // aspectRatio 1.0 takes the else branch: top = (1920−1080)/2 = 420 and bottom = 1500.
            if ((float)(getBottom() - getTop()) / (getRight() - getLeft()) <= aspectRatio) {
                colorFilterRect.left = (int)((getRight() - getLeft() - (float)(getBottom() - getTop()) / aspectRatio) / 2);
                colorFilterRect.right = (int)(getRight() - getLeft() - (getRight() - getLeft() - (float)(getBottom() - getTop()) / aspectRatio) / 2);
                colorFilterRect.top = 0;
                colorFilterRect.bottom = getBottom() - getTop();
            } else {
                colorFilterRect.top = (int)((getBottom() - getTop() - (getRight() - getLeft()) * aspectRatio) / 2);
                colorFilterRect.bottom = (int)(getBottom() - getTop() - (getBottom() - getTop() - (getRight() - getLeft()) * aspectRatio) / 2);
                colorFilterRect.left = 0;
                colorFilterRect.right = getRight() - getLeft();
            }
        }
        if (hasCartoon) {
            // With a width of 1080 this gives radius 360, band height 720, minSize 108 and maxSize
            // 540.
            setDefaultRadius(getWidth() / 3);
            centerX = (float) (getWidth() / 2);
            centerY = (float) (getHeight() / 2);
            touchX = centerX;
            touchY = centerY;
            minSize = getWidth() / 10;
            maxSize = getWidth() / 2;
            hasCartoon = false;
        }
    }

    public void setDefaultRadius(int value) {
        // No clamping and no redraw happen here.
        defaultRadius = value;
        radius = defaultRadius;
        lineHeight = defaultRadius * 2;
    }

    public void recycleBitmap() {
        // After this call the next initLayout loads the default resource again.
        if (blurSource != null) {
            blurSource.recycle();
            blurSource = null;
        }
    }

    public void setRadius(int r) {
        // With a width of 1080, a request of 600 becomes 540 and one of 50 becomes 108.
        if (r < minSize) {
            radius = minSize;
        } else if (r > maxSize) {
            radius = maxSize;
        } else {
            radius = r;
        }
        invalidate();
    }

    public void setEnable(boolean isEnable) {
        // Does not redraw; the change shows on the next invalidate.
        enabled = isEnable;
    }

    public void setState(int x, int y, int radius, int lineHeight, float angle) {
        this.centerX = x;
        this.centerY = y;
        // A zero radius or line height keeps the current value. Nothing is clamped, the center is
        // not checked against the work rect, and no redraw is requested.
        if (radius != 0) this.radius = radius;
        if (lineHeight != 0) this.lineHeight = lineHeight;
        this.angle = angle;
    }

    public void setLineHeight(int h) {
        if (h < minSize) {
            lineHeight = minSize;
        } else if (h > maxSize * 2) {
            lineHeight = maxSize * 2;
        } else {
            lineHeight = h;
        }
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        moveListener = listener;
    }
}
