/*
 * Shows a closing prompt with "yes" and "think again" buttons and a large native ad underneath.
 * The lottery flag picks the analytics event name and the ad position. onViewCreated wires the
 * buttons, logs an exposure event, hides the system bars and then calls loadAd. The ad dispatcher
 * is created lazily once per view and released in onDestroyView. Callers take an instance from
 * Companion.create and call setLottery before showing it, because nothing else changes the flag.
 */
package app.ads.splash3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvorix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.camera.app.ui.ad.AdEventDispatcher;
import app.core.common.nativead.ui.AdHelperKt;
import ads.interstitial.loader.AdPositionUtil;
import app.dialog3.BaseDialogFragment;
import app.stats.events.StatEventsKt;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.analytics3.AppUtils;

public final class LotteryClosureDialog extends BaseDialogFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Chooses between the "closure_VIP_lottery" and "closure_VIP_turntable" event names, both for
     * statistics and for the ad load tag. It is read when the view is created, so it must be set
     * before the dialog is shown.
     */
    public boolean lottery;

    public int adPosition;

    public AdEventDispatcher eventDispatcher;

    public LotteryClosureDialog() {
        // The lottery field is still false here, so every new instance starts at position 109;
        // only setLottery switches it to 108.
        this.adPosition = this.lottery ? 108 : 109;
    }

    /**
     * Logs the "think_about" choice and only dismisses the dialog, which leaves the host activity
     * running.
     */
    public static final void onThinkAboutClicked(LotteryClosureDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        StatEventsKt.sendDetailedEvent(
                dialog.isLottery() ? "closure_VIP_lottery" : "closure_VIP_turntable", null, null,
                null, null, null, null, null, null, null, null, null, null, "think_about", null,
                null, null, 122878, null);
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Logs "yes" and finishes the whole host activity instead of just the dialog. When the dialog
     * is detached, getActivity returns null and nothing is finished.
     */
    public static final void onYesClicked(LotteryClosureDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        StatEventsKt.sendDetailedEvent(
                dialog.isLottery() ? "closure_VIP_lottery" : "closure_VIP_turntable", null, null,
                null, null, null, null, null, null, null, null, null, null, "yes", null,
                null, null, 122878, null);
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Runs as the dispatcher's close action and sets the ad container to GONE, so the layout no
     * longer reserves space for it.
     */
    public static final void hideAdContainer(LotteryClosureDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        ((FrameLayout) (dialog.getView() == null ? null : dialog.getView().findViewById(
                com.filter.camera.lite.R.id.fl_ad_container))).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying and nulling the dispatcher means the next loadAd after the view is recreated
        // builds a new dispatcher bound to the new container, not the one in the destroyed view.
        AdEventDispatcher adEventDispatcher = this.eventDispatcher;
        if (adEventDispatcher != null) {
            adEventDispatcher.destroy();
        }
        this.eventDispatcher = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TextView yesButton =
                (TextView) (getView() == null ? null
                        : getView().findViewById(com.filter.camera.lite.R.id.tvYes));
        yesButton.setOnClickListener(clicked -> onYesClicked(this, clicked));
        TextView thinkAgainButton =
                (TextView) (getView() == null ? null
                        : getView().findViewById(com.filter.camera.lite.R.id.tvThinkAgain));
        thinkAgainButton.setOnClickListener(clicked -> onThinkAboutClicked(this, clicked));
        // Sent on every view creation, so a recreated view reports another exposure.
        StatEventsKt.sendExposureEvent(
                this.lottery ? "closure_VIP_lottery" : "closure_VIP_turntable", null, null, null,
                null, null, null, null, null, null, null, 2046, null);
        // Hides the status and navigation bars and turns off fitsSystemWindows; init applies both
        // settings, so it has to come after them.
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.hideBar(BarHide.FLAG_HIDE_BAR);
        statusBarHelper.fitsSystemWindows(false);
        statusBarHelper.init();
        loadAd();
    }

    /**
     * If a dispatcher already exists, only load runs again with the current event name, so
     * repeated calls reuse one dispatcher per view.
     */
    public final void loadAd() {
        if (this.eventDispatcher == null) {
            AdEventDispatcher adEventDispatcher = new AdEventDispatcher(AppUtils.getContext(),
                    this.adPosition, AdPositionUtil.getPositionId(this.adPosition),
                    AdEventDispatcher.AdStyle.LARGE,
                    (FrameLayout) (getView() == null ? null : getView().findViewById(
                            com.filter.camera.lite.R.id.fl_ad_container)));
            // Lets the ad's own close control collapse the container through hideAdContainer.
            adEventDispatcher.setOnCloseAction(() -> hideAdContainer(this));
            adEventDispatcher.setListener(new AdEventDispatcher.NativeAdListener() {
                @Override
                public void onAdLoaded() {
                    // The view is looked up again at callback time because loading finishes later;
                    // if the view or container is gone by then, the callback does nothing.
                    View view = LotteryClosureDialog.this.getView();
                    FrameLayout frameLayout =
                            (FrameLayout) (view == null ? null : view.findViewById(
                                    com.filter.camera.lite.R.id.fl_ad_container));
                    if (frameLayout == null) {
                        return;
                    }
                    frameLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClick() {
                    AdHelperKt.register(this);
                }
            });
            this.eventDispatcher = adEventDispatcher;
        }
        AdEventDispatcher dispatcher = this.eventDispatcher;
        if (dispatcher == null) {
            return;
        }
        // For example, with lottery true this loads under "closure_VIP_lottery" at position 108,
        // which setLottery assigned.
        dispatcher.load(this.lottery ? "closure_VIP_lottery" : "closure_VIP_turntable");
    }

    /**
     * Keeps adPosition in step with the flag: true gives 108 and false gives 109.
     */
    public final void setLottery(boolean lottery) {
        this.lottery = lottery;
        this.adPosition = lottery ? 108 : 109;
    }

    public final boolean isLottery() {
        return this.lottery;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.m8;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The returned dialog has lottery false and position 109 until setLottery is called.
         */
        public final LotteryClosureDialog create() {
            return new LotteryClosureDialog();
        }
    }
}
