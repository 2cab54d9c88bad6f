/*
 * Runnable posted 6000 ms after the banner finishes sliding in. It animates the banner off to the
 * left and attaches GettingYoungerHookViewRemover so the banner is detached when the motion ends.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import app.utils.common.common.ScreenUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GettingYoungerHookViewSlideOut implements Runnable {

    public final Ref.ObjectRef $hookViewRef$inlined;
    public final ViewGroup $content$inlined;

    public GettingYoungerHookViewSlideOut(Ref.ObjectRef hookViewRef, ViewGroup content) {
        this.$hookViewRef$inlined = hookViewRef;
        this.$content$inlined = content;
    }

    @Override
    public final void run() {
        // translationX goes from 0 to minus the screen width over 3000 ms. AccelerateInterpolator
        // starts the motion slowly and then speeds it up.
        Animator animator = ObjectAnimator.ofFloat((View) this.$hookViewRef$inlined.element, "translationX", 0.0f, (float) (-ScreenUtil.getWidth())).setDuration(3000);
        Intrinsics.checkNotNullExpressionValue(animator, "");
        animator.setInterpolator(new AccelerateInterpolator());
        // The same holder and parent are passed on, so the removed view is the one animated.
        animator.addListener(new GettingYoungerHookViewRemover(this.$content$inlined, this.$hookViewRef$inlined));
        animator.start();
    }
}
