/*
 * Runs a reward ad with a timed fallback to a backup interstitial, and reports one outcome to an
 * AdManager callback. Call init first, then loadAd, which starts the reward load and posts two
 * main-thread messages five seconds out. Reward results arrive in adCallback and backup results in
 * overlayBitmap. Both update the shared state and loadState fields and call checkTimeout, which
 * decides whether to request, show or give up on the backup. destroy detaches the listeners and
 * drops the callback and handler so nothing further runs.
 */
package app.core.common.nativead.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;
import app.ads.splash.NameValue;
import ads.fullscreen.AdLoadResult;
import ads.fullscreen.InterstitialAd2;

import app.media.util.DisplayUtil;
import app.link.route.deeplink.EventLog;
import app.core.common.nativead.ui.config.AdUnitManager;
import app.main.core.nativead.ui.config.RewardAdCounter;
import app.ads.callback3.AdImpressionListener;
import app.ads.callback3.AdReporter;
import app.core.common.nativead.ui.listener.InterstitialAdListener;

public class ProgressCallback {
    /**
     * Receives the final outcome; destroy sets it to null, so every use checks it first.
     */
    public AdManager callback;
    /**
     * Holds the application context from init, so an Activity is not kept alive;
     * DisplayUtil.canShow checks it before the backup is shown.
     */
    public Context context;
    // Backup interstitial: -1 not requested, 0 loading, 1 failed, 2 loaded
    public int loadState = -1;
    /**
     * Set by loadAd and sent with every reported event.
     */
    public String placementId;
    // Reward ad: 0 loading, 1 failed, 2 loaded
    public int state = 0;

    /**
     * onAdLoaded means an ad is ready or shown, onAdClose means it ended or both ads failed while
     * online, and onAdFailed means offline or unable to show.
     */
    public interface AdManager {
        void onAdClose();

        void onAdFailed(@Nullable NameValue nameValue);

        void onAdLoaded();
    }

    /**
     * A callback that implements this also hears reward ad impressions, found through an
     * instanceof check in the reward listener.
     */
    public interface ImpressionAdManager extends AdManager {
        void onAdImpression();
    }

    /**
     * Acts only once the reward ad has failed or its wait has expired (state 1), then branches on
     * the backup. Example: the reward fails at 2 s with no backup yet, so the pending 10000
     * message is dropped and the backup is requested at once. While it loads (loadState 0) nothing
     * happens until its listener calls back in here.
     */
    public final void checkTimeout() {
        if (this.state == 1) {
            int i = this.loadState;
            if (i == -1) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeMessages(10000);
                }
                requestAd();
                return;
            } else if (i == 2) {
                Handler handler2 = this.handler;
                if (handler2 != null) {
                    // Clearing the pending 10001 as well stops handleMessage from showing the
                    // backup a second time.
                    handler2.removeCallbacksAndMessages(null);
                }
                // When canShow fails, the failure is reported instead of a show; with no callback
                // the check is skipped.
                if (this.callback != null && !DisplayUtil.canShow(this.context)) {
                    this.callback.onAdFailed(null);
                    return;
                }
                this.adLoader.show(null, 24, true);
                return;
            } else if (i == 1) {
                if (this.callback != null) {
                    // Both ads failed: offline is reported as a failure, online as a plain close.
                    if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
                        this.callback.onAdFailed(null);
                    } else {
                        this.callback.onAdClose();
                    }
                }
                Handler handler3 = this.handler;
                if (handler3 != null) {
                    handler3.removeCallbacksAndMessages(null);
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }

