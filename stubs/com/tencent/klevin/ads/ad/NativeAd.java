package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Klevin (Tencent) ads SDK's feed ad (NativeAd), which no package registry serves: a load is answered
 * by the placeholder ad network (an empty list for no fill); the ad's view is a plain picture, and the app's
 * registered views report its showing (once its main view is in a window) and clicks.
 */
public class NativeAd {
    private final PlaceholderAdNetwork.PlaceholderAd ad;
    private View adView;

    private NativeAd(PlaceholderAdNetwork.PlaceholderAd ad) {
        this.ad = ad;
    }

    public static void load(NativeAdRequest request, final NativeAdLoadListener listener) {
        PlaceholderAdNetwork.requestList(PlaceholderFullScreenAd.NETWORK_ID, String.valueOf(request.posId), NativeAd::new,
                listener::onAdLoaded, listener::onAdLoadError);
    }

    /** 1001: a picture, 1002: a video. */
    public int getMediaMode() {
        return 1001;
    }

    /** The ad's own view (its picture here: a solid panel with the word "Ad"), made over the activity in front. */
    public View getAdView() {
        Activity activity = com.tencent.klevin.KlevinManager.frontActivity();
        if (adView == null && activity != null) {
            TextView picture = new TextView(activity);
            picture.setText("Ad");
            picture.setTextColor(Color.WHITE);
            picture.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            adView = picture;
        }
        return adView;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return ad.unitId;
    }

    public String getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getDownloadButtonLabel() {
        return null;
    }

    public List<NativeImage> getImageList() {
        return Collections.emptyList();
    }

    public void setMute(boolean mute) {
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void registerAdInteractionViews(Activity activity, ViewGroup mainView, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) view.setOnClickListener(v -> listener.onAdClick(this, v));
        }
        if (mainView.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        mainView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                mainView.removeOnAttachStateChangeListener(this);
                listener.onAdShow(NativeAd.this);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
    }

    public interface NativeAdLoadListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdLoadError(int code, String message);
    }

    public interface AdInteractionListener {
        void onAdShow(NativeAd ad);

        void onAdClick(NativeAd ad, View view);

        void onAdError(NativeAd ad, int code, String message);
    }

    public interface VideoAdListener {
        void onVideoPaused(NativeAd ad);

        void onVideoStartPlay(NativeAd ad);

        void onVideoComplete(NativeAd ad);

        void onVideoError(int primaryError, int secondaryError);

        void onVideoCached(NativeAd ad);

        void onProgressUpdate(long currentTimeMillis, long totalTimeMillis);

        void onVideoLoad(NativeAd ad);
    }
}
