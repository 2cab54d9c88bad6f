package org.lorvaria.ssplib;

import android.content.Context;

/** Asks the ad server for a reward video ad of a placement and hands it on as an SspRewardAd. */
public final class SspRewardAdLoader extends BaseAdLoader {
    public final String mPositionId;

    public SspRewardAdLoader(Context context, String positionId, String placementId) {
        this(context, positionId, placementId, null);
    }

    public SspRewardAdLoader(Context context, String positionId, String placementId, String packageName) {
        super(context, placementId, SspAdConstants.AD_TYPE.REWARD_VIDEO, packageName);
        this.mPositionId = positionId;
    }

    public void load(final IRewardAdLoadListener listener) {
        loadSspAdOffer(mPositionId, new IAdLoadListener() {
            @Override
            public void onSspOfferLoaded(SspAdOffer sspAdOffer) {
                listener.loadSuccess(new SspRewardAd(mContext, sspAdOffer));
            }

            @Override
            public void onSspOfferFailed(String message, int code) {
                listener.loadFailed(message, code);
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
