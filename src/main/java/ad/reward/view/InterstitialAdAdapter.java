/*
 * Wraps a mediation SDK interstitial full-screen ad in an activity-bound presenter, so callers can
 * check readiness, read eCPM and network, show the ad and tear it down through one interface.
 * Readiness, eCPM and network lookups all delegate to the wrapped ad. showAd installs a fresh
 * callback listener just before showing. That listener logs every SDK event and forwards click,
 * close, impression and show-failure to the presenter's AdListener, reporting clicks and
 * impressions first. destroy detaches that listener before destroying the ad.
 */
package ad.reward.view;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

import ads.loader.AdListener;
import app.ad.activity.ActivityConfig;
import app.ad.activity.ActivityPresenter;
import app.imageload.Logger;
import app.ads.mediation.util.MediationAdUtils;
import app.link.route.deeplink.StringDecoder;

public final class InterstitialAdAdapter extends ActivityPresenter.ActivityBoundPresenter {
    /**
     * The wrapped SDK ad, fixed at construction.
     */
    public final GMInterstitialFullAd ad;

    public InterstitialAdAdapter(GMInterstitialFullAd ad, ActivityConfig activityConfig) {
        super(activityConfig);
        this.ad = ad;
    }

    @Override
    public String getAdNetwork() {
        return MediationAdUtils.getNetworkName(this.ad);
    }

    @Override
    public void destroy() {
        Logger.error$default(Logger.INSTANCE, getTag(), getAdSlotId() + StringDecoder.decode(""), null, 4, null);
        // Clearing the listener first means SDK callbacks that arrive after teardown no longer run
        // this presenter's forwarding code.
        this.ad.setAdInterstitialFullListener(null);
        this.ad.destroy();
    }

    @Override
    public Double getEcpm() {
        return MediationAdUtils.getEcpm(this.ad);
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isReady() {
        return this.ad.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        // A new listener is attached on every showAd call, replacing any earlier one. It is set
        // before showAd so that the open and show callbacks fired during showing are caught.
        this.ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onAdLeftApplication() {
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode(""));
            }

            @Override
            public void onAdOpened() {
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode(""));
            }

            @Override
            public void onInterstitialFullClick() {
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode("") + InterstitialAdAdapter.this.getEcpm() + StringDecoder.decode("") + InterstitialAdAdapter.this.getAdNetwork());
                // The click is reported even when no AdListener is attached; the listener is
                // notified only if present.
                InterstitialAdAdapter.this.reportClick();
                AdListener adListener = InterstitialAdAdapter.this.getListener();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode("") + InterstitialAdAdapter.this.getEcpm() + StringDecoder.decode("") + InterstitialAdAdapter.this.getAdNetwork());
                // Closing is forwarded as a dismissal without any report call.
                AdListener adListener = InterstitialAdAdapter.this.getListener();
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onInterstitialFullShow() {
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode("") + InterstitialAdAdapter.this.getEcpm() + StringDecoder.decode("") + InterstitialAdAdapter.this.getAdNetwork() + '.');
                // The impression is counted from the show callback, not from onAdOpened, which
                // only logs.
                InterstitialAdAdapter.this.reportImpression();
                AdListener adListener = InterstitialAdAdapter.this.getListener();
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                // A show failure is logged with the SDK error and forwarded, but nothing is
                // reported.
                Logger.error$default(Logger.INSTANCE, InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode("") + InterstitialAdAdapter.this.getEcpm() + StringDecoder.decode("") + InterstitialAdAdapter.this.getAdNetwork() + StringDecoder.decode("") + adError, null, 4, null);
                AdListener adListener = InterstitialAdAdapter.this.getListener();
                if (adListener != null) {
                    adListener.onAdFailedToShow();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Reward details are only logged; the reward item is read without a null check and
                // no listener is told about the reward.
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode("") + rewardItem.rewardVerify() + StringDecoder.decode("") + rewardItem.getRewardName() + StringDecoder.decode("") + rewardItem.getAmount() + StringDecoder.decode("") + rewardItem.getCustomData() + ')');
            }

            @Override
            public void onSkippedVideo() {
                // Skip and completion events stay local to the log and reach no listener.
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                Logger.INSTANCE.info(InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoError() {
                // Video errors are logged at error level but not forwarded; a failed show reaches
                // the listener only through onInterstitialFullShowFail.
                Logger.error$default(Logger.INSTANCE, InterstitialAdAdapter.this.getTag(), InterstitialAdAdapter.this.getAdSlotId() + StringDecoder.decode(""), null, 4, null);
            }
        });
        this.ad.showAd(activity);
    }
}
