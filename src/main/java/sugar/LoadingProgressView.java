/*
 * Provides a clickable overlay that inflates a loading spinner layout and switches between VISIBLE
 * and GONE while tracking a loading flag; showLoadingState and showEmptyState just call show and
 * hide.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.media.sketch.R;

public final class LoadingProgressView extends FrameLayout {
    public boolean loading;

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_circle_progressbar, this);
        // Because it is clickable, it takes taps inside its bounds while visible, so views
        // underneath do not receive them.
        this.setClickable(true);
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void show() {
        // show also clears the view tag each time it runs.
        this.setTag((Object)null);
        this.loading = true;
        this.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        this.loading = false;
        this.setVisibility(View.GONE);
    }

    public final void showLoadingState() {
        show();
    }

    public final void showEmptyState() {
        hide();
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
