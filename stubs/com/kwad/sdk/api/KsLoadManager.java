package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's ad loader, which no package registry serves: a request
 * is answered by the placeholder ad network (a placeholder ad, an empty answer for no fill, or an error);
 * a feed ad shows in its own view, a full-screen video over the activity's content.
 */
public class KsLoadManager {
    /** The placeholder network's id for the Kwad network. */
    public static final int NETWORK_ID = 10;
    KsLoadManager() {
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        PlaceholderAdNetwork.requestList(NETWORK_ID, String.valueOf(scene.posId), PlaceholderFeedAd::new, listener::onFeedAdLoad, listener::onError);
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        PlaceholderAdNetwork.requestList(NETWORK_ID, String.valueOf(scene.posId), PlaceholderNativeAd::new, listener::onNativeAdLoad, listener::onError);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        PlaceholderAdNetwork.requestList(NETWORK_ID, String.valueOf(scene.posId), PlaceholderVideoAd::new, listener::onFullScreenVideoAdLoad, listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        PlaceholderAdNetwork.requestList(NETWORK_ID, String.valueOf(scene.posId), PlaceholderVideoAd::new, listener::onRewardVideoAdLoad, listener::onError);
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, String.valueOf(scene.posId), new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new PlaceholderSplashAd(ad));
            }

            public void onFailed(int code, String message) {
                listener.onRequestResult(0);
                listener.onError(code, message);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        PlaceholderAdNetwork.<KsInterstitialAd>requestList(NETWORK_ID, String.valueOf(scene.posId), PlaceholderVideoAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        }, (code, message) -> {
            listener.onRequestResult(0);
            listener.onError(code, message);
        });
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** A loaded splash: its view shows the placeholder once it is in a window, until skipped or over. */
    private static final class PlaceholderSplashAd implements KsSplashScreenAd {
        private final PlaceholderAdNetwork.PlaceholderAd ad;

        PlaceholderSplashAd(PlaceholderAdNetwork.PlaceholderAd ad) {
            this.ad = ad;
        }

        public int getECPM() {
            return 0;
        }

        public void setBidEcpm(int price) {
            // no network to tell the winning price here
        }

        public View getView(Context context, final SplashScreenAdInteractionListener listener) {
            final FrameLayout view = new FrameLayout(context);
            ad.showWhenAttached(view, new PlaceholderAdNetwork.ShowCallback() {
                public void onShown() {
                    listener.onAdShowStart();
                }

                public void onClicked() {
                    listener.onAdClicked();
                }

                public void onSkipped() {
                    listener.onSkippedAd();
                }

                public void onRewarded() {
                }

                public void onTimeOver() {
                    listener.onAdShowEnd();
                }
            });
            return view;
        }
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public void loadDrawAd(KsScene scene, final DrawAdListener listener) {
        PlaceholderAdNetwork.requestList(NETWORK_ID, String.valueOf(scene.posId), PlaceholderFeedAd::new, listener::onDrawAdLoad, listener::onError);
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String message);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    /**
     * A loaded full-screen video, reward video or interstitial: it shows the placeholder over the
     * activity's content until skipped or over; a reward video watched to its end reports its reward first.
     */
    private static final class PlaceholderVideoAd implements KsFullScreenVideoAd, KsRewardVideoAd, KsInterstitialAd {
        private final PlaceholderAdNetwork.PlaceholderAd ad;
        private FullScreenVideoAdInteractionListener listener;
        private RewardAdInteractionListener rewardListener;
        private AdInteractionListener interstitialListener;
        private boolean shown;

        PlaceholderVideoAd(PlaceholderAdNetwork.PlaceholderAd ad) {
            this.ad = ad;
        }

        public int getECPM() {
            return 0;
        }

        public void setBidEcpm(int price) {
            // no network to tell the winning price here
        }

        public boolean isAdEnable() {
            return !shown;
        }

        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.rewardListener = listener;
        }

        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            showFullScreenVideoAd(activity, config);
        }

        public int getMaterialType() {
            return 2; // a picture, not a video (1)
        }

