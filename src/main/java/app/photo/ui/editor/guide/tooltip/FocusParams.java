package app.photo.ui.editor.guide.tooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A tooltip shown under an anchor view: the layout's text1 shows the title; reset takes it down. */
public class FocusParams {
    public final PopupWindow popup;
    public final View anchor;
    public final int margin;
    public final boolean dimmed;

    public FocusParams(FocusParamsBuilder builder) {
        Context context = builder.context;
        View content = LayoutInflater.from(context).inflate(builder.layoutId, null);
        TextView title = content.findViewById(android.R.id.text1);
        if (title != null && builder.titleId != 0) {
            title.setText(builder.titleId);
        }
        content.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        if (builder.radiusId != 0) {
            background.setCornerRadius(context.getResources().getDimension(builder.radiusId));
        }
        content.setBackground(background);
        content.setAlpha(builder.alpha);
        int height = builder.height > 0
                ? (int) (builder.height * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, height, builder.cancelable);
        popup.setOutsideTouchable(builder.outsideTouchable);
        if (builder.draggable) {
            content.setOnTouchListener(new View.OnTouchListener() {
                float downX, downY;
                int[] start = new int[2];

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        v.getLocationOnScreen(start);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        popup.update((int) (start[0] + event.getRawX() - downX),
                                (int) (start[1] + event.getRawY() - downY), -1, -1);
                    }
                    return true;
                }
            });
        }
        anchor = builder.anchor;
        margin = builder.margin;
        dimmed = builder.dimmed;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public boolean cancelled;

    /** Shows it under the anchor, or once the anchor is attached to a window. */
    public void show() {
        cancelled = false;
        if (anchor == null) {
            return;
        }
        if (anchor.getWindowToken() == null) {
            anchor.post(() -> {
                if (!cancelled && anchor.getWindowToken() != null) {
                    show();
                }
            });
            return;
        }
        popup.showAsDropDown(anchor, 0, margin);
        if (dimmed) {
            View root = popup.getContentView().getRootView();
            if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = 0.3f;
                ((android.view.WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
            }
        }
    }

    public void reset() {
        cancelled = true;
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static class FocusParamsBuilder {
        public final Context context;
        public View anchor;
        public int height;
        public int backgroundColor;
        public int layoutId;
        public int titleId;
        public int padding;
        public int margin;
        public boolean cancelable;
        public float alpha = 1f;
        public int radiusId;
        public boolean dimmed;
        public boolean draggable;
        public boolean outsideTouchable;

        public FocusParamsBuilder(Context context) {
            this.context = context;
        }

        public void setAnchor(View anchor) {
            this.anchor = anchor;
        }

        /** In dp. */
        public void setHeight(int height) {
            this.height = height;
        }

        public void setBackgroundColor(int color) {
            this.backgroundColor = color;
        }

        public void setLayout(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setTitle(int titleId) {
            this.titleId = titleId;
        }

        /** In px. */
        public void setPadding(int padding) {
            this.padding = padding;
        }

        /** In px: the gap under the anchor. */
        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        /** A dimension resource: the corner radius. */
        public void setRadius(int radiusId) {
            this.radiusId = radiusId;
        }

        public void setDimmed(boolean dimmed) {
            this.dimmed = dimmed;
        }

        public void setDraggable(boolean draggable) {
            this.draggable = draggable;
        }

        public void setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
        }

        public FocusParams build() {
            return new FocusParams(this);
        }
    }
}
