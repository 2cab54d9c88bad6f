package org.lorvaria.ssplib;

import android.content.Context;

/** Asks the ad server for an interstitial ad of a placement and hands it on as an SspInterstitialAd. */
public final class SspInterstitialAdLoader extends BaseAdLoader {
    public final String mPositionId;

    public SspInterstitialAdLoader(Context context, String positionId, String placementId) {
        this(context, positionId, placementId, null);
    }

    public SspInterstitialAdLoader(Context context, String positionId, String placementId, String packageName) {
        super(context, placementId, SspAdConstants.AD_TYPE.INTERSTITIAL, packageName);
        this.mPositionId = positionId;
    }

    public void load(final IInterstitialAdLoadListener listener) {
        loadSspAdOffer(mPositionId, new IAdLoadListener() {
            @Override
            public void onSspOfferLoaded(SspAdOffer sspAdOffer) {
                listener.loadSuccess(new SspInterstitialAd(mContext, sspAdOffer));
            }

            @Override
            public void onSspOfferFailed(String message, int code) {
                listener.loadFail(message, code);
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
