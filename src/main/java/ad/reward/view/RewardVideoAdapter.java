package ad.reward.view;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import ad.mediation.adapter.core.AdErrorInfo;
import ads.loader.AdRequestKey;
import ads.loader.LoadCallback;
import ads.loader.SlotKey;
import ads.loader.ActivityAdLoader;
import ad.mediation.adapter.core.common.AdLogger;
import app.imageload.Cancelable;
import app.ads.activity.ActivityLoader;
import app.ads.activity.InterstitialPlacement;
import app.ads.mediation.util.MediationAdUtils;
import app.link.route.deeplink.StringDecoder;
import runtime.Empty;
import runtime.jvm.functions.Producer;

public final class RewardVideoAdapter extends ActivityAdLoader<InterstitialPlacement, ActivityLoader> {
    public GMRewardAd rewardAd;

    public static final void reportLoadError(RewardVideoAdapter adapter, InterstitialPlacement placement, AdRequestKey adRequestKey) {
        adapter.logError(placement, adRequestKey);
    }

    public static final void reportAdLoaded(RewardVideoAdapter adapter, InterstitialPlacement placement, String networkName, Double price, boolean bidding) {
        adapter.reportSuccess(placement, networkName, price, bidding);
    }

    public static final String getPlatformName(RewardVideoAdapter adapter, InterstitialPlacement placement) {
        return adapter.getAdKey(placement);
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSdkName() {
        return StringDecoder.decode("");
    }

    @Override
    public Cancelable loadAdInternal(Producer<Empty> task) {
        return MediationAdUtils.cancel(task);
    }

    @Override
    public void loadAd(Activity activity, InterstitialPlacement interstitialPlacement, LoadCallback<ActivityLoader> loadCallback) {
        GMRewardAd localAd = new GMRewardAd(activity, interstitialPlacement.getUnitId());
        this.rewardAd = localAd;
        localAd.loadAd(new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0.0f).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setUseSurfaceView(false).setOrientation(1).setBidNotify(true).build(), new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                boolean isBidding = RewardVideoAdapter.this.isBidding();
                String adNetworkName = MediationAdUtils.getAdNetworkName(localAd);
                Double price = MediationAdUtils.getPrice(localAd);
                AdLogger.INSTANCE.log(StringDecoder.decode(""), RewardVideoAdapter.getPlatformName(RewardVideoAdapter.this, interstitialPlacement) + StringDecoder.decode("") + adNetworkName + StringDecoder.decode("") + price + StringDecoder.decode("") + isBidding + StringDecoder.decode("") + StringDecoder.decode(isBidding ? "" : "") + '.');
                AdInfo adInfo = new AdInfo(localAd, interstitialPlacement);
                // While bidding, the loaded ad is kept instead of being handed to the callback
                if (isBidding) {
                    RewardVideoAdapter.this.storeAd(interstitialPlacement, adInfo);
                    return;
                }
                RewardVideoAdapter.reportAdLoaded(RewardVideoAdapter.this, interstitialPlacement, adNetworkName, price, false);
                loadCallback.reportAdLoad(adInfo);
            }

            @Override
            public void onRewardVideoCached() {
                boolean isBidding = RewardVideoAdapter.this.isBidding();
                String adNetworkName = MediationAdUtils.getAdNetworkName(localAd);
                Double price = MediationAdUtils.getPrice(localAd);
                AdLogger logger = AdLogger.INSTANCE;
                logger.log(StringDecoder.decode(""), RewardVideoAdapter.getPlatformName(RewardVideoAdapter.this, interstitialPlacement) + StringDecoder.decode("") + adNetworkName + StringDecoder.decode("") + price + StringDecoder.decode("") + isBidding + StringDecoder.decode(""));
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                boolean isBidding = RewardVideoAdapter.this.isBidding();
                // The third argument is left at its default value
                AdLogger.logWithDefaults(AdLogger.INSTANCE, StringDecoder.decode(""), RewardVideoAdapter.getPlatformName(RewardVideoAdapter.this, interstitialPlacement) + StringDecoder.decode("") + isBidding + StringDecoder.decode("") + (isBidding ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + adError + '.', null, 4, null);
                if (!isBidding) {
                    RewardVideoAdapter.reportLoadError(RewardVideoAdapter.this, interstitialPlacement, new AdRequestKey(SlotKey.INSTANCE, new AdErrorInfo(String.valueOf(adError.code), adError.message)));
                    loadCallback.onFailure();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GMRewardAd ad = this.rewardAd;
        if (ad != null) {
            ad.destroy();
        }
        this.rewardAd = null;
    }
}
