/*
 * Runs the interstitial flow for one placement: preloadAd fills a static cache per ad unit id,
 * start opens a loading dialog and begins a 50 ms handler tick, and at a randomized moment the
 * tick shows a cached usable ad if shouldShowAd allowed it. Global setup lives in the static
 * Builder (ad source, event callback, activity owner), validated by checkConfig. Per-run state is
 * the flags timedOut, adReady, showDone, adFailed and finished, written by the tick, the ad's
 * dismiss listener, markAdReady and the Home-key receiver. tryFinish closes the dialog and calls
 * the callback once the flags agree.
 */
package app.nativead.ui;

import ads.dialog.LoadingDialog;
import ads.text.TextUtil;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.ads.splash.NameValue;
import app.util.ToastUtil;
import app.main.core.nativead.ui.config.AdRecordPrefs;
import app.paging.AppContextHolder;
import app.stats.events.PermissionReporter;
import app.stats.events.StatEventsKt;
import bolts.Task;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SplittableRandom;
import sdk.mediation.ads.constant.AdFormats;
import sdk.mediation.ads.fullscreen.ActivityOwner;
import sdk.mediation.ads.fullscreen.ActivityOwner.AdDismissListener;
import sdk.mediation.ads.fullscreen.ActivityOwner.AdLoadCallback;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import ads.interstitial.loader.StringDecoder;
import cn.selvorix.R;

public class AdConfigManager {
    /**
     * Shared global configuration, created on first use by getInstance or init; every static
     * accessor reads through it.
     */
    public static Builder instance;

    public static synchronized Builder getInstance() {
        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }

    /**
     * Returns null until setAdSource has run, and TextUtil's text methods call straight through
     * it.
     */
    public static AdSource getAdSource() {
        return getInstance().adSource;
    }

