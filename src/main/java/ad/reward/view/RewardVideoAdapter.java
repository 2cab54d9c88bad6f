/*
 * Loads a muted rewarded-video ad for an interstitial placement inside an Activity and reports the
 * outcome through the loader framework. loadInActivity creates a GMRewardAd, keeps it in rewardAd
 * and starts the load. The anonymous callback then either stores the result or reports it and
 * completes the LoadCallback. The static helpers let that callback reach logError, reportResult
 * and buildKey. destroy releases the ad from the most recent load and clears the field.
 */
package ad.reward.view;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import ads.loader.AdRequestKey;
import ads.loader.LoadCallback;
import ads.loader.SlotKey;
import ad.reward.view.core.LoadStatus;
import ads.loader.AdLoader;
import app.imageload.Cancelable;
import app.ads.activity.ActivityLoader;
import app.ads.activity.InterstitialPlacement;
import app.ads.mediation.util.MediationAdUtils;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardVideoAdapter extends AdLoader.ActivityAdLoader<InterstitialPlacement, ActivityLoader> {
    /**
     * Only the ad from the latest loadInActivity call is held; each call replaces it, and destroy
     * releases and nulls it.
     */
    public GMRewardAd rewardAd;

    /**
     * Static forwarders used by the load callback; each one only delegates to the matching
     * instance method on the adapter passed in.
     */
    public static final void reportLoadError(RewardVideoAdapter adapter, InterstitialPlacement placement, AdRequestKey adRequestKey) {
        adapter.logError(placement, adRequestKey);
    }

    public static final void reportAdLoaded(RewardVideoAdapter adapter, InterstitialPlacement placement, String networkName, Double price, boolean bidding) {
        adapter.reportResult(placement, networkName, price, bidding);
    }

    public static final String getPlatformName(RewardVideoAdapter adapter, InterstitialPlacement placement) {
        return adapter.buildKey(placement);
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getProviderName() {
        return StringDecoder.decode("");
    }

    @Override
    public Cancelable startTask(Function0<Unit> task) {
        // Wraps the task through MediationAdUtils so the framework gets a Cancelable handle for
        // it.
        return MediationAdUtils.toCancelable(task);
    }

    @Override
    public void loadInActivity(Activity activity, InterstitialPlacement interstitialPlacement, LoadCallback<ActivityLoader> loadCallback) {
        // The unit id comes from the placement, not from getAdUnitId.
        GMRewardAd localAd = new GMRewardAd(activity, interstitialPlacement.getUnitId());
        this.rewardAd = localAd;
        // Slot setup: muted at volume 0, no SurfaceView, orientation 1, bid notification on, plus
        // per-network options built from GMAdOptionUtil defaults.
        localAd.loadAd(new GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0.0f).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()).setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setUseSurfaceView(false).setOrientation(1).setBidNotify(true).build(), new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                // isCancelled() is read once per callback and drives both the log text and the
                // branch below, so the two always agree.
                boolean isBidding = RewardVideoAdapter.this.isCancelled();
                String adNetworkName = MediationAdUtils.getNetworkName(localAd);
                // The price is a boxed Double taken from the loaded ad and passed unchanged to the
                // log and the report.
                Double price = MediationAdUtils.getEcpm(localAd);
                Logger.INSTANCE.info(StringDecoder.decode(""), RewardVideoAdapter.getPlatformName(RewardVideoAdapter.this, interstitialPlacement) + StringDecoder.decode("") + adNetworkName + StringDecoder.decode("") + price + StringDecoder.decode("") + isBidding + StringDecoder.decode("") + StringDecoder.decode(isBidding ? "" : "") + '.');
                // The same wrapper of ad and placement serves both outcomes.
                AdInfo adInfo = new AdInfo(localAd, interstitialPlacement);
                // While bidding, the loaded ad is kept instead of being handed to the callback
                if (isBidding) {
                    RewardVideoAdapter.this.storeAd(interstitialPlacement, adInfo);
                    return;
                }
                // The result is reported with bidding false before the callback receives the ad.
                RewardVideoAdapter.reportAdLoaded(RewardVideoAdapter.this, interstitialPlacement, adNetworkName, price, false);
                loadCallback.onSuccess(adInfo);
            }

            @Override
            public void onRewardVideoCached() {
                // Cache completion only logs; it neither stores nor delivers the ad.
                boolean isBidding = RewardVideoAdapter.this.isCancelled();
                String adNetworkName = MediationAdUtils.getNetworkName(localAd);
                Double price = MediationAdUtils.getEcpm(localAd);
                Logger.INSTANCE.info(StringDecoder.decode(""), RewardVideoAdapter.getPlatformName(RewardVideoAdapter.this, interstitialPlacement) + StringDecoder.decode("") + adNetworkName + StringDecoder.decode("") + price + StringDecoder.decode("") + isBidding + StringDecoder.decode(""));
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                boolean isBidding = RewardVideoAdapter.this.isCancelled();
                // The third argument is left at its default value
                Logger.warn$default(Logger.INSTANCE, StringDecoder.decode(""), RewardVideoAdapter.getPlatformName(RewardVideoAdapter.this, interstitialPlacement) + StringDecoder.decode("") + isBidding + StringDecoder.decode("") + (isBidding ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + adError + '.', null, 4, null);
                // When isCancelled() is true, the failure is only logged: neither logError nor
                // onFailure runs, so the LoadCallback gets no outcome from this load.
                if (!isBidding) {
                    // The error code and message become a SlotKey under status FAILED; for
                    // example, code 20001 gives SlotKey("20001", message).
                    RewardVideoAdapter.reportLoadError(RewardVideoAdapter.this, interstitialPlacement, new AdRequestKey(LoadStatus.FAILED, new SlotKey(String.valueOf(adError.code), adError.message)));
                    loadCallback.onFailure();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, then the ad is released; the null check covers a
        // destroy with no prior load.
        super.destroy();
        GMRewardAd ad = this.rewardAd;
        if (ad != null) {
            ad.destroy();
        }
        this.rewardAd = null;
    }
}
