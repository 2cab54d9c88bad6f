/*
 * A reward-ad end page that inflates its layout into itself, shows a cover image loaded by Glide,
 * and forwards taps on the close frame and on the cover image to one listener. The listener is
 * read at click time, so it can be set after construction, and taps before that do nothing.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

/**
 * @Description：图片页面样式
 */
public final class RewardImageView extends FrameLayout {

    /**
     * Kept for layout inflation and for Glide loading.
     */
    public final Context mContext;

    /**
     * Null until setIRewardImageListener is called; both click handlers check for null, so early
     * taps are dropped.
     */
    public IRewardImageListener mIRewardImageListener;

    public interface IRewardImageListener {

        void onAdImageClicked();

        void onAdPageClose();
    }

    public RewardImageView(Context context) {
        this(context, null);
    }

    public RewardImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * mContext must be set before initView, because inflation and later Glide calls use it.
     */
    public RewardImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        this.mContext = context;
        initView();
    }

    private final void initView() {
        // Attaching the inflated children to this view lets the findViewById calls below find the
        // close frame and the cover image.
        FrameLayout.inflate(mContext, R.layout.reward_image_view, this);

        ((FrameLayout) findViewById(R.id.interstitial_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                IRewardImageListener iRewardImageListener = mIRewardImageListener;
                if (iRewardImageListener != null) {
                    iRewardImageListener.onAdPageClose();
                }
            }
        });
        ((ImageView) findViewById(R.id.video_cover_end)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                IRewardImageListener iRewardImageListener = mIRewardImageListener;
                if (iRewardImageListener != null) {
                    iRewardImageListener.onAdImageClicked();
                }
            }
        });
    }

    public final void setIRewardImageListener(IRewardImageListener iRewardImageListener) {
        Intrinsics.checkNotNullParameter(iRewardImageListener, StringDecoder.decode(""));
        mIRewardImageListener = iRewardImageListener;
    }

    /**
     * The image loads asynchronously into the same view that reports onAdImageClicked, so the
     * cover stays clickable before and after it loads.
     */
    public final void setVideoEndCover(String coverUrl) {
        Intrinsics.checkNotNullParameter(coverUrl, StringDecoder.decode(""));
        Glide.with(mContext).load(coverUrl).into((ImageView) findViewById(R.id.video_cover_end));
    }
}
