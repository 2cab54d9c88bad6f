/*
 * Animator listener for the banner's slide-out animation. When the animation ends, it removes the
 * banner held in the shared Ref from the captured parent, which frees the tag that addHookView
 * checks before adding another banner. The start, cancel and repeat callbacks only check their
 * argument.
 */
package com.l.camera.lite.business.newcomer;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GettingYoungerHookViewRemover implements Animator.AnimatorListener {

    public final Ref.ObjectRef $hookViewRef$inlined;
    public final ViewGroup $content$inlined;

    public GettingYoungerHookViewRemover(ViewGroup content, Ref.ObjectRef hookViewRef) {
        this.$content$inlined = content;
        this.$hookViewRef$inlined = hookViewRef;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The view is read from the Ref at end time rather than captured directly.
        this.$content$inlined.removeView((View) this.$hookViewRef$inlined.element);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
