/*
 * Shows a full-screen guide dialog with a Lottie animation loaded from the "anim" assets folder,
 * and reports analytics for how the dialog was shown and closed. The constructor sets up the
 * animation and the close button. show() starts playback if the view is idle and logs a
 * "cutout_guide" display event. Back presses and the close button each log a template event, with
 * the action "back" or "close". Set tag before show(), since every tracking call passes it
 * unchanged and it is null by default.
 */
package app.core.ui.feature.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import sugar.RepeatingLottieView;

import kotlin.jvm.internal.Intrinsics;

import app.stats.events.TemplateTracker;
import app.dialog3.FullScreenDialog;

public final class GuideDialog2 extends FullScreenDialog {
    public String tag;

    public GuideDialog2(Context context) {
        super(context);
        // The content view must be set before the lookups below, because a dialog's findViewById
        // searches that layout.
        setContentView(R.layout.u1);
        ((RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide)).setImageAssetsFolder("anim");
        ((RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide)).setAnimation(R.raw.c);
        ((RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide)).setInterruptWaitTime(1500);
        ((TextView) findViewById(com.filter.camera.lite.R.id.iv_close)).setOnClickListener(it -> onCloseClick(this, it));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LottieAnimationView view = (RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
        // isAnimating is boxed so that a missing view gives null, which never equals TRUE; the
        // animation is cancelled only when the view exists and is running.
        if (Intrinsics.areEqual(view == null ? null : view.isAnimating(), Boolean.TRUE)) {
            view = (RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
            if (view != null) {
                view.cancelAnimation();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the superclass handles back, with the action "back"; tag is passed even if
        // setTag was never called.
        TemplateTracker.logTemplate(
                "cutout_guide",
                tag,
                null,
                "back",
                "cutout_cut_page",
                null,
                null,
                null);
    }

    @Override
    public void show() {
        super.show();
        LottieAnimationView view = (RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
        // Playback starts only when the view exists and is idle, so calling show() again does not
        // restart an animation that is already running.
        if (Intrinsics.areEqual(view == null ? null : view.isAnimating(), Boolean.FALSE)) {
            RepeatingLottieView lottie = (RepeatingLottieView) findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
            if (lottie != null) {
                lottie.playAnimation();
            }
        }

        TemplateTracker.logSpecial(
                "cutout_guide",
                tag,
                null,
                "cutout_cut_page",
                null,
                null,
                null,
                null,
                0L,
                0L);
    }

    public final void setTag(String value) {
        tag = value;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Dismisses first, so dismiss() cancels the animation, then logs the "close" action with the
     * current tag.
     */
    public static final void onCloseClick(GuideDialog2 dialog, View it) {
        dialog.dismiss();
        TemplateTracker.logTemplate(
                "cutout_guide",
                dialog.getTag(),
                null,
                "close",
                "cutout_cut_page",
                null,
                null,
                null);
    }
}
