package ad.reward.view;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import ads.loader.AdListener;
import app.ads.activity.ActivityLoader;
import app.ads.activity.InterstitialPlacement;
import app.ads.activity.ResultCallback;
import app.ads.mediation.util.MediationAdUtils;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;

/** A loaded GroMore reward video (RewardVideoAdapter's answer): shown over the activity, heard through its listener. */
public final class AdInfo extends ActivityLoader.ActivityShowLoader {
    public final GMRewardAd ad;
    private boolean shown;

    public AdInfo(GMRewardAd ad, InterstitialPlacement placement) {
        super(placement);
        this.ad = ad;
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTag() {
        return getName();
    }

    @Override
    public boolean isReady() {
        return !shown;
    }

    @Override
    public String getAdNetwork() {
        return MediationAdUtils.getNetworkName(ad);
    }

    @Override
    public Double getEcpm() {
        return MediationAdUtils.getEcpm(ad);
    }

    @Override
    public void destroy() {
        ad.setRewardAdListener(null);
        ad.destroy();
    }

    @Override
    public void show(Activity activity, ResultCallback resultCallback) {
        shown = true;
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Logger.INSTANCE.info(getPlacementId(), getTag() + StringDecoder.decode("") + rewardItem.rewardVerify());
            }

            @Override
            public void onRewardedAdShow() {
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailedToShow();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardAd(activity);
    }
}
