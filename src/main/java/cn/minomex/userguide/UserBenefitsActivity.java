/*
 * Full-screen offer page: it shows a large banner ad, pulses the participate label, and on a tap
 * of the background plays a rewarded ad whose reward opens LuckyDrawActivity and finishes this
 * page. onCreate wires the close and background clicks, loads the banner through one
 * AdEventDispatcher and sends a page event whose source depends on the "isfromhome" extra. The
 * reward flow runs through a single ProgressCallback kept in a field, so back presses and
 * onDestroy cancel the same load by rewardKey. The gaveUp flag, set when the close dialog is
 * shown, decides whether onDestroy sends its own close event.
 */
package cn.minomex.userguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.selvorix.R;

import com.filter.camera.lite.R.id;

import sugar.LoadingProgressView;

import app.analytics3.AppUtils;
import app.ads.splash.NameValue;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.paging.BaseActivity;
import app.stats.events.StatEventsKt;
import app.camera.util.TimeThrottle;
import com.camera.app.ui.ad.AdEventDispatcher;
import app.core.common.feature.reward.ProgressCallback;
import app.nativead.ui.RewardAdManager;
import ads.interstitial.loader.AdPositionUtil;
import app.core.common.ui.ToastUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.ads.splash3.LotteryClosureDialog;

public final class UserBenefitsActivity extends BaseActivity {
    /**
     * Used both as the dispatcher slot and as the input to AdPositionUtil for the position id, so
     * both values come from this one field.
     */
    public final int adSlot = 108;
    public AdEventDispatcher adDispatcher;
    /**
     * Computed on the first isAdEnabled call and cached for the rest of the activity's life.
     */
    public final Lazy adEnabled = LazyKt.lazy(AdEnabledLookup.INSTANCE);
    /**
     * Set only by onCloseClick; when true, onDestroy skips its "close" event, so an exit through
     * the dialog is reported as "back" and not twice.
     */
    public boolean gaveUp;
    public boolean isFromHome;
    /**
     * Created on the first participate tap and reused on later taps, so cancel calls reach the
     * instance that started the load.
     */
    public ProgressCallback progressCallback;
    /**
     * Built once and shared; later startPulse calls restart the same animation object.
     */
    public ScaleAnimation pulseAnimation;
    /**
     * Same key is passed to show and cancel, and reported in onCreate when ads are disabled.
     */
    public final String rewardKey = "LOTTERY_Reward";

    @Override // com.bramerel.lib.base.BaseActivity
    public int getLayoutResId() {
        return R.layout.bo;
    }

    @Override // com.bramerel.lib.base.BaseActivity
    public void initStatusBar() {
        // Hides the system bars and lets the layout draw behind them.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra defaults to false, which makes the page event report "VIP_pay_decline"
        // as the source.
        this.isFromHome = getIntent().getBooleanExtra("isfromhome", false);
        setupBannerAd();
        ((ImageView) findViewById(id.ivClose)).setOnClickListener(view -> onCloseClick(this, view));
        ((ImageView) findViewById(id.ivBg)).setOnClickListener(view -> onParticipateClick(this, view));
        // The banner is set up above whatever this returns; only the reward-key report depends on
        // it.
        if (!isAdEnabled()) {
            RewardAdManager.reportEvent(this.rewardKey);
        }
        StatEventsKt.sendPageEvent("VIP_lottery", this.isFromHome ? "main_interface" : "VIP_pay_decline", null, null, null, null, null, null, null, null, null, 2044, null);
        startPulse((TextView) findViewById(id.tvParticipate));
    }

    public static final void onCloseClick(UserBenefitsActivity userBenefitsActivity, View view) {
        // The page stays open beneath the dialog; this click never finishes the activity itself.
        LotteryClosureDialog dialog = LotteryClosureDialog.Companion.create();
        dialog.setLottery(true);
        FragmentManager supportFragmentManager = userBenefitsActivity.getSupportFragmentManager();
        dialog.show(supportFragmentManager, "GiveUpUserBenefitsDialog");
        userBenefitsActivity.gaveUp = true;
        StatEventsKt.sendVipEvent("VIP_lottery", null, null, null, null, null, null, null, null, null, null, null, null, "back", null, null, null, 122878, null);
    }

    public static final void onParticipateClick(UserBenefitsActivity userBenefitsActivity, View view) {
        // A tap that fails the throttle check is ignored entirely, so quick repeated taps don't
        // start several reward loads or events.
        if (TimeThrottle.passesHalfSecondThrottle()) {
            userBenefitsActivity.loadRewardAd();
            StatEventsKt.sendVipEvent("VIP_lottery", null, null, null, null, null, null, null, null, null, null, null, null, "become", null, null, null, 122878, null);
        }
    }

