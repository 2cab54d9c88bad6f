package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable full-screen photo that can be dragged down to close: while dragged at its fitted scale
 * it follows the finger and fades the background; let go far enough and it asks to close,
 * otherwise it springs back.
 */
public class SmoothImageView extends ImageViewTouch {
    private static final int MAX_ALPHA = 255;

    public interface AlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    public interface TransformOutListener {
        void onTransformOut();
    }

    private AlphaChangeListener alphaChangeListener;
    private TransformOutListener transformOutListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAlphaChangeListener(AlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setTransformOutListener(TransformOutListener listener) {
        this.transformOutListener = listener;
    }

    /** How far down (in px) a drag must go to close the picture. */
    private float closeDistance() {
        return getHeight() > 0 ? getHeight() / 5f : 200f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fitted = Math.abs(getScale() - 1f) < 0.01f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && fitted && event.getPointerCount() == 1 && dy > 0
                        && dy > Math.abs(event.getX() - downX)) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(event.getX() - downX);
                    setTranslationY(Math.max(0f, dy));
                    notifyAlpha(Math.max(0f, dy));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getTranslationY() > closeDistance() && transformOutListener != null) {
                        transformOutListener.onTransformOut();
                    } else {
                        setTranslationX(0f);
                        setTranslationY(0f);
                        notifyAlpha(0f);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void notifyAlpha(float dragged) {
        if (alphaChangeListener != null) {
            float fraction = Math.min(1f, dragged / (closeDistance() * 2f));
            alphaChangeListener.onAlphaChange((int) (MAX_ALPHA * (1f - fraction)));
        }
    }
}
