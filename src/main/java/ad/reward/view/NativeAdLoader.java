package ad.reward.view;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.reward.view.internal.ActivityOwner;
import ads.loader.AdRequestKey;
import ads.loader.LoadCallback;
import ads.loader.SlotKey;
import app.imageload.Cancelable;
import app.imageload.Logger;
import app.ad.container.ContainerPresenter;
import ads.loader.AdLoader;
import ad.mediation.config.SizedAdSlot;
import ad.reward.view.view.reward.AdExtensions;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NativeAdLoader extends AdLoader<SizedAdSlot, ContainerPresenter<SizedAdSlot>> {
    public GMUnifiedNativeAd unifiedAd;

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode("");
    }

    @Override
    public void load(Context context, SizedAdSlot key, LoadCallback<ContainerPresenter<SizedAdSlot>> callback) {
        (unifiedAd = new GMUnifiedNativeAd(context, key.getUnitId())).loadAd(
                new GMAdSlotNative.Builder()
                        .setAdStyleType(key.getConfig().getStyleType())
                        .setImageAdSize(key.getConfig().getWidth(), key.getConfig().getHeight())
                        .setAdCount(key.getConfig().getCount())
                        .setMuted(true)
                        .setBidNotify(true)
                        .build(),
                new GMNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<GMNativeAd> ads) {
                        boolean isBidding = isBiddingEnabled();
                        GMNativeAd nativeAd = CollectionsKt.firstOrNull(CollectionsKt.filterNotNull(ads));
                        if (nativeAd == null) {
                            Logger.error(Logger.INSTANCE,
                                    StringDecoder.decode(""),
                                    buildKey(key) +
                                            StringDecoder.decode("") +
                                            isBidding +
                                            StringDecoder.decode("") +
                                            StringDecoder.decode(isBidding
                                                    ? ""
                                                    : "") +
                                            '.',
                                    null, 4, null);
                            if (isBidding) {
                                return;
                            }
                            AdRequestKey failedKey = new AdRequestKey(ActivityOwner.NO_AD, null);
                            logError(key, failedKey);
                            callback.onFailure();
                            return;
                        }
                        String networkName = AdExtensions.getNetworkName(nativeAd);
                        Double ecpm = AdExtensions.getEcpm(nativeAd);
                        Logger.INSTANCE.info(
                                StringDecoder.decode(""),
                                buildKey(key) +
                                        StringDecoder.decode("") +
                                        networkName +
                                        StringDecoder.decode("") +
                                        ecpm +
                                        StringDecoder.decode("") +
                                        isBidding +
                                        StringDecoder.decode("") +
                                        StringDecoder.decode(isBidding
                                                ? ""
                                                : "") +
                                        '.');
                        NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd, key);
                        // While bidding, the ad is kept for the auction instead of being delivered.
                        if (isBidding) {
                            storeAd(key, wrapper);
                            return;
                        }
                        sendAdResult(key, networkName, ecpm, false);
                        callback.onSuccess(wrapper);
                    }

                    @Override
                    public void onAdLoadedFail(AdError error) {
                        boolean isBidding = isBiddingEnabled();
                        Logger.error(Logger.INSTANCE,
                                StringDecoder.decode(""),
                                buildKey(key) +
                                        StringDecoder.decode("") +
                                        isBidding +
                                        StringDecoder.decode("") +
                                        StringDecoder.decode(isBidding
                                                ? ""
                                                : "") +
                                        StringDecoder.decode("") +
                                        error +
                                        '.',
                                null, 4, null);
                        if (isBidding) {
                            return;
                        }
                        AdRequestKey failedKey = new AdRequestKey(
                                ActivityOwner.NO_AD,
                                new SlotKey(String.valueOf(error.code), error.message));
                        logError(key, failedKey);
                        callback.onFailure();
                    }
                });
    }

    @Override
    public Cancelable createCancelable(Function0<Unit> block) {
        return AdExtensions.toCancelable(block);
    }

    @Override
    public void destroy() {
        super.destroy();
        GMUnifiedNativeAd ad = unifiedAd;
        if (ad != null) {
            ad.destroy();
        }
        unifiedAd = null;
    }
}
