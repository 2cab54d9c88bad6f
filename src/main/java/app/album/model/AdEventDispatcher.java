package app.album.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base.AdContainer;

/**
 * A guide layer over an activity's content (GuideManager.showCutoutGuide): the page dimmed but for a hole round the
 * view the guide points at, the guide's own layout on top. A tap in the hole is the tip's click; a tap elsewhere
 * closes the layer when outside touches may, and so does back when it takes focus.
 */
public class AdEventDispatcher extends AdContainer {
    public interface LayoutCallback {
        void onLayout(View view);
    }

    public interface OnTipClickListener {
        void onTipClick(View tip);
    }

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF hole = new RectF();
    private final int[] origin = new int[2];
    private SessionState shape;
    private boolean dim;
    private boolean outsideTouchable;
    private OnTipClickListener onTipClick;
    private int centerX;
    private int centerY;
    private int holeWidth;
    private int holeHeight;

    public AdEventDispatcher(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        dimPaint.setColor(0x99000000);
        dimPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void show() {
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        removeFromParent();
        content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isFocusable()) {
            requestFocus();
        }
    }

    public void dismiss() {
        removeFromParent();
    }

    /** The hole, in this layer's coordinates (the bounds are given in the window's). */
    private RectF hole() {
        getLocationInWindow(origin);
        float left = centerX - holeWidth / 2f - origin[0];
        float top = centerY - holeHeight / 2f - origin[1];
        hole.set(left, top, left + holeWidth, top + holeHeight);
        return hole;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!dim) {
            return;
        }
        RectF bounds = hole();
        float radius = shape == SessionState.ROUNDED_RECTANGLE ? 8 * getResources().getDisplayMetrics().density : 0;
        dimPath.reset();
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hole().contains(event.getX(), event.getY())) {
                if (onTipClick != null) {
                    onTipClick.onTipClick(this);
                }
            } else if (outsideTouchable) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFocusable()) {
            dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public static class DialogBuilder {
        private final Activity activity;
        private int layoutId;
        private LayoutCallback layoutCallback;
        private SessionState shape;
        private int centerX;
        private int centerY;
        private int width;
        private int height;
        private OnTipClickListener onTipClick;
        private boolean dim;
        private boolean focusable;
        private boolean outsideTouchable;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public void setLayout(int layoutId, LayoutCallback callback) {
            this.layoutId = layoutId;
            this.layoutCallback = callback;
        }

        public void setShape(SessionState shape) {
            this.shape = shape;
        }

        /** The hole round the guided view: its centre and size, in the window's coordinates. */
        public void setBounds(int centerX, int centerY, int width, int height) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.width = width;
            this.height = height;
        }

        public void setOnTipClick(OnTipClickListener listener) {
            this.onTipClick = listener;
        }

        public void setBackgroundDim() {
            this.dim = true;
        }

        public void setFocusable(boolean focusable) {
            this.focusable = focusable;
        }

        public void setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
        }

        public AdEventDispatcher create() {
            AdEventDispatcher layer = new AdEventDispatcher(activity);
            layer.shape = shape;
            layer.centerX = centerX;
            layer.centerY = centerY;
            layer.holeWidth = width;
            layer.holeHeight = height;
            layer.onTipClick = onTipClick;
            layer.dim = dim;
            layer.outsideTouchable = outsideTouchable;
            layer.setFocusable(focusable);
            layer.setFocusableInTouchMode(focusable);
            if (layoutId != 0) {
                View view = LayoutInflater.from(activity).inflate(layoutId, layer, false);
                layer.addView(view);
                if (layoutCallback != null) {
                    layoutCallback.onLayout(view);
                }
            }
            return layer;
        }
    }
}