    // 10000 starts the backup interstitial request, 10001 ends the wait for the reward ad
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            // Both messages share the same delay and 10000 was queued first, so it runs first and
            // the backup is usually already requested when 10001 arrives.
            if (i == 10000) {
                ProgressCallback.this.requestAd();
            } else if (i != 10001) {
            } else {
                // Backup already loaded: show it now.
                if (ProgressCallback.this.loadState == 2) {
                    ProgressCallback.this.adLoader.show(null, 24, true);
                } else if (ProgressCallback.this.loadState == 0) {
                    if (ProgressCallback.this.rewardAdManager != null) {
                        ProgressCallback.this.rewardAdManager.cancel();
                    }
                    ProgressCallback.this.state = 1;
                } else {
                    if (ProgressCallback.this.rewardAdManager != null) {
                        ProgressCallback.this.rewardAdManager.cancel();
                    }
                    if (ProgressCallback.this.callback != null) {
                        if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
                            ProgressCallback.this.callback.onAdFailed(null);
                        } else {
                            ProgressCallback.this.callback.onAdClose();
                        }
                    }
                }
                if (ProgressCallback.this.rewardAdManager != null) {
                    ProgressCallback.this.rewardAdManager.detachListener();
                }
            }
        }
    };
    /**
     * Listener for the backup interstitial. Each load result stores loadState, re-runs
     * checkTimeout and reports its fill code: 200 on success, the error's code otherwise.
     */
    public InterstitialAdListener overlayBitmap = new InterstitialAdListener() {
        @Override
        public void onAdFailed(@Nullable NameValue errorCode) {
            ProgressCallback.this.loadState = 1;
            ProgressCallback.this.checkTimeout();
            ProgressCallback.this.reportEvent("ad_fill_code", errorCode == null ? null : errorCode.code);
        }

        @Override
        public void onAdLoaded() {
            ProgressCallback.this.loadState = 2;
            ProgressCallback.this.checkTimeout();
            ProgressCallback.this.reportEvent("ad_fill_code", "200");
        }

        @Override
        public void onAdFetched(AdLoadResult fetchResult) {
            AdReporter.report(this, fetchResult);
        }

        @Override
        public void onAdImpression() {
            // The backup's impression is what tells the callback an ad is available.
            if (ProgressCallback.this.callback != null) {
                ProgressCallback.this.callback.onAdLoaded();
            }
            ProgressCallback.this.reportEvent("ad_impression");
        }

        @Override
        public void onAdClosed() {
            if (ProgressCallback.this.callback != null) {
                ProgressCallback.this.callback.onAdClose();
            }
            ProgressCallback.this.reportEvent("ad_reward");
        }
    };
    /**
     * Receives the reward results that the listener set in loadAd forwards here.
     */
    public AdImpressionListener adCallback = new AdImpressionListener() {
        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdFailed(NameValue errorCode) {
            // A reward failure hands control to checkTimeout, which requests, shows or waits on
            // the backup.
            ProgressCallback.this.state = 1;
            ProgressCallback.this.checkTimeout();
        }

        @Override
        public void onAdFailed() {
            if (ProgressCallback.this.callback != null) {
                ProgressCallback.this.callback.onAdClose();
            }
        }

        @Override
        public void onAdClose() {
            if (ProgressCallback.this.callback != null) {
                ProgressCallback.this.callback.onAdClose();
            }
        }

        @Override
        public void onAdLoaded() {
            // The reward ad won: both pending messages are removed, so no backup is requested or
            // shown.
            ProgressCallback.this.state = 2;
            if (ProgressCallback.this.handler != null) {
                ProgressCallback.this.handler.removeMessages(10001);
                ProgressCallback.this.handler.removeMessages(10000);
            }
            if (ProgressCallback.this.callback != null) {
                ProgressCallback.this.callback.onAdLoaded();
            }
        }
    };
    public RewardAdManager rewardAdManager = new RewardAdManager();
    public InterstitialAdLoader adLoader = new InterstitialAdLoader();

    public void loadAd(@NonNull String placementId) {
        loadAd("", placementId);
    }

    /**
     * Resets both states, posts the two 5000 ms messages, then starts the reward load. The first
     * argument goes only to the reward manager; the second is kept for events. After destroy the
     * handler is null, so no messages are posted.
     */
    public void loadAd(String placementId, @NonNull String placementId2) {
        this.placementId = placementId2;
        this.state = 0;
        this.loadState = -1;
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(10000, 5000L);
            this.handler.sendEmptyMessageDelayed(10001, 5000L);
        }
        this.rewardAdManager.setListener(new RewardAdManager.RewardAdListener() {
            @Override
            public void onAdReady(InterstitialAd2 ad) {
                RewardAdListenerDefaults.onAdReady(this, ad);
            }

            @Override
            public void onAdLoaded() {
                if (ProgressCallback.this.adCallback != null) {
                    ProgressCallback.this.adCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(NameValue m) {
                if (ProgressCallback.this.adCallback != null) {
                    ProgressCallback.this.adCallback.onAdFailed(m);
                }
            }

            @Override
            public void onAdFailed() {
                // Counts this failure in the shared RewardAdCounter before closing.
                RewardAdCounter.INSTANCE.increment();
                if (ProgressCallback.this.adCallback != null) {
                    ProgressCallback.this.adCallback.onAdFailed();
                }
            }

            @Override
            public void onAdImpression() {
                if (ProgressCallback.this.adCallback != null) {
                    ProgressCallback.this.adCallback.onAdImpression();
                }
                // Only callbacks that implement ImpressionAdManager get the reward impression.
                if (ProgressCallback.this.callback instanceof ImpressionAdManager) {
                    ((ImpressionAdManager) ProgressCallback.this.callback).onAdImpression();
                }
            }

            @Override
            public void onAdClosed() {
                if (ProgressCallback.this.adCallback != null) {
                    ProgressCallback.this.adCallback.onAdClose();
                }
            }

            @Override
            public void onAdClick(NameValue m) {
            }
        });
        this.rewardAdManager.loadAd(placementId, placementId2);
    }

    public final void reportEvent(String name, @Nullable String code) {
        // Events always name the fixed backup unit, with its network name looked up from
        // AdUnitManager, alongside the current placementId.
        String networkName = AdUnitManager.getInstance().getNetworkName("PICKU2_RewardBackup_Inter_VC49");
        EventLog.sendEvent("operation_reward_ad", this.placementId, name, "PICKU2_RewardBackup_Inter_VC49", networkName, null, "interst", null, code);
    }

    public final void reportEvent(String name) {
        reportEvent(name, null);
    }

    /**
     * Must run before loadAd; it sets the callback that all outcomes go to.
     */
    public void init(Context context, AdManager callback) {
        this.context = context.getApplicationContext();
        this.state = 0;
        this.loadState = -1;
        this.callback = callback;
    }

    public final void requestAd() {
        // Marking the backup as loading before it starts means a timeout or reward failure in the
        // meantime waits for its result instead of requesting again.
        this.loadState = 0;
        this.adLoader.setListener(this.overlayBitmap);
        this.adLoader.load(24, false, true);
        reportEvent("ad_request");
    }

    /**
     * Releases the reward ad, detaches the backup listener and drops the callback, context and
     * handler, so pending messages never fire.
     */
    public void destroy(String reason) {
        RewardAdManager rewardAdManager = this.rewardAdManager;
        if (rewardAdManager != null) {
            rewardAdManager.release(reason);
        }
        this.adLoader.setListener(null);
        this.callback = null;
        if (this.context != null) {
            this.context = null;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }
}
