package app.album.ui.edit.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Crop frame drawn over the photo of an ImageView (fit-centre, same bounds as this view): drag a
 * corner to resize it, drag inside to move it; with a fixed aspect ratio the frame keeps it.
 * {@link #crop()} cuts the listener's current image to the frame and hands the result back.
 */
public class CropView extends View {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF cropRect = new RectF();
    private final float touchSlop;
    private final float minSize;
    private IAlbumEditResultListener mIAlbumEditResultListener;
    private ImageView mImageView;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private int dragMode = NONE;
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFFFFFFFF);
        shadePaint.setColor(0x99000000);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public void setMIAlbumEditResultListener(IAlbumEditResultListener listener) {
        this.mIAlbumEditResultListener = listener;
    }

    public void setMImageView(ImageView imageView) {
        this.mImageView = imageView;
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        reset();
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            this.aspectX = x;
            this.aspectY = y;
        }
        reset();
    }

    /** The crop frame, in this view's coordinates. */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /** Where the photo is drawn in this view, or an empty rect when there is none. */
    public RectF getImageRect() {
        RectF rect = new RectF();
        Drawable drawable = mImageView == null ? null : mImageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return rect;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = mImageView.getImageMatrix();
        matrix.mapRect(rect);
        rect.offset(mImageView.getPaddingLeft() + mImageView.getLeft() - getLeft(),
                mImageView.getPaddingTop() + mImageView.getTop() - getTop());
        return rect;
    }

    /** The frame back on the whole photo (the largest of the fixed ratio, centred). */
    public void reset() {
        RectF image = getImageRect();
        if (image.isEmpty()) {
            cropRect.setEmpty();
        } else if (!fixedAspectRatio) {
            cropRect.set(image);
        } else {
            float ratio = aspectX / (float) aspectY;
            float w = image.width();
            float h = w / ratio;
            if (h > image.height()) {
                h = image.height();
                w = h * ratio;
            }
            cropRect.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
        }
        invalidate();
    }

    /** Cuts the listener's current image to the frame and hands it back; false when nothing could be cut. */
    public boolean crop() {
        IAlbumEditResultListener listener = mIAlbumEditResultListener;
        Bitmap source = listener == null ? null : listener.getCurrentImage();
        RectF image = getImageRect();
        if (source == null || source.isRecycled() || image.isEmpty() || cropRect.isEmpty()) {
            return false;
        }
        float scaleX = source.getWidth() / image.width();
        float scaleY = source.getHeight() / image.height();
        int left = clamp(Math.round((cropRect.left - image.left) * scaleX), 0, source.getWidth() - 1);
        int top = clamp(Math.round((cropRect.top - image.top) * scaleY), 0, source.getHeight() - 1);
        int right = clamp(Math.round((cropRect.right - image.left) * scaleX), left + 1, source.getWidth());
        int bottom = clamp(Math.round((cropRect.bottom - image.top) * scaleY), top + 1, source.getHeight());
        listener.setCurrentImage(Bitmap.createBitmap(source, left, top, right - left, bottom - top));
        return true;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || cropRect.isEmpty()) {
            reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = modeAt(x, y);
                lastX = x;
                lastY = y;
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    move(x - lastX, y - lastY);
                } else if (dragMode != NONE) {
                    resize(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int modeAt(float x, float y) {
        if (cropRect.isEmpty()) {
            return NONE;
        }
        boolean nearLeft = Math.abs(x - cropRect.left) < touchSlop;
        boolean nearRight = Math.abs(x - cropRect.right) < touchSlop;
        boolean nearTop = Math.abs(y - cropRect.top) < touchSlop;
        boolean nearBottom = Math.abs(y - cropRect.bottom) < touchSlop;
        if (nearLeft && nearTop) return LEFT_TOP;
        if (nearRight && nearTop) return RIGHT_TOP;
        if (nearLeft && nearBottom) return LEFT_BOTTOM;
        if (nearRight && nearBottom) return RIGHT_BOTTOM;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private void move(float dx, float dy) {
        RectF image = getImageRect();
        dx = Math.max(image.left - cropRect.left, Math.min(image.right - cropRect.right, dx));
        dy = Math.max(image.top - cropRect.top, Math.min(image.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y) inside the photo; the opposite corner stays. */
    private void resize(float x, float y) {
        RectF image = getImageRect();
        boolean left = dragMode == LEFT_TOP || dragMode == LEFT_BOTTOM;
        boolean top = dragMode == LEFT_TOP || dragMode == RIGHT_TOP;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float maxW = left ? anchorX - image.left : image.right - anchorX;
        float maxH = top ? anchorY - image.top : image.bottom - anchorY;
        float w = Math.max(minSize, Math.min(maxW, Math.abs(x - anchorX)));
        float h = Math.max(minSize, Math.min(maxH, Math.abs(y - anchorY)));
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        cropRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }
}
