package org.lorvaria.ssplib;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad of the ad library: the app shows its image in its own views and binds them here.
 * Once the container is on screen the impression is reported; a click on a bound view reports the
 * click and opens the ad's landing page.
 */
public final class SspNativeAd implements ISspNativeAd {
    public final SspAdOffer mSspAdOffer;
    public final boolean isSplashNativeAd;
    public INativeAdEventListener mListener;

    public SspNativeAd(SspAdOffer sspAdOffer, boolean isSplashNativeAd) {
        this.mSspAdOffer = sspAdOffer;
        this.isSplashNativeAd = isSplashNativeAd;
    }

    /** The ad service's offers carry no price, so the ad bids none. */
    @Override
    public Integer eCPM() {
        return null;
    }

    @Override
    public long getExpireTimeMills() {
        return mSspAdOffer.getExpireTimeMills();
    }

    @Override
    public String getAdMainImageUrl() {
        return mSspAdOffer.getAdMainImageUrl();
    }

    @Override
    public void setAdEventListener(INativeAdEventListener listener) {
        this.mListener = listener;
    }

    @Override
    public void bind(ViewGroup container, Activity activity, List<View> clickViews) {
        container.post(() -> {
            if (container.getVisibility() == View.VISIBLE) {
                new SspAdOfferImpressionRunnable(mSspAdOffer, container).run();
                if (mListener != null) {
                    mListener.onImpression();
                }
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(v -> onClick(activity));
        }
    }

    private void onClick(Activity activity) {
        mSspAdOffer.setClicked();
        SspAdTrack.INSTANCE.doTrackClick(mSspAdOffer, mSspAdOffer.getAdTrackUrlsClick());
        if (mListener != null) {
            mListener.onClick();
        }
        String landingUrl = mSspAdOffer.replaceUrlMacro(mSspAdOffer.getAdClickUrl());
        if (!TextUtils.isEmpty(landingUrl)) {
            WebViewUtilActivity.startWebViewActivity(activity, landingUrl, false);
        }
    }
}
