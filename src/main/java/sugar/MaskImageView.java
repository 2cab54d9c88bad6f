/*
 * Draws a source bitmap letterboxed into the view with a sticker's back and front bitmaps, placed
 * by a gesture-driven matrix. A segmentation mask is composited so the masked subject sits in
 * front of the back bitmap. setSourceBitmap resets the rects and starts segmentMask, whose success
 * callback builds the mask in setRegMask off the UI thread and publishes it on the UI thread.
 * dstRect is only computed in onDraw, so setSpiral's offsets and captureBitmap depend on a draw
 * having happened after the source was set. captureBitmap repeats the onDraw composition at source
 * resolution by converting imageMatrix from view to bitmap coordinates.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Objects;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import app.effect.panel.StickerResource;
import app.crop.failed.ImageSegmenter;

public final class MaskImageView extends View {

    public StickerResource currentSpiral;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;

    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;

    /**
     * Gesture state: 1 means one-finger drag, 2 means two-finger rotate and scale, -1 ignores
     * moves until the next ACTION_DOWN.
     */
    public int touchMode = 1;
    public float touchDownX;
    public float touchDownY;
    /**
     * Offset from the sticker's initial top-left translation to the dstRect centre, used as the
     * rotation pivot in sticker coordinates.
     */
    public float offsetX;
    public float offsetY;
    public float startDistance;
    public float startAngle;

    public final float[] pointBuf = new float[2];
    public final PointF midPoint = new PointF();

    public final Rect dstRect = new Rect();
    public final Rect srcRect = new Rect();

    public final Paint paint = new Paint();
    public final PorterDuffXfermode dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    public final PorterDuffXfermode overMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);

    public final Matrix imageMatrix = new Matrix();
    /**
     * Snapshot taken at gesture start; each move rebuilds imageMatrix from it, so deltas are
     * applied once instead of accumulating per event.
     */
    public final Matrix savedMatrix = new Matrix();
    /**
     * Scratch array shared by matrixScale, captureBitmap, setSpiral and reset, so its contents
     * only hold meaning right after a getValues call.
     */
    public final float[] matrixValues = new float[9];

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setRegMask(Bitmap maskSrc) {
        // The source is captured in a local, so the background work and the composite both use the
        // bitmap current at call time.
        Bitmap currentBm = sourceBitmap;
        if (currentBm == null) return;
        Task.callInBackground(() -> {
            int width = currentBm.getWidth();
            int height = currentBm.getHeight();
            int[] pixels = new int[width * height];
            if (maskSrc != null) {
                maskSrc.getPixels(pixels, 0, maskSrc.getWidth(), 0, 0, maskSrc.getWidth(), maskSrc.getHeight());
            }
            boolean hasPixels = false;
            for (int i = 0; i < pixels.length; i++) {
                int alpha = Color.alpha(pixels[i]);
                // Stays true once any pixel exceeds alpha 200; if none does, null is returned and
                // maskBitmap is left unchanged.
                hasPixels = alpha > 200 || hasPixels;
                // Turns the mask into red with its own alpha, dropping faint pixels: alpha 150
                // becomes argb(150,255,0,0), alpha 10 becomes fully transparent.
                pixels[i] = alpha > 20 ? Color.argb(alpha, 255, 0, 0) : Color.argb(0, 255, 0, 0);
            }
            if (hasPixels) return Bitmap.createBitmap(pixels, currentBm.getWidth(), currentBm.getHeight(), Bitmap.Config.ARGB_8888);
            return null;
        }).continueWith((Task<Bitmap> it) -> {
            Bitmap matBmp = it.getResult();
            if (matBmp != null) {
                if (matBmp.hasAlpha()) {
                    Bitmap out = Bitmap.createBitmap(matBmp.getWidth(), matBmp.getHeight(), Bitmap.Config.ARGB_8888);
                    if (out != null) {
                        paint.reset();
                        Canvas canvas = new Canvas(out);
                        canvas.drawBitmap(currentBm, 0f, 0f, paint);
                        // With DST_IN the source drawn first keeps its pixels only where the red
                        // mask has coverage, scaled by the mask's alpha.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(matBmp, 0f, 0f, paint);
                        maskBitmap = out;
                        matBmp.recycle();
                        postInvalidate();
                    }
                } else {
                    maskBitmap = matBmp;
                    postInvalidate();
                }
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap != null) {
            if (dstRect.isEmpty()) {
                // Letterbox fit: for a 1000x500 bitmap (ratio 0.5) in a 1000x2000 view (ratio 2),
                // the else branch gives offset (2000-500)/2 = 750 and dstRect (0,750,1000,1250).
                float bitmapRatio = sourceBitmap.getHeight() * 1f / sourceBitmap.getWidth();
                int bottom = getBottom() - getTop();
                int right = getRight() - getLeft();
                float ratio = (1f * bottom) / right;
                if (ratio <= bitmapRatio) {
                    int offset = (int) ((right - bottom / bitmapRatio) / 2);
                    dstRect.set(offset, 0, right - offset, bottom);
                } else {
                    int offset = (int) ((bottom - bitmapRatio * right) / 2);
                    dstRect.set(0, offset, right, bottom - offset);
                }
            }
            paint.reset();
            canvas.drawColor(Color.WHITE);
            // An offscreen layer makes the blend modes below combine only with the source, not the
            // white background.
            int counter = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
            canvas.drawBitmap(sourceBitmap, srcRect, dstRect, paint);
            StickerResource spiral = currentSpiral;
            if (spiral != null && !Objects.equals(spiral == null ? null : spiral.getName(), "Original")) {
                Bitmap regMask = maskBitmap;
                if (regMask != null) {
                    // DST_ATOP keeps source pixels only inside the mask, leaving the subject alone
                    // in the layer.
                    paint.setXfermode(dstAtopMode);
                    canvas.drawBitmap(regMask, srcRect, dstRect, paint);
                    // From here paint uses DST_OVER, so the back bitmap and the second source pass
                    // go behind what is already in the layer. The front bitmap uses a null paint
                    // and is drawn on top normally.
                    paint.setXfermode(overMode);
                }
                canvas.save();
                canvas.clipRect(dstRect);
                if (firstBitmap != null) canvas.drawBitmap(firstBitmap, imageMatrix, paint);
                if (secondBitmap != null) canvas.drawBitmap(secondBitmap, imageMatrix, null);
                canvas.restore();
                // Fills the area outside the subject with the source again, behind the sticker
                // layers.
                if (maskBitmap != null) canvas.drawBitmap(sourceBitmap, srcRect, dstRect, paint);
                canvas.restoreToCount(counter);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                int mode = touchMode;
                if (mode == 1) {
                    imageMatrix.set(savedMatrix);
                    // Drag moves by the total offset from the down point, applied to the start
                    // matrix.
                    imageMatrix.postTranslate(event.getX() - touchDownX, event.getY() - touchDownY);
                    invalidate();
                } else if (mode == 2) {
                    // Scale ratio against the starting span: fingers going from 200 to 300 px
                    // apart give 1.5.
                    float newDist = spanDistance(event) / startDistance;
                    float angleOffset = (spanAngle(event) - startAngle) % 360;
                    midpointOf(event);
                    imageMatrix.set(savedMatrix);
                    pointBuf[0] = offsetX;
                    pointBuf[1] = offsetY;
                    // The pivot offset is mapped through the gesture-start matrix, so rotation
                    // turns about a point that moves with the sticker.
                    imageMatrix.mapPoints(pointBuf);
                    imageMatrix.postRotate(angleOffset, pointBuf[0], pointBuf[1]);
                    // Applies the scale only while growing below scale 5 or shrinking above 0.2,
                    // which keeps the sticker within that range.
                    if ((newDist > 1 && Math.abs(matrixScale(imageMatrix)) < 5) || (newDist < 1 && Math.abs(matrixScale(imageMatrix)) > 0.2f)) {
                        imageMatrix.postScale(newDist, newDist, midPoint.x, midPoint.y);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                savedMatrix.set(imageMatrix);
                touchMode = 2;
                startDistance = spanDistance(event);
                startAngle = spanAngle(event);
                break;
            default:
                // ACTION_UP, CANCEL and POINTER_UP land here, so moves are ignored after a finger
                // lifts until a fresh ACTION_DOWN.
                touchMode = -1;
                return false;
        }
        return true;
    }

    public final float spanAngle(MotionEvent event) {
        float angle = 0f;
        if (event.getPointerCount() >= 2) {
            double x0 = event.getX(0) * 1;
            double x1 = event.getX(1) * 1;
            double y0 = event.getY(0) * 1;
            double y1 = event.getY(1) * 1;
            // Angle in degrees of the vector from pointer 1 to pointer 0, between -180 and 180; 0
            // when fewer than two pointers exist.
            angle = (float) Math.toDegrees(Math.atan2(y0 - y1, x0 - x1));
        }
        return angle;
    }

    public final void midpointOf(MotionEvent event) {
        // Needs two pointers; it is called only in mode 2.
        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    public final void setSpiral(StickerResource spiral) {
        if (Objects.equals(currentSpiral, spiral)) return;
        currentSpiral = spiral;
        // decodeFile returns null for an unreadable path; onDraw and captureBitmap skip null
        // layers.
        firstBitmap = BitmapFactory.decodeFile(spiral.getBackPath());
        secondBitmap = BitmapFactory.decodeFile(spiral.getFrontPath());

        imageMatrix.reset();
        Arrays.fill(matrixValues, 0f);

        Bitmap baseBm = firstBitmap == null ? secondBitmap : firstBitmap;
        if (baseBm != null) {
            // Centres the base bitmap in the view: an 800x800 bitmap in a 1080x1920 view
            // translates by (140, 560), then everything shrinks to 0.8 about the view centre.
            float centerX = (getWidth() - baseBm.getWidth()) / 2f;
            float centerY = (getHeight() - baseBm.getHeight()) / 2f;
            imageMatrix.postTranslate(centerX, centerY);
            offsetX = dstRect.centerX() - centerX;
            offsetY = dstRect.centerY() - centerY;
        }
        imageMatrix.postScale(0.8f, 0.8f, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    public final void setSourceBitmap(Bitmap bitmap, boolean alreadyMasked) {
        if (Objects.equals(sourceBitmap, bitmap)) return;
        sourceBitmap = bitmap;
        // Emptying dstRect makes the next onDraw recompute the letterbox for the new bitmap.
        dstRect.setEmpty();
        srcRect.setEmpty();
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        maskBitmap = null;
        if (!alreadyMasked) segmentMask();
        else {
            // An already-masked bitmap serves as its own mask, so its alpha outlines the subject.
            maskBitmap = bitmap;
        }
    }

    public final float spanDistance(MotionEvent event) {
        float distance = 0f;
        if (event.getPointerCount() >= 2) {
            double x = event.getX(0) * 1.0;
            double x2 = event.getX(1) * 1.0;
            double y = event.getY(0) * 1.0;
            double y2 = event.getY(1) * 1.0;
            // Euclidean distance between the first two pointers; 0 with fewer than two.
            distance = (float) Math.sqrt(Math.pow(x - x2, 2.0d) + Math.pow(y - y2, 2.0d));
        }
        return distance;
    }

    public final void segmentMask() {
        Bitmap currentBm = sourceBitmap;
        if (currentBm == null) return;
        class MaskCallback extends Lambda<Unit> implements Function3<Boolean, byte[], Bitmap, Unit> {
            MaskCallback() {
                super(3);
            }

            @Override
            public Unit invoke(Boolean success, byte[] bytes, Bitmap bitmap) {
                this.onSegmentResult(success, bytes, bitmap);
                return Unit.INSTANCE;
            }

            /**
             * Only a successful result reaches setRegMask; the byte array is not used.
             */
            public final void onSegmentResult(boolean success, byte[] samples, Bitmap mask) {
                if (success) {
                    setRegMask(mask);
                }
            }
        }
        ImageSegmenter.INSTANCE.segment(currentBm, new MaskCallback());
    }

    public final void reset() {
        setVisibility(GONE);
        Bitmap back = firstBitmap;
        if (back != null) back.recycle();
        firstBitmap = null;
        Bitmap front = secondBitmap;
        if (front != null) front.recycle();
        secondBitmap = null;
        imageMatrix.reset();
        Arrays.fill(matrixValues, 0f);
        // Clearing currentSpiral lets setSpiral reload even the same resource; the source and mask
        // are kept.
        currentSpiral = null;
    }

    public final void show() {
        setVisibility(VISIBLE);
    }

    public final Bitmap captureBitmap() {
        Bitmap back = firstBitmap;
        // Nothing is produced unless a sticker bitmap and a source exist.
        if (back == null && secondBitmap == null) return null;
        Bitmap currentBm = sourceBitmap;
        if (currentBm == null) return null;
        Bitmap newBm = Bitmap.createBitmap(currentBm.getWidth(), currentBm.getHeight(), Bitmap.Config.ARGB_8888);
        if (newBm == null) return null;
        Canvas canvas = new Canvas(newBm);
        paint.reset();
        int saveCount = canvas.saveLayer(0f, 0f, currentBm.getWidth() * 1f, currentBm.getHeight() * 1f, null);
        canvas.drawBitmap(currentBm, 0f, 0f, paint);
        Bitmap regMask = maskBitmap;
        if (regMask != null) {
            paint.setXfermode(dstAtopMode);
            canvas.drawBitmap(regMask, 0f, 0f, paint);
            paint.setXfermode(overMode);
        }
        canvas.save();
        // Converts view pixels to source pixels: a 2000-wide source in a 1000-wide dstRect gives
        // 2, so a translation at view x 1100 becomes (1100 - 1000's left offset) times 2.
        float scaleRate = currentBm.getWidth() * 1f / dstRect.width();
        imageMatrix.getValues(matrixValues);
        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_X] * scaleRate;
        // the y scale takes the scaled x scale
        matrixValues[Matrix.MSCALE_Y] = matrixValues[Matrix.MSCALE_X];
        matrixValues[Matrix.MTRANS_X] = (matrixValues[Matrix.MTRANS_X] - dstRect.left) * scaleRate;
        matrixValues[Matrix.MTRANS_Y] = (matrixValues[Matrix.MTRANS_Y] - dstRect.top) * scaleRate;
        // Skew terms are scaled too, so the rotation survives the conversion.
        matrixValues[Matrix.MSKEW_X] = matrixValues[Matrix.MSKEW_X] * scaleRate;
        matrixValues[Matrix.MSKEW_Y] = matrixValues[Matrix.MSKEW_Y] * scaleRate;
        Matrix captureMatrix = new Matrix();
        captureMatrix.setValues(matrixValues);
        Bitmap backBitmap = firstBitmap;
        if (backBitmap != null) canvas.drawBitmap(backBitmap, captureMatrix, paint);
        Bitmap frontBitmap = secondBitmap;
        if (frontBitmap != null) canvas.drawBitmap(frontBitmap, captureMatrix, null);
        canvas.restore();
        // Same second source pass as onDraw, drawn behind the stickers through DST_OVER.
        if (maskBitmap != null) canvas.drawBitmap(currentBm, 0f, 0f, paint);
        canvas.restoreToCount(saveCount);
        return newBm;
    }

    public final float matrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        // The length of the transformed x axis gives the scale regardless of rotation: scale 2
        // rotated 90 degrees has scaleX 0 and skewY 2, giving 2.
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }
}
