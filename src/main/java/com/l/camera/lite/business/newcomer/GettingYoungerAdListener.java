/*
 * Listens to a full-screen ad and forwards impression, show failure and dismissal to three caller
 * callbacks. On impression and on show failure it first asks AdsManager to preload a rewarded ad
 * for the stored position ids and timeout; dismissal does not preload. Impression also slides a
 * temporary banner over the top activity's view group. addHookView animates the banner in,
 * GettingYoungerHookViewSlideOut animates it out, and GettingYoungerHookViewRemover detaches it.
 * All three share one Ref.ObjectRef and the parent view group.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.activity.prompt.ActivityTracker;
import common.tools.view.util.UnitConverter;
import app.utils.common.common.ScreenUtil;
import app2.common.text.span.SpanBuilder;

import ads.loader.AdListener;
import common.ads.mediation.manager.AdsManager;
import app.analytics3.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GettingYoungerAdListener implements AdListener {

    public final String $adPosId;
    public final String $groMorePosId;
    public final Function0<Unit> $onAdDismissed;
    public final Function0<Unit> $onAdFailedToShow;
    public final Function0<Unit> $onAdImpression;
    public final long $timeout;

    @Override
    public void onAdClicked() {
    }

    public GettingYoungerAdListener(Function0<Unit> onAdDismissed, String groMorePosId, String adPosId, long timeout, Function0<Unit> onAdFailedToShow, Function0<Unit> onAdImpression) {
        this.$onAdDismissed = onAdDismissed;
        this.$groMorePosId = groMorePosId;
        this.$adPosId = adPosId;
        this.$timeout = timeout;
        this.$onAdFailedToShow = onAdFailedToShow;
        this.$onAdImpression = onAdImpression;
    }

    @Override
    public void onAdImpression() {
        String groMorePosId = this.$groMorePosId;
        String adPosId = this.$adPosId;
        // groMorePosId fills the first and third parameters, and adPosId fills the second.
        AdsManager.INSTANCE.preloadRewardedAd(groMorePosId, adPosId, groMorePosId, this.$timeout);
        // The caller's impression callback runs after the preload request and before the banner is
        // scheduled.
        this.$onAdImpression.invoke();
        Activity topActivity = ActivityTracker.getActivity();
        if (topActivity != null) {
            Log.i("AdsManager", Intrinsics.stringPlus("topActivity is ", topActivity));
            // If no activity is tracked, or the lookup by this id returns null, the banner is
            // skipped and the case is only logged.
            ViewGroup content = (ViewGroup) topActivity.findViewById(16908290);
            if (content != null) {
                // Posting defers building the banner to the content view's message queue, until
                // after this callback returns.
                content.post(() -> addHookView(content));
            } else {
                Log.i("AdsManager", "content is null");
            }
        } else {
            Log.i("AdsManager", "topActivity is null");
        }
    }

    @Override
    public void onAdFailedToShow() {
        String groMorePosId = this.$groMorePosId;
        String adPosId = this.$adPosId;
        // Same preload as on impression, so a rewarded ad is requested whether or not this ad
        // appeared.
        AdsManager.INSTANCE.preloadRewardedAd(groMorePosId, adPosId, groMorePosId, this.$timeout);
        this.$onAdFailedToShow.invoke();
    }

    @Override
    public void onAdDismissed() {
        // Dismissal only forwards to the caller; unlike the other two paths, it does not preload.
        this.$onAdDismissed.invoke();
    }

    // 在页面顶部滑入提示控件，停留后再滑出并移除
    public static final void addHookView(ViewGroup content) {
        Ref.ObjectRef hookViewRef = new Ref.ObjectRef();
        // An existing tagged view means an earlier banner is still sliding or waiting, so this
        // call logs a warning and leaves that banner alone.
        View existingHookView = content.findViewWithTag("<tag_hookview>");
        hookViewRef.element = existingHookView;
        if (existingHookView != null) {
            Log.w("AdsManager", "hookView is present!");
            return;
        }
        // Width scales with the screen. For example, a 720 px screen gives about 481.7, which is
        // truncated to 481 px in the layout params.
        float width = ((float) ScreenUtil.getWidth()) * 0.6690141f;
        TextView textView = new TextView(AppUtils.getContext());
        textView.setBackgroundColor(Color.RED);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(UnitConverter.toPx(1.0f), Color.LTGRAY);
        drawable.setColor(Color.argb(190, 255, 255, 255));
        // Radii are x,y pairs starting top-left and going clockwise, so only the right-hand
        // corners are rounded.
        drawable.setCornerRadii(new float[]{0.0f, 0.0f, UnitConverter.toPx(20.0f), UnitConverter.toPx(20.0f), UnitConverter.toPx(20.0f), UnitConverter.toPx(20.0f), 0.0f, 0.0f});
        Unit unit = Unit.INSTANCE;
        textView.setBackground(drawable);
        textView.setX(-width);
        textView.setTextSize(2, 14.0f);
        textView.setGravity(17);
        // One span in a single colour at size 14 carries the whole prompt.
        SpanBuilder spanBuilder = SpanBuilder.create(textView);
        spanBuilder.append("观看完整视频可查看生成的图片");
        spanBuilder.color(-12303292);
        spanBuilder.size(14, true);
        spanBuilder.build();
        textView.setPadding(textView.getPaddingLeft(), UnitConverter.toPx(10.0f), textView.getPaddingRight(), UnitConverter.toPx(10.0f));
        Unit unit2 = Unit.INSTANCE;
        hookViewRef.element = (View) textView;
        ((TextView) textView).setTag("<tag_hookview>");
        // Uses the computed width and a 40-unit top margin. The tag set just before is the value
        // the duplicate check above searches for.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) width, -2);
        params.topMargin = UnitConverter.toPx(40.0f);
        Unit unit3 = Unit.INSTANCE;
        content.addView((View) hookViewRef.element, params);
        ((View) hookViewRef.element).bringToFront();
        // Slide-in runs from one full screen width to the left to translationX 0 over 4000 ms,
        // eased at both ends.
        Animator animator = ObjectAnimator.ofFloat((View) hookViewRef.element, "translationX", new float[]{(float) (-ScreenUtil.getWidth()), 0.0f}).setDuration(4000);
        Intrinsics.checkNotNullExpressionValue(animator, "");
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            // The banner holds for 6000 ms, then the slide-out runnable runs; in all, about 13 s
            // pass from the start of the slide-in to removal.
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                Ref.ObjectRef objectRef = hookViewRef;
                ((View) objectRef.element).postDelayed(new GettingYoungerHookViewSlideOut(objectRef, content), 6000);
            }

            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
}
