/*
 * Loads one native ad through the GroMore mediation SDK for the unit and slot that each
 * AdEventCallback key names, and hands the result to the loader's LoadCallback. loadInContext
 * builds the request and keeps the SDK handle in unifiedAd. The anonymous callback then chooses
 * between three outcomes: success, failure, or a silent end once the load has been cancelled. The
 * answer arrives later through that callback, so destroy must not run until the load is finished
 * with, because it frees the handle.
 */
package ad.reward.view;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.mediation.config.AdEventCallback;
import ad.reward.view.core.LoadStatus;
import ad.reward.view.view.ActivityOwner;
import ads.loader.AdRequestKey;
import ads.loader.LoadCallback;
import ads.loader.SlotKey;
import app.imageload.Cancelable;
import app.imageload.Logger;
import app.ad.container.ContainerPresenter;
import ads.loader.AdLoader;
import app.ads.mediation.util.MediationAdUtils;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NativeAdLoader extends AdLoader.ContextAdLoader<AdEventCallback, ContainerPresenter<AdEventCallback>> {
    /**
     * Holds the SDK handle of the most recent load so that destroy can release it; each call to
     * loadInContext replaces it.
     */
    public GMUnifiedNativeAd unifiedAd;

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getProviderName() {
        return StringDecoder.decode("");
    }

    /**
     * The slot takes style, image size and ad count from key.getSlot(), with sound muted and bid
     * notification on. Only onAdLoaded or onAdLoadedFail ever calls the callback, and only while
     * the load is still active.
     */
    @Override
    public void loadInContext(Context context, AdEventCallback key, LoadCallback<ContainerPresenter<AdEventCallback>> callback) {
        (unifiedAd = new GMUnifiedNativeAd(context, key.getUnitId())).loadAd(
                new GMAdSlotNative.Builder()
                        .setAdStyleType(key.getSlot().getKind())
                        .setImageAdSize(key.getSlot().getWidth(), key.getSlot().getHeight())
                        .setAdCount(key.getSlot().getSlot())
                        .setMuted(true)
                        .setBidNotify(true)
                        .build(),
                new GMNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<GMNativeAd> ads) {
                        // Read once, so the log line and the branch below agree even if the load
                        // is cancelled while this runs.
                        boolean isBidding = isCancelled();
                        // Only the first non-null ad is used: for [null, a, b] it picks a, and a
                        // null-only or empty list gives null.
                        GMNativeAd nativeAd = CollectionsKt.firstOrNull(CollectionsKt.filterNotNull(ads));
                        if (nativeAd == null) {
                            Logger.warn$default(Logger.INSTANCE,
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
                            // The caller already gave up on a cancelled load, so it is only logged
                            // and no failure is reported.
                            if (isBidding) {
                                return;
                            }
                            // There is no SDK error here, so the failure carries no SlotKey,
                            // unlike the error path below.
                            AdRequestKey failedKey = new AdRequestKey(LoadStatus.FAILED, null);
                            logError(key, failedKey);
                            callback.onFailure();
                            return;
                        }
                        String networkName = MediationAdUtils.getNetworkName(nativeAd);
                        Double ecpm = MediationAdUtils.getEcpm(nativeAd);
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
                        // Both the pooled path and the success path hand over this wrapper, so it
                        // pairs the ad with its request key.
                        ActivityOwner wrapper = new ActivityOwner(nativeAd, key);
                        // Once the load was cancelled (its time-out passed), the loaded ad waits in the pool for the next load
                        if (isBidding) {
                            storeAd(key, wrapper);
                            return;
                        }
                        // Network and eCPM are reported only for an ad delivered straight to the
                        // caller; a pooled ad skips this step.
                        reportResult(key, networkName, ecpm, false);
                        callback.onSuccess(wrapper);
                    }

                    @Override
                    public void onAdLoadedFail(AdError error) {
                        // Same cancellation check as in onAdLoaded: a cancelled load only logs the
                        // error.
                        boolean isBidding = isCancelled();
                        Logger.warn$default(Logger.INSTANCE,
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
                        // Keeps the SDK's numeric code as text together with its message, for
                        // example code 20001 becomes "20001".
                        AdRequestKey failedKey = new AdRequestKey(
                                LoadStatus.FAILED,
                                new SlotKey(String.valueOf(error.code), error.message));
                        logError(key, failedKey);
                        callback.onFailure();
                    }
                });
    }

    /**
     * Background work of the base loader runs through MediationAdUtils, which wraps the block in a
     * Cancelable.
     */
    @Override
    public Cancelable startTask(Function0<Unit> block) {
        return MediationAdUtils.toCancelable(block);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK handle is freed. Setting the field to null makes a
        // second destroy call do nothing here.
        super.destroy();
        GMUnifiedNativeAd ad = unifiedAd;
        if (ad != null) {
            ad.destroy();
        }
        unifiedAd = null;
    }
}
