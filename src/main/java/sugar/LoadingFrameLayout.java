/*
 * A clickable overlay that inflates a white loading progress layout and is shown or hidden by
 * changing its visibility. Because it is clickable, it takes the touches that would otherwise
 * reach the views beneath it while it is visible. The constructors follow the Kotlin
 * default-argument pattern.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import cn.selvorix.R;


public final class LoadingFrameLayout extends FrameLayout {
    public final void hide() {
        this.setVisibility(View.GONE);
    }

    public final boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    public final void show() {
        // Showing also clears the view's tag.
        this.setTag(null);
        this.setVisibility(View.VISIBLE);
    }

    public LoadingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_white_progressbar, this);
        this.setClickable(true);
    }

    // 按掩码为省略的参数使用默认值
    public LoadingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0, e.g. the
        // two-argument constructor passes 4 and keeps attrs.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LoadingFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
