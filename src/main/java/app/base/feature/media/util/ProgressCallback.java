package app.base.feature.media.util;

import android.view.View;
import android.view.animation.ScaleAnimation;

/** The result views' tip animation: the VIP tip pulses (as the tricks pages' pulse on their buttons). */
public final class ProgressCallback {
    public static final ProgressCallback INSTANCE = new ProgressCallback();

    public final void startTipAnimation(View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
        animation.setDuration(600L);
        animation.setRepeatMode(2);
        animation.setRepeatCount(-1);
        view.startAnimation(animation);
    }
}
