package sugar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A trick's before and after in one frame: the original picture, and over it the result, shown
 * up to a line that sweeps across and back while the view runs.
 */
public class BifacialView extends FrameLayout {
    private final ImageView before;
    private final ImageView after;
    private ValueAnimator sweep;
    private float reveal = 0.5f;
    private boolean showing;

    public BifacialView(Context context) {
        this(context, null);
    }

    public BifacialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        before = new ImageView(context);
        after = new ImageView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.save();
                canvas.clipRect(0, 0, getWidth() * reveal, getHeight());
                super.onDraw(canvas);
                canvas.restore();
            }
        };
        before.setScaleType(ImageView.ScaleType.CENTER_CROP);
        after.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(before, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(after, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the original (first) and the result (second) at the given size. */
    public void setPreview(String first, String second, int width, int height) {
        load(before, first, width, height);
        load(after, second, width, height);
        showing = true;
        setVisibility(View.VISIBLE);
    }

    private static void load(ImageView view, String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
        } else if (width > 0 && height > 0) {
            Glide.with(view).load(url).override(width, height).into(view);
        } else {
            Glide.with(view).load(url).into(view);
        }
    }

    /** Starts the sweep from the left. */
    public void start() {
        if (sweep != null) {
            sweep.cancel();
        }
        sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(2000L);
        sweep.setRepeatMode(ValueAnimator.REVERSE);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(animation -> {
            reveal = (float) animation.getAnimatedValue();
            after.invalidate();
        });
        sweep.start();
    }

    public void setPaused(boolean paused) {
        if (sweep == null) {
            return;
        }
        if (paused) {
            sweep.pause();
        } else {
            sweep.resume();
        }
    }

    public boolean isShowing() {
        return showing && getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sweep != null) {
            sweep.cancel();
        }
    }
}