    public final void setupBannerAd() {
        ((FrameLayout) findViewById(id.fl_ad_container)).setVisibility(View.VISIBLE);
        // The dispatcher is built only once; a later call just loads again into the same
        // container.
        if (this.adDispatcher == null) {
            AdEventDispatcher adEventDispatcher = new AdEventDispatcher(AppUtils.getContext(), this.adSlot, AdPositionUtil.getPositionId(this.adSlot), AdEventDispatcher.AdStyle.LARGE, (FrameLayout) findViewById(id.fl_ad_container));
            // onBannerLoaded has an empty body, so a finished banner load triggers nothing here.
            adEventDispatcher.setOnLoaded(UserBenefitsActivity::onBannerLoaded);
            this.adDispatcher = adEventDispatcher;
        }
        AdEventDispatcher adEventDispatcher2 = this.adDispatcher;
        if (adEventDispatcher2 != null) {
            adEventDispatcher2.load("VIP_lottery");
        }
    }

    public static final void onBannerLoaded() {
    }

    public final void loadRewardAd() {
        // The spinner shown next is hidden again on reward, error and dismiss, but not on onStart.
        StatEventsKt.sendPageEvent("VIP_lottery_loading", null, null, null, null, null, null, null, null, null, null, 2046, null);
        ((LoadingProgressView) findViewById(id.circle_progress_bar)).show();
        ProgressCallback progressCallback2 = this.progressCallback;
        if (progressCallback2 == null) {
            progressCallback2 = new ProgressCallback();
        }
        this.progressCallback = progressCallback2;
        // onReward opens the draw page and finishes; onError hides the spinner and shows a toast;
        // onDismiss only hides the spinner, so closing the ad without a reward leaves the user on
        // this page.
        progressCallback2.load(this, new ProgressCallback.AdCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onReward() {
                ((LoadingProgressView) UserBenefitsActivity.this.findViewById(id.circle_progress_bar)).hide();
                UserBenefitsActivity.this.startActivity(new Intent(UserBenefitsActivity.this, LuckyDrawActivity.class));
                UserBenefitsActivity.this.finish();
            }

            @Override
            public void onError(NameValue hotTip) {
                ((LoadingProgressView) UserBenefitsActivity.this.findViewById(id.circle_progress_bar)).hide();
                ToastUtil.showToast(UserBenefitsActivity.this, R.string.aqo);
            }

            @Override
            public void onDismiss() {
                UserBenefitsActivity userBenefitsActivity = UserBenefitsActivity.this;
                ((LoadingProgressView) userBenefitsActivity.findViewById(id.circle_progress_bar)).hide();
            }
        });
        // show is called straight after load with the same key; its behaviour when the ad is not
        // ready is left to ProgressCallback.
        progressCallback2.show("VIP_lottery", this.rewardKey);
    }

    public final boolean isAdEnabled() {
        return ((Boolean) this.adEnabled.getValue()).booleanValue();
    }

    // Endless shrink/grow pulse on the given view
    public final void startPulse(View view) {
        if (view != null) {
            if (this.pulseAnimation == null) {
                // Scales from 100% to 90% on both axes; pivot type 1 is relative to the view
                // itself, so 0.5 keeps the center fixed.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, 1, 0.5f, 1, 0.5f);
                this.pulseAnimation = scaleAnimation;
                if (scaleAnimation != null) {
                    // 600 ms per pass; repeat mode 2 reverses and count -1 repeats forever, so one
                    // shrink-and-grow cycle takes 1.2 s.
                    scaleAnimation.setDuration(600);
                }
                ScaleAnimation scaleAnimation2 = this.pulseAnimation;
                if (scaleAnimation2 != null) {
                    scaleAnimation2.setRepeatMode(2);
                }
                ScaleAnimation scaleAnimation3 = this.pulseAnimation;
                if (scaleAnimation3 != null) {
                    scaleAnimation3.setRepeatCount(-1);
                }
            }
            view.startAnimation(this.pulseAnimation);
        }
    }

    // Back only cancels a pending reward ad load; it never leaves the page
    @Override
    public void onBackPressed() {
        // The spinner's loading state stands in for "a reward load is pending"; with no spinner
        // showing, back does nothing.
        if (((LoadingProgressView) findViewById(id.circle_progress_bar)).isLoading()) {
            ((LoadingProgressView) findViewById(id.circle_progress_bar)).hide();
            ProgressCallback progressCallback2 = this.progressCallback;
            if (progressCallback2 != null) {
                progressCallback2.cancel(this.rewardKey);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only sent when the close dialog was never opened, so each exit path reports once.
        if (!this.gaveUp) {
            StatEventsKt.sendVipEvent("VIP_lottery", "close", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131068, null);
        }
        AdEventDispatcher adEventDispatcher = this.adDispatcher;
        if (adEventDispatcher != null) {
            adEventDispatcher.destroy();
        }
        // Cleared after destroy so the field never holds a destroyed dispatcher.
        this.adDispatcher = null;
        ProgressCallback progressCallback2 = this.progressCallback;
        if (progressCallback2 != null) {
            // Cancels any pending reward load under the same key used by show.
            progressCallback2.cancel(this.rewardKey);
        }
    }
}