    /**
     * Also hands the context to AppContextHolder, which supplies the fallback context in
     * onAdImpression; returns the Builder so its setters can be chained.
     */
    public static Builder init(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new Builder();
                }
            }
        }
        AppContextHolder.init(context);
        return instance;
    }

    /**
     * Fails when no configuration exists or any of ad source, event callback or activity owner is
     * still null; build() performs only this check.
     */
    public static void checkConfig() throws Exception {
        if (instance == null || instance.adSource==null|| instance.eventCallback==null||instance.activityOwner == null) {
            throw new Exception("config must not be null");
        }
    }

    public static PermissionReporter getEventCallback() {
        return getInstance().eventCallback;
    }

    public static class Builder {
        /**
         * Typed as app.nativead.ui.ActivityOwner, a different class from the imported ad object
         * with the same simple name.
         */
        public app.nativead.ui.ActivityOwner activityOwner;
        public AdSource adSource;
        public PermissionReporter eventCallback;

        public Builder() {}

        public Builder setActivityOwner(app.nativead.ui.ActivityOwner activityOwner) {
            this.activityOwner = activityOwner;
            return this;
        }

        public Builder setEventCallback(PermissionReporter eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Builder setAdSource(AdSource adSource) {
            this.adSource = adSource;
            return this;
        }

        public void build() throws Exception {
            checkConfig();
        }

        /** The loading dialog's animation: an asset of the app. */
        public String getLoadingAnimation() {
            return "sc_splash_anim.json";
        }

        /** The loading dialog shows its text before the hint that an ad may come. */
        public boolean isLoadingTextFirst() {
            return false;
        }

        /** True while this user gets no ads: the ad source says so, or a VIP / the cloud switch turned them off. */
        public boolean isVip() {
            return (adSource != null && adSource.isAdFree()) || !selvorix.AdSdk.isAdsEnabled();
        }
    }

    /**
     * Notified once when tryFinish ends a run.
     */
    public interface AdEventCallback {
        void onClosed();

    }

    // Remembers a Home key press; tryFinish(true) clears it again.
    public class AdManager extends BroadcastReceiver {
        /**
         * Only a CLOSE_SYSTEM_DIALOGS broadcast whose reason extra is "homekey" sets finished;
         * other reasons change nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals("homekey", reason)) {
                    finished = true;
                }
            }
        }
    }

    /**
     * Static, so ads loaded by preloadAd are shared by every manager; keyed by ad unit id, which
     * getAdUnitId makes equal to the position id. Only removeCachedAd drops entries, and
     * isAdUsable filters stale ones.
     */
    public static final Map<String, ActivityOwner> adCache = new HashMap<>();

    /**
     * Ids with a load in flight; preloadAd adds one before load() and either load callback removes
     * it, so a failed load can be retried.
     */
    public static final Set<String> loadingKeys = new HashSet<>();

    public AdEventCallback callback;

    public LoadingDialog loadingDialog;

    /**
     * Set true after show() and cleared by onAdImpression; the 1 s check posted in showAd reads it
     * to spot an ad that never made an impression.
     */
    public boolean shown = false;

    /**
     * Wall-clock start of the run; the tick measures progress and both deadlines from it.
     */
    public long startTime;

    /**
     * Value of targetTime at which the tick tries to show the cached ad; set by start.
     */
    public long timeoutMs;

    /**
     * Span of targetTime over which progress runs from 0 to 99 and after which the run times out;
     * replaced per placement by start.
     */
    public long maxInterval = 1000;

    public boolean timedOut = false;

    public boolean adReady = false;

    public boolean adFailed = false;

    public boolean showDone = false;

    /**
     * Cleared by the first show attempt so it happens at most once per run.
     */
    public boolean running = true;

    public boolean canShow;

    public Context appContext;

    public int placement;

    /**
     * While true, the tick does not show an ad and tryFinish(false) does not close the dialog.
     */
    public boolean finished;

    // Ticks every 50 ms: advances the progress and shows a cached ad once the wait has passed.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // targetTime lags elapsed time by 800 ms, so progress stays at or below 0 for the
            // first 800 ms; with maxInterval 3000 and 2300 ms elapsed, targetTime is 1500 and
            // progress is 1500*100/3000 = 50.
            long delta = System.currentTimeMillis() - startTime;
            long targetTime = delta - 800;
            long progressVal = (targetTime * 100) / maxInterval;
            int progress = (int) progressVal;
            if (progress > 99) {
                progress = 99;
            }
            if (loadingDialog != null) {
                loadingDialog.setLoadingProgress(progress);
            }
            // True once elapsed time reaches maxInterval + 800 ms, for example 3800 ms when
            // maxInterval is 3000.
            timedOut = targetTime >= maxInterval;
            // The attempt fires on the first tick where targetTime reaches timeoutMs; running is
            // cleared first so later ticks skip it.
            if (running && targetTime >= timeoutMs) {
                running = false;
                if (canShow && !finished) {
                    // This local shadows the field shown and only decides whether ticking stops
                    // below.
                    boolean shown = false;
                    String key = AdPositionUtil.getPositionId(placement);
                    String adId = TextUtil.getInstance().getAdUnitId(key);
                    ActivityOwner fullAdData = adCache.get(adId);
                    String status;
                    // Without a usable cached ad the run is marked failed and ticks continue until
                    // the timeout.
                    if (fullAdData != null && isAdUsable(fullAdData)) {
                        status = "200";
                        showDone = true;
                        // Ticks stop after this branch, so timedOut is no longer recomputed and
                        // stays true for tryFinish.
                        timedOut = true;
                        showAd(appContext, fullAdData, placement);
                        shown = true;
                    } else {
                        status = "-1";
                        showDone = true;
                        adFailed = true;
                    }
                    // Both events carry the same status: "200" when an ad was shown, "-1"
                    // otherwise.
                    StatEventsKt.sendAdOperation(
                            "operation_inter_ad", null, "ad_request",
                            key, adId, null, "inter", null, status, null);
                    StatEventsKt.sendAdOperation(
                            "operation_inter_ad", null, "ad_fill_code",
                            key, adId, null, "inter", null, status, null);
                    // After a show no further tick is posted; the dismiss listener and the 1 s
                    // check in showAd call tryFinish from here on.
                    if (shown) {
                        return;
                    }
                }
            }
            // Without a shown ad, ticks repeat every 50 ms until timedOut, then the run is marked
            // failed and tryFinish is tried.
            if (!timedOut) {
                handler.sendEmptyMessageDelayed(0, 50);
            } else {
                showDone = true;
                adFailed = true;
                tryFinish(false);
            }
        }
    };

    /**
     * Null counts as unusable, as does an ad that is expired, already used or failed.
     */
    public static boolean isAdUsable(ActivityOwner item) {
        if (item == null) return false;
        return !item.isExpired() &&
                !item.isUsed() && !item.isFailed();
    }

    /**
     * Returns early on a null context, an empty id, a position that is switched off, a usable
     * cached ad, or a load for the id already in flight.
     */
    public static void preloadAd(Context context, int position) {
        if (context == null) return;
        String key = AdPositionUtil.getPositionId(position);
        String adId = TextUtil.getInstance().getAdUnitId(key);
        if (TextUtils.isEmpty(adId)) return;
        boolean enable = AdPositionUtil.shouldShow(context, position);
        if (!enable) return;
        // Comes from the same call as adId, so both ids passed to ActivityOwner are equal.
        String unitId = TextUtil.getInstance().getAdUnitId(key);
        ActivityOwner existing = adCache.get(adId);
        boolean available = isAdUsable(existing);
        if (available) return;
        boolean working = loadingKeys.contains(adId);
        if (working) return;
        // Marked before load() so a second call during the load returns at the check above.
        loadingKeys.add(adId);
        ActivityOwner fullAdData = new ActivityOwner(context, adId, unitId, AdFormats.INTERSTITIAL);
        fullAdData.setLoadCallback(new AdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull ActivityOwner fullAdData, boolean fromCache) {
                // The loaded ad replaces any stale entry under the same id.
                adCache.put(adId, fullAdData);
                loadingKeys.remove(adId);
            }

            @Override
            public void onAdFailed(@NonNull NameValue error, ActivityOwner fullAdData) {
                loadingKeys.remove(adId);
            }

            @Override
            public void onAdClosed(ActivityOwner fullAdData) {
            }
        });
        fullAdData.load();
        // Sent as soon as load() returns, not when loading completes.
        StatEventsKt.sendAdOperation(
                "operation_inter_ad", null, "ad_pre_load",
                key, adId, null, "inter", null, null, null);
    }

    /**
     * An unusable ad leaves any earlier entry for the id untouched.
     */
    public static void cacheAd(String adId, ActivityOwner fullAdData) {
        if (isAdUsable(fullAdData)) {
            adCache.put(adId, fullAdData);
        }
    }

    public static ActivityOwner getCachedAd(String adId) {
        return adCache.get(adId);
    }

    public static void removeCachedAd(String adId) {
        adCache.remove(adId);
    }

    /**
     * AdManager is an inner class, so the receiver writes finished on this manager.
     */
    public AdManager createReceiver() {
        return new AdManager();
    }

    /**
     * Listens for the system-dialog close broadcast that carries the Home-key reason; Android
     * throws when unregistering a receiver that is not registered, so pair this with
     * unregisterReceiver.
     */
    public void registerReceiver(Context context, AdManager receiver) {
        if (context != null && receiver != null) {
            context.registerReceiver(receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
    }

    public void unregisterReceiver(Context context, AdManager receiver) {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * One run: show the dialog, reset the flags, derive the show moment, check shouldShowAd, then
     * post the first tick after 50 ms.
     */
    public void start(Context context, String title, Bitmap icon,
                      int placement, AdEventCallback cb) {
        callback = cb;
        appContext = context;
        this.placement = placement;
        loadingDialog = new LoadingDialog();
        loadingDialog.setLoadingText(title);
        loadingDialog.setLoadingProgress(0);
        loadingDialog.setCallback(() -> {
            if (callback != null) {
                callback.onClosed();
            }
            callback = null;
            return null;
        });
        // Other contexts get no visible dialog, but the run still proceeds and progress calls go
        // to the dialog that was never shown.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            loadingDialog.show(fm, "ad_loading");
        }
        // Flags are reset here and the first tick is posted only at the end of start, so it sees
        // the fresh values.
        finished = false;
        timedOut = false;
        adReady = false;
        adFailed = false;
        showDone = false;
        maxInterval = PickAdConfig.getInstance().getLoadingWaitingTimeMillis(placement);
        // Wait a random 20-39 % of the span above the 800 ms minimum.
        long per = ((maxInterval - 800) * randomPercent()) / 100;
        // With maxInterval 3000 and 25 %: (2200*25)/100 = 550, so timeoutMs is 1350 and the
        // attempt comes about 2150 ms after start, because the tick compares it with elapsed time
        // minus 800.
        timeoutMs = 800 + per;
        startTime = System.currentTimeMillis();
        canShow = shouldShowAd(placement, context);
        // A run that may not show is failed from the start; tryFinish then waits only for the
        // timeout and adReady.
        if (!canShow) {
            adFailed = true;
            showDone = true;
        }
        running = true;
        handler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * nextInt(20) gives 0 to 19, so the result is 20 to 39; SplittableRandom exists from API 24
     * on, and Random is used before that.
     */
    public final int randomPercent() {
        int percent;
        if (Build.VERSION.SDK_INT >= 24) {
            percent = new SplittableRandom().nextInt(20);
        } else {
            percent = new Random().nextInt(20);
        }
        return 20 + percent;
    }

    /**
     * Checks in order: ad-free user, placement switch, daily cap, the global gap since the last
     * interstitial, then the placement's own gap; the first check that fails returns false.
     */
    public final boolean shouldShowAd(int placement, Context context) {
        PickAdConfig config = PickAdConfig.getInstance();
        boolean blocked = getInstance().isVip();
        if (blocked) return false;
        boolean enabled = StringDecoder.getInstance().isEnabled(placement);
        if (!enabled) return false;
        // the position's daily cap: shows counted today (recordShowTime below) against its SHOW_MAX_NUM
        if (AdRecordPrefs.getTodayCount(context, placement + AdRecordPrefs._k_a_d_c) >= StringDecoder.getInstance().getShowMaxNum(placement)) return false;
        long interval = config.getInterstitialIntervalMillis();
        long lastShowTime = AdRecordPrefs.getInterstitialLastTime(context);
        // With a 30000 ms interval and the last interstitial 10000 ms ago, 10000 < 30000 blocks
        // the show.
        boolean coolingAccount = (System.currentTimeMillis() - lastShowTime) < interval;
        if (coolingAccount) return false;
        long cooldown = config.getNewMinDisplayInterval(placement);
        String timeKey = placement + AdRecordPrefs.LAST_SHOW_TIME_KEY;
        // A missing saved time reads as 0, so the gap is huge and this check passes.
        long savedTime = AdRecordPrefs.getLong(context, timeKey, 0L);
        long delta = System.currentTimeMillis() - savedTime;
        // A saved time in the future counts by its distance too; with a cooldown of 60000 and a
        // time 20000 ms ahead, 20000 < 60000 returns false.
        long deltaAbs = Math.abs(delta);
        return deltaAbs >= cooldown;
    }

    /**
     * Attaches a listener that records the show and drives tryFinish, logs ad_show, then calls
     * show() on the main thread: directly when already there, otherwise through the bolts
     * UI-thread executor.
     */
    public final void showAd(Context context, ActivityOwner adData, int placement) {
        adData.setDismissListener(new AdDismissListener() {
            @Override
            public void onAdImpression() {
                // Clearing shown keeps the 1 s check posted after show() from failing the run.
                shown = false;
                Context record = context;
                // Falls back to the context held by AppContextHolder when none was passed.
                if (record == null) {
                    record = AppContextHolder.getContext();
                }
                String timeKey = placement + AdRecordPrefs.LAST_SHOW_TIME_KEY;
                String countKey = placement + AdRecordPrefs._k_a_d_c;
                // These writes feed shouldShowAd: the placement's count and time here, then the
                // global interstitial time below.
                AdRecordPrefs.recordShowTime(record, countKey, timeKey);
                Context anchor = context;
                if (anchor == null) {
                    anchor = AppContextHolder.getContext();
                }
                AdRecordPrefs.saveInterstitialTime(anchor);
                String key = AdPositionUtil.getPositionId(placement);
                String id = TextUtil.getInstance().getAdUnitId(key);
                StatEventsKt.sendAdOperation(
                        "operation_inter_ad", null, "ad_impression",
                        key, id, null, "inter", null, null, adData.getAdId());
                Context mark = context;
                if (mark == null) {
                    mark = AppContextHolder.getContext();
                }
                ToastUtil.show(mark, R.string.ads_saving_background);
                if (loadingDialog != null) {
                    // Once an impression is seen, the dialog can be closed by back or by an
                    // outside touch.
                    loadingDialog.setCancelable(true);
                }
            }

            @Override
            public void onAdDismissed() {
                // The listener is detached before close() so no later callback reaches this
                // manager.
                adData.setDismissListener(null);
                adData.close();
                if (loadingDialog != null) {
                    loadingDialog.setCancelable(false);
                    loadingDialog.setCallback(null);
                }
                // Set although the ad was shown, because tryFinish needs adFailed to close the
                // dialog.
                adFailed = true;
                tryFinish(false);
                String key = AdPositionUtil.getPositionId(placement);
                String id = TextUtil.getInstance().getAdUnitId(key);
                StatEventsKt.sendAdOperation(
                        "operation_inter_ad", null, "ad_close",
                        key, id, null, "inter", null, null, adData.getAdId());
            }

            @Override
            public void onAdClicked() {
                String key = AdPositionUtil.getPositionId(placement);
                String id = TextUtil.getInstance().getAdUnitId(key);
                StatEventsKt.sendAdOperation(
                        "operation_inter_ad", null, "ad_click",
                        key, id, null, "inter", null, null, adData.getAdId());
            }
        });
        String key = AdPositionUtil.getPositionId(placement);
        String id = TextUtil.getInstance().getAdUnitId(key);
        StatEventsKt.sendAdOperation(
                "operation_inter_ad", null, "ad_show",
                key, id, null, "inter", null, null, adData.getAdId());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adData.show();
            enableDialogCancel();
            // If onAdImpression has not cleared shown within 1000 ms, the run is treated as failed
            // and tryFinish is tried.
            shown = true;
            handler.postDelayed(() -> {
                if (shown) {
                    adFailed = true;
                    tryFinish(false);
                }
            }, 1000);
        } else {
            // Same steps as the branch above, moved onto the UI thread by Task.call.
            Task.call(() -> {
                adData.show();
                enableDialogCancel();
                shown = true;
                handler.postDelayed(() -> {
                    if (shown) {
                        adFailed = true;
                        tryFinish(false);
                    }
                }, 1000);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public final void enableDialogCancel() {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(true);
        }
    }

    public void tryFinish(boolean byControl) {
        // With byControl true, returns unless a Home press was recorded, then clears finished so
        // the check below can pass.
        if (byControl) {
            if (!finished) return;
        }
        if (byControl) {
            finished = false;
        }
        // Dialog and callback are nulled after use, so repeated calls close and notify only once.
        if (timedOut && adReady && showDone && adFailed && !finished) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (callback != null) {
                callback.onClosed();
                callback = null;
            }
        }
    }

    /**
     * Sets the adReady flag that tryFinish requires, then tries to finish at once.
     */
    public void markAdReady(boolean fromCache) {
        adReady = true;
        tryFinish(false);
    }

    /**
     * Removes pending ticks and the 1 s checks from showAd, since both are posted on this handler.
     */
    public void cancelHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
