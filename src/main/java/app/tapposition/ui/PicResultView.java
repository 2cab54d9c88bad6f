/*
 * Result panel for a picture feature that shows a waiting state, then loads the result image from
 * a URL with Glide and lays it out in one of two styles. showResult schedules the waiting state
 * after a delay and starts the load. Whichever Glide callback fires clears the shared handler
 * queue and records success or failure through setResultOk. On failure it shows the retry UI; on
 * success it shows the finished result and notifies the listener. showLoadingViews alone defines
 * which containers are visible while waiting.
 */
package app.tapposition.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import sugar.RepeatingLottieView;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.StyleConfig;
import cn.selvorix.R;

public final class PicResultView extends ResultView {
    public final String functionType;

    public PicResultView(Context context, String functionType) {
        super(context, functionType);
        this.functionType = functionType;
    }

    @Override
    public String getFunctionType() {
        return functionType;
    }

    /**
     * Switches the given panel to its waiting state: hides the result, retry, reward and
     * VIP-unlock containers, shows image a19 and the loading container, and resumes the loading
     * animation; a null argument throws NullPointerException.
     */
    public static final void showLoadingViews(PicResultView resultView) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        View rlResultContainer = resultView.findViewById(R.id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }
        View ivPic = resultView.findViewById(R.id.a19);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }
        View clRetryContainer = (RelativeLayout) resultView.findViewById(R.id.rl_half_screen_retry_container);
        if (clRetryContainer != null) {
            clRetryContainer.setVisibility(View.GONE);
        }
        View clLoadingContainer = (ConstraintLayout) resultView.findViewById(R.id.cl_half_loading_container);
        if (clLoadingContainer != null) {
            clLoadingContainer.setVisibility(View.VISIBLE);
        }
        RepeatingLottieView clLoading = (RepeatingLottieView) resultView.findViewById(R.id.half_screen_loading);
        if (clLoading != null) {
            clLoading.resumeAnimation();
        }
        View clRewardContainer = (ConstraintLayout) resultView.findViewById(R.id.cl_reward_container);

        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.GONE);
        }
        View llVipUnlock = (LinearLayout) resultView.findViewById(R.id.ll_vip_unlock);
        if (llVipUnlock != null) {
            llVipUnlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResult(Bitmap picBitmap, Bitmap originBitmap, String url, String desc) {
        // The waiting state appears only if Glide has not answered within 500 ms, because both
        // callbacks below remove pending handler messages: a load that finishes at 200 ms never
        // shows it, while one at 900 ms shows it first and then replaces it.
        getMHandler().postDelayed(() -> showLoadingViews(PicResultView.this), 500L);

        ImageView it = findViewById(R.id.a19);
        if (it != null) {
            // picBitmap fills a19 as a placeholder while the URL loads; the fetched image may come
            // from the memory cache and is cached on disk in both source and decoded form.
            RequestBuilder<Drawable> request = Glide.with(this)
                    .load(url)
                    .placeholder(new BitmapDrawable(it.getResources(), picBitmap))
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            request.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    setResultOk(false);
                    // Clears every pending message on the shared handler, including the 500 ms
                    // waiting switch, so that switch cannot overwrite the retry UI.
                    getMHandler().removeCallbacksAndMessages(null);
                    showRetry(picBitmap);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    setResultOk(true);
                    getMHandler().removeCallbacksAndMessages(null);

                    // Style index 1 shows the result only in a19; any other index hides a19 and
                    // fills iv_result, iv_origin and tv_result_desc inside the result container
                    // instead.
                    if (StyleConfig.INSTANCE.getStyleIndex(getFunctionType()) == 1) {
                        View rlResultContainer = findViewById(R.id.rl_result_container);
                        if (rlResultContainer != null) {
                            rlResultContainer.setVisibility(View.GONE);
                        }
                        View ivPic = findViewById(R.id.a19);
                        if (ivPic != null) {
                            ivPic.setVisibility(View.VISIBLE);
                        }
                        if (resource != null) {
                            ImageView ivPic2 = findViewById(R.id.a19);
                            if (ivPic2 != null) {
                                ivPic2.setImageDrawable(resource);
                            }
                        }
                    } else {
                        View rlResultContainer = findViewById(R.id.rl_result_container);
                        if (rlResultContainer != null) {
                            rlResultContainer.setVisibility(View.VISIBLE);
                        }
                        View ivPic = findViewById(R.id.a19);
                        if (ivPic != null) {
                            ivPic.setVisibility(View.GONE);
                        }
                        if (resource != null) {
                            ImageView ivResult = findViewById(R.id.iv_result);
                            if (ivResult != null) {
                                ivResult.setImageDrawable(resource);
                            }
                        }
                        // originBitmap and desc are optional; when either is null, that view keeps
                        // its previous contents.
                        if (originBitmap != null) {
                            ImageView ivOrigin = findViewById(R.id.iv_origin);
                            if (ivOrigin != null) {
                                ivOrigin.setImageBitmap(originBitmap);
                            }
                        }
                        if (desc != null) {
                            TextView tvResultDesc = findViewById(R.id.tv_result_desc);
                            if (tvResultDesc != null) {
                                tvResultDesc.setText(desc);
                            }
                        }
                    }

                    // These hides apply to both styles and undo whatever the delayed waiting state
                    // may have shown.
                    View rlRetryContainer = findViewById(R.id.rl_half_screen_retry_container);
                    if (rlRetryContainer != null) {
                        rlRetryContainer.setVisibility(View.GONE);
                    }
                    View clRewardContainer = findViewById(R.id.cl_reward_container);
                    if (clRewardContainer != null) {
                        clRewardContainer.setVisibility(View.GONE);
                    }
                    View clLoadingContainer = findViewById(R.id.cl_half_loading_container);
                    if (clLoadingContainer != null) {
                        clLoadingContainer.setVisibility(View.GONE);
                    }
                    View llVipUnlock = findViewById(R.id.ll_vip_unlock);
                    if (llVipUnlock != null) {
                        llVipUnlock.setVisibility(View.GONE);
                    }

                    RepeatingLottieView clLoading = (RepeatingLottieView) findViewById(R.id.half_screen_loading);
                    if (clLoading != null) {
                        clLoading.playAnimation();
                    }
                    TapPositionListener listener = getMListener();
                    if (listener != null) {
                        // Fires only on success; the failure path calls showRetry and never
                        // reaches onConfirm.
                        listener.onConfirm();
                    }

                    // Returning true tells Glide the resource has been handled, so Glide does not
                    // set it on a19 itself; the drawable reaches the screen only through the
                    // setImageDrawable calls above.
                    return true;
                }
            }).into(it);
        }
    }
}
