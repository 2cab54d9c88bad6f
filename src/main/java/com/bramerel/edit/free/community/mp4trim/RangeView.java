package com.bramerel.edit.free.community.mp4trim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.core.ui.util.display.ScreenUtils;
import app.link.route.deeplink.StringDecoder;

import selvorix.DragController;
import selvorix.DragTarget;
import selvorix.HandleSide;
import selvorix.TouchPoint;
import cn.selvorix.R;

public final class RangeView extends View {
    public float pxTimeMillis;
    public Bitmap leftBitmap;
    public Bitmap rightBitmap;

    public final Bitmap getLeftBitmap() {
        return leftBitmap;
    }

    public final void setLeftBitmap(Bitmap leftBitmap) {
        this.leftBitmap = leftBitmap;
    }

    public final Bitmap getRightBitmap() {
        return rightBitmap;
    }

    public final void setRightBitmap(Bitmap bitmap) {
        rightBitmap = bitmap;
    }

    public Bitmap progressBarBitmap;
    public int bitmapWidth;
    public int horizontalMargin;
    public CropVideoTrimmerView trimmerView;

    public final int getBitmapWidth() {
        return bitmapWidth;
    }

    public final void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public final int getHorizontalMargin() {
        return horizontalMargin;
    }

    public final void setHorizontalMargin(int margin) {
        horizontalMargin = margin;
    }

    public final CropVideoTrimmerView getTrimmerView() {
        return trimmerView;
    }

    public final void setTrimmerView(CropVideoTrimmerView trimmerView) {
        this.trimmerView = trimmerView;
    }

    private final RectF getLeftBitmapDstRect() {
        float left = this.selectionRect.left - this.bitmapWidth;
        float top = 0;
        float right = this.selectionRect.left;
        float bottom = top + this.getHeight();
        this.leftBitmapRect.set(left, top, right, bottom);
        return this.leftBitmapRect;
    }

    private final RectF getRightBitmapDstRect() {
        float left = this.selectionRect.right;
        float right = left + this.bitmapWidth;
        float top = 0;
        float bottom = top + this.getHeight();
        this.rightBitmapRect.set(left, top, right, bottom);
        return this.rightBitmapRect;
    }

    public boolean leftHandleDragged;
    public final float getPxTimeMillis() {
        return pxTimeMillis;
    }

    public final void setPxTimeMillis(float pxTimeMillis) {
        this.pxTimeMillis = pxTimeMillis;
    }

    public int strokeWidth;
    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public Canvas frontCanvas;
    public Canvas backCanvas;
    public final Paint clearPaint;
    public Paint backgroundPaint;
    public Paint overlayPaint;
    public Paint borderPaint;
    public Paint textPaint;
    public final Paint bitmapPaint;
    public Bitmap textBgBitmap;
    public DragController dragController;
    public float leftTouchOffset;
    public float rightTouchOffset;
    public final Rect trackRect;
    public final Rect fullRect;
    public final RectF selectionRect;
    public final RectF selectionBorderRect;
    public final RectF leftBitmapRect;
    public final RectF rightBitmapRect;
    public final RectF progressRect;
    public final Rect textBounds;
    public final RectF textBgRect;
    public HandleSide activeHandle;

    public final Bitmap getProgressBarBitmap() {
        return progressBarBitmap;
    }

    public final void setProgressBarBitmap(Bitmap bitmap) {
        progressBarBitmap = bitmap;
    }

