/*
 * Shows a floating progress panel over the current activity's content area and removes it once the
 * progress reaches the end. setPrefix stores a shared text prefix and calls attachOverlay, which
 * sizes the panel from the screen width and posts addOverlay onto the content view's message
 * queue. addOverlay adds at most one LoadingView per container. The LoadingView starts a 0 to 100
 * animation when attached, writes the prefix, the value and a percent sign into its text and
 * progress bar on every frame, and removes itself two seconds after the animation ends.
 */
package app.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import u926u926u924u92a.u926u930u909u93eu930u930.u930u930u926u94du92au936u92a.u92au930u92au94du94du936_2;

import app.common.base.util.ActivityHolder;
import app.common.base.util.ScreenUtil;
import app.link.route.deeplink.StringDecoder;
import app.config7.RemoteConfig;

public final class LoadingOverlay {
    /**
     * Shared by every LoadingView and read again on each animation frame, so a new value shows
     * from the next frame of any panel already running.
     */
    public static String prefix = StringDecoder.decode("");

    public static final LoadingOverlay INSTANCE = new LoadingOverlay();

    public final <T extends View> void attachOverlay() {
        // The panel is 80% of the screen wide with a 304:195 aspect ratio. For a 1080 px wide
        // screen the width is 864, the height is 195*864/304 = 554, the left margin is 108 and the
        // top margin is 216.
        float screenWidth = ScreenUtil.getScreenWidth();
        float overlayWidth = 0.8f * screenWidth;
        float margin = screenWidth * 0.1f;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) overlayWidth, (int) ((195.0f * overlayWidth) / 304.0f));
        layoutParams.leftMargin = (int) margin;
        layoutParams.topMargin = (int) (margin * 2.0f);
        // 16908290 is the framework's android.R.id.content, the container that holds the
        // activity's own layout.
        final View findViewById2 = ActivityHolder.getActivity().findViewById(16908290);
        ViewGroup viewGroup2 = findViewById2 instanceof ViewGroup ? (ViewGroup) findViewById2 : null;
        // If the content view is missing or is not a ViewGroup, nothing is shown. The check also
        // makes the ViewGroup cast inside addOverlay hold.
        if (viewGroup2 != null) {
            // Posting defers the add to the view's message queue, so the caller's own work
            // finishes first.
            viewGroup2.post(() -> addOverlay(findViewById2, layoutParams));
        }
    }

    public static final String getPrefix() {
        return prefix;
    }

    public final void setPrefix(String value) {
        u92au930u92au94du94du936_2.तपउ्(value, StringDecoder.decode(""));
        // attachOverlay only posts the add, so the prefix assigned on the next line is already in
        // place before the panel exists and draws its first frame.
        attachOverlay();
        prefix = value;
    }

    public static final void addOverlay(View view, FrameLayout.LayoutParams layoutParams) {
        u92au930u92au94du94du936_2.तपउ्(layoutParams, StringDecoder.decode(""));
        // Only one overlay per container, found by its tag
        if (view.findViewWithTag(StringDecoder.decode("")) != null) {
            return;
        }
        // A failure while inflating or adding the view is printed and ignored. In that case the
        // overlay does not appear and the caller is not told.
        try {
            Context context = view.getContext();
            LoadingView loadingView = new LoadingView(context);
            loadingView.setTag(StringDecoder.decode(""));
            ((ViewGroup) view).addView(loadingView, layoutParams);
            // Moves the panel to the end of the container's child order so that it draws above the
            // activity's layout.
            loadingView.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A self-contained progress panel. Its animator drives the text and the bar, it starts when
     * the view is attached, and it removes the panel from its parent after finishing.
     */
    public static final class LoadingView extends FrameLayout {
        public ValueAnimator animator;
        public final TextView percentText;
        public final ProgressBar progressBar;
        public final LottieAnimationView lottieView;

        public LoadingView(Context context) {
            super(context);
            u92au930u92au94du94du936_2.ररद्पशप(context);
            // The inflated layout fills this FrameLayout in both directions (-1 is MATCH_PARENT).
            // The child lookups that follow depend on this layout.
            addView(LayoutInflater.from(getContext()).inflate(R.layout.a2, (ViewGroup) null), new FrameLayout.LayoutParams(-1, -1));
            View findViewById = findViewById(R.id.v0);
            u92au930u92au94du94du936_2.रप्््दउर(findViewById, StringDecoder.decode(""));
            this.percentText = (TextView) findViewById;
            View findViewById2 = findViewById(R.id.ux);
            u92au930u92au94du94du936_2.रप्््दउर(findViewById2, StringDecoder.decode(""));
            this.progressBar = (ProgressBar) findViewById2;
            View findViewById3 = findViewById(R.id.uy);
            u92au930u92au94du94du936_2.रप्््दउर(findViewById3, StringDecoder.decode(""));
            this.lottieView = (LottieAnimationView) findViewById3;
            // The remote duration is the total time for 0 to 100. With the linear interpolator,
            // 5000 ms gives one percent every 50 ms.
            long longValue = RemoteConfig.getAnimDuration();
            ValueAnimator ofInt = ValueAnimator.ofInt(0, 100);
            ofInt.setDuration(longValue);
            u92au930u92au94du94du936_2.रप्््दउर(ofInt, StringDecoder.decode(""));
            this.animator = ofInt;
            ofInt.setInterpolator(new LinearInterpolator());
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(StringDecoder.decode(""));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(), 18);
            spannableStringBuilder.setSpan(foregroundColorSpan2, 5, 7, 18);
            // Runs on every animation frame and pushes the current value into the text and the
            // bar.
            ofInt.addUpdateListener(valueAnimator -> updateProgress(this, valueAnimator));
            ofInt.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                    u92au930u92au94du94du936_2.तपउ्(animator, StringDecoder.decode(""));
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    u92au930u92au94du94du936_2.तपउ्(animator, StringDecoder.decode(""));
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    u92au930u92au94du94du936_2.तपउ्(animator, StringDecoder.decode(""));
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    u92au930u92au94du94du936_2.तपउ्(animator, StringDecoder.decode(""));
                    final LoadingView loadingView = LoadingView.this;
                    // The delay keeps the finished panel on screen for two seconds before it goes.
                    // onAnimationEnd is also called after a cancel, so a cancelled animation
                    // removes the panel the same way.
                    loadingView.postDelayed(() -> removeSelf(loadingView), 2000L);
                }

                // Removes the panel only if it still has a parent, so a second call, or a call
                // after some other code removed it, does nothing. Errors are printed instead of
                // thrown.
                public static final void removeSelf(LoadingView loadingView) {
                    u92au930u92au94du94du936_2.तपउ्(loadingView, StringDecoder.decode(""));
                    try {
                        if (loadingView.getParent() != null) {
                            ViewParent parent = loadingView.getParent();
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(loadingView);
                                return;
                            }
                            throw new NullPointerException(StringDecoder.decode(""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e2) {
                        e2.printStackTrace();
                    }
                }
            });
        }

        /**
         * Builds the text as prefix + value + '%'. A prefix of "Loading " and a value of 42 give
         * "Loading 42%", and the bar is set to 42.
         */
        public static final void updateProgress(LoadingView loadingView, ValueAnimator valueAnimator) {
            u92au930u92au94du94du936_2.तपउ्(loadingView, StringDecoder.decode(""));
            StringBuilder sb = new StringBuilder();
            sb.append(LoadingOverlay.getPrefix());
            sb.append(valueAnimator.getAnimatedValue());
            loadingView.percentText.setText(sb.append('%').toString());
            ProgressBar progressBar2 = loadingView.progressBar;
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue != null) {
                // The cast holds because the animator was built with ofInt. An animator that
                // yields non-Integer values would throw here.
                progressBar2.setProgress(((Integer) animatedValue).intValue());
                return;
            }
            throw new NullPointerException(StringDecoder.decode(""));
        }

        public final ValueAnimator getValueAnimator() {
            return this.animator;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The guard stops a running animation from restarting at 0 when the view is detached
            // and attached again. The check applies to whatever animator setValueAnimator last
            // installed.
            if (!this.animator.isStarted()) {
                this.animator.start();
            }
        }

        @Override
        public void onWindowVisibilityChanged(int i) {
            super.onWindowVisibilityChanged(i);
            // Logs whether the window is now VISIBLE (0).
            Log.e(StringDecoder.decode(""), String.valueOf(i == 0) + StringDecoder.decode(""));
        }

        @Override
        public void onDetachedFromWindow() {
            this.animator.isRunning();
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            super.onDetachedFromWindow();
        }

        /**
         * The replacement animator does not receive the update and end listeners attached in the
         * constructor. Unless the caller adds its own, the text, the bar and the self-removal no
         * longer follow it.
         */
        public final void setValueAnimator(ValueAnimator animator) {
            u92au930u92au94du94du936_2.तपउ्(animator, StringDecoder.decode(""));
            this.animator = animator;
        }
    }
}
