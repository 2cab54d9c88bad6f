/*
 * Loads a GroMore-mediated full-screen interstitial ad inside an Activity and hands the outcome to
 * the loader framework. loadInActivity creates the ad, keeps it in interstitialAd and requests it
 * with a fixed slot. The anonymous callback then checks isCancelled() to decide where the result
 * goes: a failure goes to the caller's LoadCallback, while a loaded ad goes either to that
 * callback or to storeAd. Each load replaces the field, and destroy releases only the ad held at
 * that moment.
 */
package ad.reward.view;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import ad.reward.view.core.LoadStatus;
import ads.loader.AdLoader;
import ads.loader.AdRequestKey;
import ads.loader.LoadCallback;
import ads.loader.SlotKey;
import app.ad.activity.ActivityConfig;
import app.ad.activity.ActivityPresenter;
import app.ads.mediation.util.MediationAdUtils;
import app.imageload.Cancelable;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GroMoreInterstitialAd2 extends AdLoader.ActivityAdLoader<ActivityConfig, ActivityPresenter> {
  /**
   * Holds the ad created by the latest loadInActivity call; it is null before any load and after
   * destroy.
   */
  public GMInterstitialFullAd interstitialAd;

  /**
   * Static bridge that lets the anonymous callback reach buildKey; its result starts every log
   * line.
   */
  public static final String access$getLogPrefix(GroMoreInterstitialAd2 loader, ActivityConfig config) {
    return loader.buildKey(config);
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
  public Cancelable startTask(Function0<Unit> config) {
    Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
    return MediationAdUtils.toCancelable(config);
  }

  @Override
  public void loadInActivity(Activity activity, ActivityConfig config,
                   LoadCallback<ActivityPresenter> callback) {
    Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
    Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
    Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));

    // The unit id comes from the config, so each config picks its own ad slot.
    GMInterstitialFullAd fullAd = new GMInterstitialFullAd(activity, config.getUnitId());
    // The field is set before loadAd, so destroy can release the ad even if no callback ever
    // arrives.
    interstitialAd = fullAd;
    // The request asks for a muted ad (volume 0), 600x600 images, orientation value 1 and bid
    // notification, with the Baidu and GDT options taken from GMAdOptionUtil.
    fullAd.loadAd(new GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setImageAdSize(600, 600)
            .setMuted(true)
            .setVolume(0f)
            .setOrientation(1)
            .setBidNotify(true)
            .build(), new GMInterstitialFullAdLoadCallback() {
      @Override
      public void onInterstitialFullLoadFail(AdError error) {
        Intrinsics.checkNotNullParameter(error, StringDecoder.decode(""));

        // isCancelled() is read when the callback fires, not when the request was made, so a
        // cancel made after loadAd still changes the path taken here.
        boolean biddingFailure = isCancelled();
        Logger.error$default(Logger.INSTANCE, StringDecoder.decode(""),
                access$getLogPrefix(GroMoreInterstitialAd2.this, config) +
                        StringDecoder.decode("") + biddingFailure +
                        StringDecoder.decode("") +
                        StringDecoder.decode(biddingFailure ? "" :
                                "") +
                        StringDecoder.decode("") + error + '.',
                null, 4, null);

        // In bidding mode a failed load is not reported to the caller
        if (biddingFailure) return;
        // The numeric SDK code becomes a string paired with the message, so code 5 with message
        // "m" gives SlotKey("5", "m").
        AdRequestKey loadError = new AdRequestKey(LoadStatus.FAILED, new SlotKey(String.valueOf(error.code), error.message));
        GroMoreInterstitialAd2.this.logError(config, loadError);
        // onFailure carries no details, so the error data reaches only logError.
        callback.onFailure();
      }

      @Override
      public void onInterstitialFullAdLoad() {
        boolean biddingFailure = isCancelled();
        String slotKey = MediationAdUtils.getNetworkName(fullAd), slot = slotKey;
        Double price = MediationAdUtils.getEcpm(fullAd);
        Logger.INSTANCE.info(StringDecoder.decode(""),
                access$getLogPrefix(GroMoreInterstitialAd2.this, config) + StringDecoder.decode("") +
                        slot + StringDecoder.decode("") + price +
                        StringDecoder.decode("") + biddingFailure +
                        StringDecoder.decode("") +
                        StringDecoder.decode(biddingFailure ? "" :
                                "") + '.');
        // The presenter wraps the same fullAd and config that were loaded here.
        InterstitialAdAdapter presenter = new InterstitialAdAdapter(fullAd, config);
        // When cancelled, the ad is kept through storeAd instead, with no result reported and no
        // callback invoked.
        if (biddingFailure) {
          storeAd(config, presenter);
        } else {
          // The result is reported with the network name and eCPM read just above.
          GroMoreInterstitialAd2.this.reportResult(config, slotKey, price, false);
          callback.onSuccess(presenter);
        }
      }

      @Override
      public void onInterstitialFullCached() {
        // This callback only logs, because delivery already happens in onInterstitialFullAdLoad.
        boolean biddingFailure = isCancelled();
        String slotKey = MediationAdUtils.getNetworkName(fullAd), slot = slotKey;
        Double price = MediationAdUtils.getEcpm(fullAd);
        Logger.INSTANCE.info(StringDecoder.decode(""),
                access$getLogPrefix(GroMoreInterstitialAd2.this, config) + StringDecoder.decode("") +
                        slot + StringDecoder.decode("") + price +
                        StringDecoder.decode("") + biddingFailure +
                        StringDecoder.decode(""));
      }
    });
  }

  @Override
  public void destroy() {
    // Parent cleanup runs first; clearing the field afterwards means a second destroy skips the
    // ad.
    super.destroy();
    GMInterstitialFullAd ad = interstitialAd;
    if (ad != null) ad.destroy();
    interstitialAd = null;
  }
}
