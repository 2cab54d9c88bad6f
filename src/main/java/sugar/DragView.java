package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.camera.element.panel.TopSheetItem;

/** An element of the camera page's element sheet (flash, timer, ratio...): its icon, and the element it shows. */
public class DragView extends FrameLayout {
    public final ImageView iconView;
    public TopSheetItem elementInfo;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TopSheetItem getElementInfo() {
        return elementInfo;
    }

    public void setElementInfo(TopSheetItem elementInfo) {
        this.elementInfo = elementInfo;
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    /** Turns the element from one angle to another (the device turned) over duration ms. */
    public void move(float fromDegrees, float toDegrees, long duration) {
        setRotation(fromDegrees);
        animate().rotation(toDegrees).setDuration(duration).start();
    }

    // bit 4 of the mask leaves the duration at its default, 200 ms
    public static void move(DragView view, float fromDegrees, float toDegrees, long duration, int mask, Object marker) {
        view.move(fromDegrees, toDegrees, (mask & 4) != 0 ? 200L : duration);
    }
}
