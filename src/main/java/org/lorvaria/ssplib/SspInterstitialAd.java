package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * An interstitial ad of the ad library: shown as its picture in a dialog over the current activity.
 * Once shown the impression is reported; a click on the picture reports the click and opens what
 * the ad leads to; closing the dialog closes the ad.
 */
public final class SspInterstitialAd implements IInterstitialAd {
    public final Context mContext;
    public final SspAdOffer mSspAdOffer;
    public IInterstitialAdEventListener mListener;

    public SspInterstitialAd(Context context, SspAdOffer sspAdOffer) {
        this.mContext = context;
        this.mSspAdOffer = sspAdOffer;
    }

    public SspAdOffer getMSspAdOffer() {
        return mSspAdOffer;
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

    public void setAdEventListener(IInterstitialAdEventListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show() {
        final Activity activity = SspRewardAd.currentActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InterstitialDialog dialog = new InterstitialDialog(activity, android.R.style.Theme_Translucent_NoTitleBar,
                mSspAdOffer.getAdMainImageUrl());
        dialog.setOnICloseListener(new InterstitialDialog.IDialogEventListener() {
            @Override
            public void onAdClose() {
                if (mListener != null) {
                    mListener.onClose();
                }
            }

            @Override
            public void onAdClick() {
                SspAdClickHelper.INSTANCE.onClick(activity, mSspAdOffer);
                if (mSspAdOffer.setClicked()) {
                    SspAdTrack.INSTANCE.doTrackClick(mSspAdOffer, mSspAdOffer.getAdTrackUrlsClick());
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
            }
        });
        dialog.show();
        new SspAdOfferImpressionRunnable(mSspAdOffer, (ViewGroup) dialog.findViewById(android.R.id.content)).run();
        if (mListener != null) {
            mListener.onImpression();
        }
    }
}
