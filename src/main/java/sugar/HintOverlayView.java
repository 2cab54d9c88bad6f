/*
 * A frame that inflates its layout into itself and starts invisible. showHint puts a string
 * resource into the inner text view and shows it. While visible it consumes every touch so views
 * beneath get none. hide sets it GONE rather than back to INVISIBLE.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvorix.R;

/**
 * 浮层提示
 */
public class HintOverlayView extends FrameLayout {
    public TextView textView;

    public HintOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.u2, this);
        setBackgroundColor(getResources().getColor(R.color.h6));
        setVisibility(INVISIBLE);
        textView = findViewById(R.id.azr);
    }

    public void showHint(int text) {
        textView.setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed only while VISIBLE; when INVISIBLE or GONE, events fall through to
        // the default FrameLayout handling.
        if (getVisibility() == VISIBLE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
