/*
 * Loads a splash ad for an activity through the GMSplashAd mediation API and hands the result to a
 * LoadCallback as a SplashAdInfo. loadInActivity creates the ad, keeps it in splashAd, builds a
 * full-screen muted slot and starts the request. Each SDK callback checks isCancelled, so a result
 * that arrives after cancellation is either stored for later or dropped. destroy releases the ad
 * held in splashAd and clears the field.
 */
package ad.reward.view;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import ads.loader.AdLoader;
import ads.loader.AdRequestKey;
import ads.loader.LoadCallback;
import ad.reward.view.core.LoadStatus;
import ads.loader.SlotKey;
import app.ads.splash2.SplashLoader;
import app.imageload.Cancelable;
import app.imageload.Logger;
import ad.mediation.config.AdManager;
import ad.mediation.config.CountingInputStream;
import app.ads.mediation.util.MediationAdUtils;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplashAdLoader extends AdLoader.ActivityAdLoader<AdManager, SplashLoader<AdManager>> {

    /**
     * Newest ad created by loadInActivity, kept so destroy can release it; null before any load
     * and after destroy.
     */
    public GMSplashAd splashAd;

    @Override
    public void loadInActivity(Activity activity, AdManager adSlot, LoadCallback<SplashLoader<AdManager>> callback) {
        GMSplashAd ad = new GMSplashAd(activity, adSlot.getUnitId());
        splashAd = ad;

        // Image size is the activity's screen width and height from UIUtils, so the requested
        // creative matches the display; playback is muted at zero volume.
        GMAdSlotSplash slot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setSplashPreLoad(true)
                .setMuted(true)
                .setVolume(0f)
                .setTimeOut(15000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setSplashShakeButton(true)
                .build();

        CountingInputStream config = adSlot.getRequestInfo();
        // A missing request config turns into a null request info instead of a call on null.
        ad.loadAd(slot, config == null ? null : config.createRequestInfo(), new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // Cancellation is read once, so the log line and the branch below see the same
                // value.
                final boolean cancelled = isCancelled();
                final String adId = MediationAdUtils.getNetworkName(ad);
                final Double price = MediationAdUtils.getEcpm(ad);
                Logger.INSTANCE.info(StringDecoder.decode(""),
                        buildKey(adSlot) + StringDecoder.decode("") + adId
                                + StringDecoder.decode("") + price
                                + StringDecoder.decode("") + cancelled
                                + StringDecoder.decode("")
                                + StringDecoder.decode(cancelled
                                        ? ""
                                        : "")
                                + '.');
                SplashAdInfo info = new SplashAdInfo(ad, adSlot);
                // A cancelled load still produced a usable ad, so it is kept through storeAd
                // instead of being reported or passed to the callback.
                if (cancelled) {
                    storeAd(adSlot, info);
                } else {
                    // The result is reported with the network name and eCPM before
                    // callback.onSuccess runs.
                    reportResult(adSlot, adId, price, false);
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                final boolean cancelled = isCancelled();
                Logger.warn$default(Logger.INSTANCE, StringDecoder.decode(""),
                        buildKey(adSlot) + StringDecoder.decode("") + cancelled
                                + StringDecoder.decode("")
                                + StringDecoder.decode(cancelled
                                        ? ""
                                        : "")
                                + StringDecoder.decode("") + adError + '.',
                        null, 4, null);
                // After cancellation a failure is only logged: no error record is written and
                // onFailure is not called.
                if (cancelled) return;
                // The error record uses LoadStatus.FAILED and a SlotKey built from the SDK error
                // code, as text, and its message.
                logError(adSlot, new AdRequestKey(LoadStatus.FAILED, new SlotKey(String.valueOf(adError.code), adError.message)));
                callback.onFailure();
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is only logged here; neither onSuccess nor onFailure is called.
                final boolean cancelled = isCancelled();
                Logger.warn$default(Logger.INSTANCE, StringDecoder.decode(""),
                        buildKey(adSlot) + StringDecoder.decode("") + cancelled
                                + StringDecoder.decode(""),
                        null, 4, null);
            }
        });
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. The held ad is then destroyed and the field cleared, so a
        // second destroy finds null and leaves the ad alone.
        super.destroy();
        GMSplashAd ad = splashAd;
        if (ad != null) ad.destroy();
        splashAd = null;
    }

    @Override
    public Cancelable startTask(Function0<Unit> callback) {
        // Leaves the wrapping of the callback into a Cancelable to MediationAdUtils.
        return MediationAdUtils.toCancelable(callback);
    }

    @Override
    public String getAdUnitId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getProviderName() {
        return StringDecoder.decode("");
    }
}
