/*
 * Loading overlay that inflates a layout holding a Lottie animation view and starts playback as
 * soon as it is constructed. Touches that reach it are never consumed, and each touch cancels the
 * animation only if it is not currently playing.
 */
package app.camera.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import app.core.ui.util.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class LottieLoadingView extends LinearLayout {
    public LottieAnimationView lottieView;

    public LottieLoadingView(Context context) {
        super(context);
        LinearLayout.inflate(context, R.layout.a18, this);
        // This is null if the layout lacks that id, and every later use checks for null.
        this.lottieView = (LottieAnimationView) findViewById(R.id.a91);
        setupAnimation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        startAnimationIfIdle();
        // Returning false skips normal dispatch, so child views never receive the touch and the
        // event is reported as unhandled.
        return false;
    }

    public final void startAnimationIfIdle() {
        // The comparison is false when the view is null or animating, so only a present, idle view
        // is cancelled.
        if (Intrinsics.areEqual(this.lottieView == null ? null : Boolean.valueOf(this.lottieView.isAnimating()), Boolean.FALSE)) {
            LottieAnimationView lottieAnimationView = this.lottieView;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
        }
    }

    public final void setupAnimation() {
        LottieAnimationView lottieAnimationView = this.lottieView;
        if (lottieAnimationView != null) {
            // Images referenced by the animation are looked up in this asset folder.
            lottieAnimationView.setImageAssetsFolder(StringDecoder.decode("AARQOA=="));
            lottieAnimationView.setAnimation(R.raw.g);
            // Playback starts only if it is not already running.
            if (!lottieAnimationView.isAnimating()) {
                LottieAnimationView lottieAnimationView2 = this.lottieView;
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.playAnimation();
                }
            }
        }
    }
}
