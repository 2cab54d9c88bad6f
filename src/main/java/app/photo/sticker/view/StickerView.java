package app.photo.sticker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker of the camera sticker editor, over the photo: its picture in the middle at first, moved by a drag.
 * In edit mode it shows its frame and, on its first corner, the delete handle. It tells its listener of a touch on
 * it (event 2, to be edited) and of a tap on the delete handle (event 1); touches beside it go to the views below.
 */
public class StickerView extends View {
    public static final int EVENT_DELETE = 1;
    public static final int EVENT_EDIT = 2;

    public interface OnStickerListener {
        void onStickerEvent(int id, int event, StickerView view);
    }

    public final int stickerId;
    public final Matrix matrix = new Matrix();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;
    public Bitmap overlayBitmap;
    public boolean editMode;
    public boolean placed;
    public boolean onHandle;
    public float lastX, lastY;
    public OnStickerListener listener;

    public StickerView(Context context, int id) {
        super(context);
        this.stickerId = id;
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setOverlayBitmap(Bitmap bitmap) {
        overlayBitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setStickEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    /** The sticker's place on this view. */
    public RectF getStickerRect() {
        placeInMiddle();
        RectF rect = new RectF(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the sticker moves over the whole photo: take all the room the parent gives
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placed = false;
    }

    public void placeInMiddle() {
        if (placed || overlayBitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min(1f, Math.min(getWidth() / 2f / overlayBitmap.getWidth(), getHeight() / 2f / overlayBitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - overlayBitmap.getWidth() * scale) / 2f, (getHeight() - overlayBitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (overlayBitmap == null) {
            return;
        }
        placeInMiddle();
        canvas.drawBitmap(overlayBitmap, matrix, null);
        if (editMode) {
            RectF rect = getStickerRect();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, handleRadius, handlePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overlayBitmap == null) {
            return false;
        }
        placeInMiddle();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF rect = getStickerRect();
                onHandle = editMode && Math.hypot(x - rect.left, y - rect.top) <= handleRadius;
                if (!onHandle && !rect.contains(x, y)) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (!onHandle && listener != null) {
                    listener.onStickerEvent(stickerId, EVENT_EDIT, this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!onHandle) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (onHandle && listener != null) {
                    listener.onStickerEvent(stickerId, EVENT_DELETE, this);
                }
                onHandle = false;
                return true;
            default:
                return true;
        }
    }
}