    public final void resetProgressRect() {
        this.progressRect.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public final void updateProgress(long timeMillis) {
        float offsetPx = timeMillis / pxTimeMillis;
        float progressLeft = this.trackRect.left + offsetPx - this.touchSlop * 0.2F;
        float progressRight = this.touchSlop + progressLeft;
        // At the right end of the track the indicator collapses to zero width
        float clampedRight = progressRight >= this.trackRect.right ? progressLeft : progressRight;
        float bottom = getHeight() + 0.0F;
        this.progressRect.set(progressLeft, 0.0F, clampedRight, bottom);
        this.postInvalidate();
    }

    public final HandleSide pickHandle(TouchPoint p, DragController c) {
        float middle = c.getHandleX();
        return p.getX() > middle ? HandleSide.RIGHT : HandleSide.LEFT;
    }

    public final boolean isLeftHandleTouched(MotionEvent event) {
        int halfHandle = this.bitmapWidth;
        if (event.getX() > this.selectionRect.left - halfHandle && event.getX() < this.selectionRect.left + halfHandle) {
            this.leftTouchOffset = this.selectionRect.left - event.getX();
            return true;
        } else {
            return false;
        }
    }

    public final boolean isRightHandleTouched(MotionEvent event) {
        int halfHandle = this.bitmapWidth;
        if (event.getX() > this.selectionRect.right - halfHandle && event.getX() < this.selectionRect.right + halfHandle) {
            this.rightTouchOffset = this.selectionRect.right - event.getX();
            return true;
        } else {
            return false;
        }
    }

    public final void moveRightHandle(TouchPoint point) {
        RangeView.RangeDragListener listener = this.rangeDragEndListener;
        if (listener != null) {
            float rightPx = this.trackRect.right - this.selectionRect.right;
            long trimEnd = listener.computeTrimTime(0L, (long) (this.getPxTimeMillis() * rightPx), this.activeHandle, false);
            if (trimEnd <= this.getMIN_TIME_MILLIS() && point.getX() < this.trackRect.right) {
                return;
            }

            // If exceeding max duration
            if (trimEnd >= this.getMAX_TIME() && point.getX() > this.trackRect.right) {
                CropVideoTrimmerView trimmerView = getTrimmerView();
                if (trimmerView != null) {
                    trimmerView.checkDurationLimit(false, trimEnd);
                }

                return;
            }

            this.selectionRect.set(this.selectionRect.left, this.selectionRect.top, point.getX(), this.selectionRect.bottom);
            this.selectionBorderRect.set(this.selectionRect.left - this.strokeWidth / 2, this.selectionRect.top + this.strokeWidth / 2, this.selectionRect.right + this.strokeWidth / 2, this.selectionRect.bottom - this.strokeWidth / 2);
            this.postInvalidate();
        }
    }

    public final void moveLeftHandle(TouchPoint point) {
        RangeView.RangeDragListener listener = this.rangeDragEndListener;
        if (listener != null) {
            float leftPx = this.selectionRect.left - this.trackRect.left;
            long trimStart = listener.computeTrimTime((long) (this.getPxTimeMillis() * leftPx), 0L, this.activeHandle, true);
            if (trimStart <= this.getMIN_TIME_MILLIS() && point.getX() > this.trackRect.left) {
                return;
            }

            // If exceeding max duration
            if (trimStart >= this.getMAX_TIME() && point.getX() < this.trackRect.left) {
                CropVideoTrimmerView src = getTrimmerView();
                if (src != null) {
                    src.checkDurationLimit(true, trimStart);
                }
                return;
            }

            this.selectionRect.set(point.getX(), this.selectionRect.top, this.selectionRect.right, this.selectionRect.bottom);
            this.selectionBorderRect.set(this.selectionRect.left - this.strokeWidth / 2, this.selectionRect.top + this.strokeWidth / 2, this.selectionRect.right + this.strokeWidth / 2, this.selectionRect.bottom - this.strokeWidth / 2);
            this.postInvalidate();
        }
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.ensureBuffers();
        Canvas bufferCanvas = this.backCanvas;
        if (bufferCanvas != null) {
            bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        if (bufferCanvas != null) {
            bufferCanvas.drawRect(this.fullRect, this.backgroundPaint);
        }

        bufferCanvas = this.frontCanvas;
        if (bufferCanvas != null) {
            bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

        if (bufferCanvas != null) {
            bufferCanvas.drawRect(this.fullRect, this.overlayPaint);
        }

        if (bufferCanvas != null) {
            bufferCanvas.drawRect(this.selectionRect, this.clearPaint);
        }

        if (bufferCanvas != null) {
            bufferCanvas.drawRect(this.selectionBorderRect, this.borderPaint);
        }

        Bitmap leftBitmap = this.leftBitmap;
        if (leftBitmap != null) {
            if (bufferCanvas != null) {
                bufferCanvas.drawBitmap(leftBitmap, null, getLeftBitmapDstRect(), this.bitmapPaint);
            }
        }

        Bitmap rightBitmap = this.rightBitmap;
        if (rightBitmap != null) {
            if (bufferCanvas != null) {
                bufferCanvas.drawBitmap(rightBitmap, null, getRightBitmapDstRect(), this.bitmapPaint);
            }
        }

        Bitmap progressBarBitmap = this.progressBarBitmap;
        if (progressBarBitmap != null) {
            if (bufferCanvas != null) {
                bufferCanvas.drawBitmap(progressBarBitmap, null, this.progressRect, this.bitmapPaint);
            }
        }

        this.textPaint.getTextBounds(this.label, 0, this.label.length(), this.textBounds);
        RectF textBgRect = this.getTextBgDstRect();
        float textX = textBgRect.right - textBgRect.width() / (float) 2 - this.textBounds.width() / 2;
        float textY = textBgRect.top + textBgRect.height() / (float) 2 + this.textBounds.height() / 2;
        Bitmap textBgBitmap = this.textBgBitmap;
        if (bufferCanvas != null) {
            bufferCanvas.drawBitmap(textBgBitmap, null, textBgRect, this.bitmapPaint);
        }

        if (bufferCanvas != null) {
            bufferCanvas.drawText(this.label, textX, textY, this.textPaint);
        }

        Bitmap layer = this.backBitmap;
        if (layer != null && canvas != null) {
            canvas.drawBitmap(layer, 0.0F, 0.0F, null);
        }

        layer = this.frontBitmap;
        if (layer != null && canvas != null) {
            canvas.drawBitmap(layer, 0.0F, 0.0F, null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.trackRect.set(this.horizontalMargin + 0, 0, this.getMeasuredWidth() - this.horizontalMargin, this.getMeasuredHeight());
        this.fullRect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        this.selectionRect.set(this.trackRect.left, this.trackRect.top, this.trackRect.right, this.trackRect.bottom);
        this.selectionBorderRect.set(this.selectionRect.left - this.strokeWidth / 2, this.selectionRect.top + this.strokeWidth / 2, this.selectionRect.right + this.strokeWidth / 2, this.selectionRect.bottom - this.strokeWidth / 2);
    }

    public final boolean isOutsideLeftLimit(TouchPoint point) {
        CropVideoTrimmerView trimmer = this.trimmerView;
        int leftLimit;
        if (trimmer == null) {
            leftLimit = 0;
        } else {
            leftLimit = trimmer.getRecyclerViewLeftX();
        }

        return point.getX() > this.selectionRect.right || point.getX() < leftLimit;
    }

    public final boolean isOutsideRightLimit(TouchPoint point) {
        CropVideoTrimmerView trimmer = this.trimmerView;
        int rightLimit;
        if (trimmer == null) {
            rightLimit = 0;
        } else {
            rightLimit = trimmer.getRecyclerViewRightX();
        }

        return point.getX() < this.selectionRect.left || point.getX() > rightLimit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchPoint point = new TouchPoint(event.getX(), event.getY());
        switch (event.getAction()) {
            case 0:
                this.resetProgressRect();
                this.leftTouchOffset = 0.0F;
                this.rightTouchOffset = 0.0F;
                if (this.isLeftHandleTouched(event) && this.isRightHandleTouched(event)) {
                    point.setX(event.getX() + this.leftTouchOffset + this.rightTouchOffset);
                    RangeView.RangeDragListener listener = this.rangeDragEndListener;
                    if (listener != null) {
                        listener.onDragStart();
                    }

                    DragController.Companion.dragBoth(point, this.dragController);
                } else if (this.isLeftHandleTouched(event)) {
                    this.leftHandleDragged = true;
                    point.setX(event.getX() + this.leftTouchOffset + this.rightTouchOffset);
                    RangeView.RangeDragListener listener = this.rangeDragEndListener;
                    if (listener != null) {
                        listener.onDragStart();
                    }

                    DragController.Companion.dragLeft(point, this.dragController);
                } else if (this.isRightHandleTouched(event)) {
                    this.leftHandleDragged = false;
                    point.setX(event.getX() + this.leftTouchOffset + this.rightTouchOffset);
                    RangeView.RangeDragListener listener = this.rangeDragEndListener;
                    if (listener != null) {
                        listener.onDragStart();
                    }

                    DragController.Companion.dragRight(point, this.dragController);
                } else {
                    DragController.Companion.create();
                }
                break;
            case 1:
                this.dragController = DragController.Companion.create();
                float startTimePx = (this.selectionRect.left - this.trackRect.left) * this.pxTimeMillis;
                float endTimePx = (this.trackRect.right - this.selectionRect.right) * this.pxTimeMillis;
                RangeView.RangeDragListener dragListener = this.rangeDragEndListener;
                if (dragListener != null) {
                    dragListener.onDragEnd((long) startTimePx, (long) endTimePx, this.leftHandleDragged);
                }
                this.resetSelection();
                break;
            case 2:
                point.setX(event.getX() + this.leftTouchOffset + this.rightTouchOffset);
                this.activeHandle = this.pickHandle(point, this.dragController);
                this.resetProgressRect();
                DragTarget touchState = this.dragController.getState();
                switch (touchState) {
                    case BOTH:
                        if (Math.abs(this.dragController.getHandleX() - point.getX()) < 10.0F) {
                            return true;
                        }

                        switch (this.activeHandle) {
                            case LEFT:
                                this.moveLeftHandle(point);
                                DragController.Companion.dragLeft(point, this.dragController);
                                break;
                            case RIGHT:
                                this.moveRightHandle(point);
                                DragController.Companion.dragRight(point, this.dragController);
                                break;
                            default:
                                break;
                        }
                        break;
                    case RIGHT:
                        DragController.Companion.dragRight(point, this.dragController);
                        if (this.isOutsideRightLimit(point)) {
                            return true;
                        }

                        this.moveRightHandle(point);
                        break;
                    case LEFT:
                        DragController.Companion.dragLeft(point, this.dragController);
                        if (this.isOutsideLeftLimit(point)) {
                            return true;
                        }

                        this.moveLeftHandle(point);
                        break;
                    default:
                        break;
                }
        }

        return this.isLeftHandleTouched(event) || this.isRightHandleTouched(event);
    }

    public final void ensureBuffers() {
        if (this.frontBitmap == null || this.frontCanvas == null) {
            Bitmap oldBitmap = this.frontBitmap;
            if (oldBitmap != null) {
                oldBitmap.recycle();
            }

            this.frontBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            this.backBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap front = this.frontBitmap;
            if (front != null) {
                this.frontCanvas = new Canvas(front);
            }

            Bitmap back = this.backBitmap;
            if (back != null) {
                this.backCanvas = new Canvas(back);
            }
        }
    }

    public final RangeView.RangeDragListener getRangeDragEndListener() {
        return this.rangeDragEndListener;
    }

    public final void resetSelection() {
        this.leftTouchOffset = 0.0F;
        this.rightTouchOffset = 0.0F;
        this.selectionRect.set(this.trackRect.left, this.trackRect.top, this.trackRect.right, this.trackRect.bottom);
        this.selectionBorderRect.set(this.selectionRect.left - this.strokeWidth / 2, this.selectionRect.top + this.strokeWidth / 2, this.selectionRect.right + this.strokeWidth / 2, this.selectionRect.bottom - this.strokeWidth / 2);
        this.postInvalidate();
    }

    public final void setRangeDragEndListener(RangeView.RangeDragListener listener) {
        this.rangeDragEndListener = listener;
    }

    public int touchSlop;
    public final long getMIN_TIME_MILLIS() {
        return minTimeMillis;
    }

    public final void setMIN_TIME_MILLIS(long millis) {
        minTimeMillis = millis;
    }

    public final long getMAX_TIME() {
        return maxTime;
    }

    public final void setMAX_TIME(long millis) {
        maxTime = millis;
    }

    public String label;
    public RangeView.RangeDragListener rangeDragEndListener;
    public long minTimeMillis;
    public long maxTime;

    public RangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.strokeWidth = ScreenUtils.dpToPx(context, 4.0F);
        Resources resources = context.getResources();
        int resId = R.drawable.ic_trim_text_bg;
        Bitmap bmp = BitmapFactory.decodeResource(resources, resId);
        this.textBgBitmap = bmp;
        this.minTimeMillis = 1000L;
        Paint paint = new Paint();
        paint.setColor(-1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setFlags(1);
        this.clearPaint = paint;
        paint = new Paint();
        paint.setColor(Color.parseColor(StringDecoder.decode("")));
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(1);
        this.backgroundPaint = paint;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(StringDecoder.decode("")));
        paint.setFlags(1);
        this.overlayPaint = paint;
        paint = new Paint();
        paint.setColor(Color.parseColor(StringDecoder.decode("")));
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(1);
        paint.setStrokeWidth(this.strokeWidth);
        this.borderPaint = paint;
        paint = new Paint();
        paint.setColor(Color.parseColor(StringDecoder.decode("")));
        paint.setFlags(1);
        paint.setTextSize(ScreenUtils.spToPx(context, 11.0F));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint = paint;
        paint = new Paint();
        paint.setFlags(1);
        this.bitmapPaint = paint;
        this.dragController = DragController.Companion.create();
        this.trackRect = new Rect();
        this.fullRect = new Rect();
        this.selectionRect = new RectF();
        this.selectionBorderRect = new RectF();
        this.leftBitmapRect = new RectF();
        this.rightBitmapRect = new RectF();
        this.progressRect = new RectF();
        this.textBounds = new Rect();
        this.textBgRect = new RectF();
        this.activeHandle = HandleSide.LEFT;
        this.touchSlop = ScreenUtils.dpToPx(context, 10.0F);
        this.label = "";
        this.horizontalMargin = ScreenUtils.dpToPx(context, 16.0F) + this.bitmapWidth;
    }

    private final RectF getTextBgDstRect() {
        int paddingPx = 20;
        float left = this.selectionRect.right - this.textBgBitmap.getWidth();
        float top = this.selectionRect.top;
        float right = this.selectionRect.right;
        float bottom = top + this.textBgBitmap.getHeight();

        this.textBgRect.set(left - paddingPx, top, right, bottom + paddingPx);

        return this.textBgRect;
    }

    public RangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface RangeDragListener {
        long computeTrimTime(long leftTimeMillis, long rightTimeMillis, HandleSide activeHandle, boolean fromLeftHandle);

        void onDragStart();

        void onDragEnd(long startTimeMillis, long endTimeMillis, boolean leftHandleDragged);
    }
}
