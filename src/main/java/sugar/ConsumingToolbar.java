/*
 * Toolbar whose touch handler always runs Toolbar's own logic first and then reports the event as
 * not handled.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that still runs its own touch handling but never reports
 * touch events as consumed.
 */
public final class ConsumingToolbar extends Toolbar {
    public ConsumingToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Returning false on ACTION_DOWN means the parent's onTouchEvent gets the chance to handle
        // the gesture.
        return false;
    }
}
