package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

/**
 * A reward video ad of the ad library: its video plays full-screen over the current activity. Once
 * shown the impression is reported; the reward is granted when the video has played to its end,
 * then its end cover shows, whose click opens what the ad leads to and whose close button closes
 * the ad. Closed before the end, the ad grants no reward.
 */
public final class SspRewardAd implements Bidder {
    public final Context mContext;
    public final SspAdOffer mSspAdOffer;
    public IRewardAdEventListener mListener;
    public boolean isRewarded;

    public SspRewardAd(Context context, SspAdOffer sspAdOffer) {
        this.mContext = context;
        this.mSspAdOffer = sspAdOffer;
    }

    /** The activity an ad shows over: the one it was loaded in, else the ad SDK's current one. */
    static Activity currentActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return app.sdk.core.ads.splash.Builder.getInstance().getActivity().get();
    }

    public SspAdOffer getSspAdOffer() {
        return mSspAdOffer;
    }

    /** The ad service's offers carry no price, so the ad bids none. */
    @Override
    public Integer eCPM() {
        return null;
    }

    public long getExpireTimeMills() {
        return mSspAdOffer.getExpireTimeMills();
    }

    public void setEventListener(IRewardAdEventListener listener) {
        this.mListener = listener;
    }

    public void show() {
        final Activity activity = currentActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final FrameLayout root = new FrameLayout(activity);
        RewardVideoView videoView = new RewardVideoView(activity);
        root.addView(videoView);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        videoView.initData(mSspAdOffer);
        videoView.setOnVideoPlayListener(new RewardVideoView.IRewardVideoListener() {
            @Override
            public void onAdVideoClicked() {
                trackClick();
            }

            @Override
            public void onAdVideoReady() {
            }

            @Override
            public void onVideoComplete() {
                if (!isRewarded) {
                    isRewarded = true;
                    if (mListener != null) {
                        mListener.onAdReward();
                    }
                }
                RewardImageView cover = new RewardImageView(activity);
                cover.setVideoEndCover(mSspAdOffer.getAdMainImageUrl());
                cover.setIRewardImageListener(new RewardImageView.IRewardImageListener() {
                    @Override
                    public void onAdImageClicked() {
                        SspAdClickHelper.INSTANCE.onClick(activity, mSspAdOffer);
                        mSspAdOffer.setClicked();
                        trackClick();
                    }

                    @Override
                    public void onAdPageClose() {
                        dialog.dismiss();
                    }
                });
                root.addView(cover);
            }
        });
        dialog.show();
        videoView.startVideo();
        new SspAdOfferImpressionRunnable(mSspAdOffer, videoView).run();
        if (mListener != null) {
            mListener.onAdDisplay();
        }
    }

    private void trackClick() {
        SspAdTrack.INSTANCE.doTrackClick(mSspAdOffer, mSspAdOffer.getAdTrackUrlsClick());
        if (mListener != null) {
            mListener.onAdClick();
        }
    }
}