        public void setAdInteractionListener(AdInteractionListener listener) {
            this.interstitialListener = listener;
        }

        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            showFullScreenVideoAd(activity, config);
        }

        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
            ad.show(frame, new PlaceholderAdNetwork.ShowCallback() {
                public void onShown() {
                    if (listener != null) listener.onVideoPlayStart();
                    if (rewardListener != null) rewardListener.onVideoPlayStart();
                    if (interstitialListener != null) interstitialListener.onAdShow();
                }

                public void onClicked() {
                    if (listener != null) listener.onAdClicked();
                    if (rewardListener != null) rewardListener.onAdClicked();
                    if (interstitialListener != null) interstitialListener.onAdClicked();
                }

                public void onSkipped() {
                    if (listener != null) listener.onSkippedVideo();
                    dismiss(frame);
                }

                public void onRewarded() {
                    if (rewardListener != null) rewardListener.onRewardVerify();
                }

                public void onTimeOver() {
                    if (listener != null) listener.onVideoPlayEnd();
                    if (rewardListener != null) rewardListener.onVideoPlayEnd();
                    dismiss(frame);
                }
            });
        }

        private void dismiss(FrameLayout frame) {
            PlaceholderAdNetwork.detach(frame);
            if (listener != null) listener.onPageDismiss();
            if (rewardListener != null) rewardListener.onPageDismiss();
            if (interstitialListener != null) interstitialListener.onPageDismiss();
        }
    }

    /** A loaded feed or draw ad: its view shows the placeholder ad once it is attached. */
    private static final class PlaceholderFeedAd implements KsFeedAd, KsDrawAd {
        private final PlaceholderAdNetwork.PlaceholderAd ad;
        private KsFeedAd.AdInteractionListener listener;
        private KsDrawAd.AdInteractionListener drawListener;

        PlaceholderFeedAd(PlaceholderAdNetwork.PlaceholderAd ad) {
            this.ad = ad;
        }

        public View getFeedView(Context context) {
            final FrameLayout view = new FrameLayout(context);
            ad.showWhenAttached(view, new PlaceholderAdNetwork.ShowCallback() {
                public void onShown() {
                    if (listener != null) listener.onAdShow();
                    if (drawListener != null) drawListener.onAdShow();
                }

                public void onClicked() {
                    if (listener != null) listener.onAdClicked();
                    if (drawListener != null) drawListener.onAdClicked();
                }

                public void onSkipped() {
                    if (listener != null) listener.onDislikeClicked();
                }

                public void onRewarded() {
                }

                public void onTimeOver() {
                }
            });
            return view;
        }

        public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
            this.listener = listener;
        }

        public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
            this.drawListener = listener;
        }

        public View getDrawView(Context context) {
            return getFeedView(context);
        }

        public int getECPM() {
            return 0;
        }

        public void setBidEcpm(int price) {
            // no network to tell the winning price here
        }
    }

    /** A loaded self-rendered feed ad: a group of pictures (none here) that the app draws; its registered views report its showing and clicks. */
    private static final class PlaceholderNativeAd implements KsNativeAd {
        private final PlaceholderAdNetwork.PlaceholderAd ad;

        PlaceholderNativeAd(PlaceholderAdNetwork.PlaceholderAd ad) {
            this.ad = ad;
        }

        public int getECPM() {
            return 0;
        }

        public void setBidEcpm(int price) {
        }

        public int getInteractionType() {
            return 2;
        }

        public int getMaterialType() {
            return 3;
        }

        public String getAppName() {
            return "Ad";
        }

        public String getAppPackageName() {
            return null;
        }

        public String getAppIconUrl() {
            return "";
        }

        public String getActionDescription() {
            return "";
        }

        public String getAdDescription() {
            return ad.unitId;
        }

        public String getAdSourceLogoUrl(int style) {
            return "";
        }

        public List<KsImage> getImageList() {
            return Collections.emptyList();
        }

        public View getVideoView(Context context, boolean autoPlay) {
            return null;
        }

        public void setDownloadListener(KsAppDownloadListener listener) {
        }

        public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
            for (View view : clickViews) {
                if (view != null) view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            if (container.isAttachedToWindow()) {
                listener.onAdShow(this);
                return;
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(PlaceholderNativeAd.this);
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
