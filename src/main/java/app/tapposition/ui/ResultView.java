/*
 * Shows a half-screen result panel that switches between exclusive states by toggling child
 * visibility: loading animation, retry panel, reward and VIP unlock panel, the single picture in
 * a19, or a result container pairing the generated image with the original. Callers drive it
 * through the ResultViewBase hooks. showResult loads the result URL with Glide and picks the final
 * state in the load callbacks, while a 500 ms timer on mHandler switches to loading if the load
 * has not finished. Taps are forwarded to the TapPositionListener held by the base class, and
 * reset cancels pending timers and drops that listener.
 */
package app.tapposition.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import sugar.RepeatingLottieView;
import sugar.ScreenshotConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.media.util.DisplayUtil;
import app.base.feature.media.util.ProgressCallback;
import app.photo.lab.module.comic.LoadingStyle;
import app.stats.events.StatEventsKt;
import app.ads.loader.StyleConfig;
import app.ads.loader.GalleryPagerAdapter;
import app.main.core.nativead.ui.config.RewardAdCounter;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

/**
 * Built only in code from a context and a function type. The layout is inflated into this view
 * itself, so every child lookup below is findViewById on this, and each lookup is null-checked so
 * a child missing from the layout is skipped rather than failing.
 */
@SuppressLint("ViewConstructor")
public class ResultView extends ResultViewBase {

    /**
     * Keys the StyleConfig lookups: the style category sent with preview events and the style
     * index that decides the result layout in showResult.
     */
    public final String functionType;

    public String getFunctionType() {
        return this.functionType;
    }

    /**
     * Inflates the layout, prepares the loading animation in its stopped state, and wires taps on
     * the retry text, watch-video row, VIP unlock row, origin thumbnail and result image to the
     * static handlers below.
     */
    public ResultView(Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        // Bound to the main looper so the delayed resetViews posted by showResult runs on the UI
        // thread, where view changes are allowed.
        this.mHandler = new Handler(Looper.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.general_result_view, this);
        // 0 means no current style or no animation resource; setAnimation is then skipped.
        int animResId = 0;
        LoadingStyle loadingStyle = StyleConfig.Companion.getCurrentStyle();
        if (loadingStyle != null) {
            animResId = loadingStyle.getLoadingAnimRes();
        }
        RepeatingLottieView repeatingLottieView = (RepeatingLottieView) findViewById(R.id.half_screen_loading);
        if (repeatingLottieView != null) {
            // The image folder is set before setAnimation so the animation's image assets are
            // looked up under anim.
            repeatingLottieView.setImageAssetsFolder("anim");
        }
        if (animResId != 0 && repeatingLottieView != null) {
            repeatingLottieView.setAnimation(animResId);
        }
        if (repeatingLottieView != null) {
            // The loop starts only when resetViews shows the loading state.
            repeatingLottieView.stopLoop();
        }
        TextView tvHalfRetry = (TextView) findViewById(R.id.tv_half_retry);
        if (tvHalfRetry != null) {
            tvHalfRetry.setOnClickListener((v) -> {
                onRetryClick(this, v);
            });
        }
        LinearLayout llWatchVideo = (LinearLayout) findViewById(R.id.ll_watch_video);
        if (llWatchVideo != null) {
            llWatchVideo.setOnClickListener((v) -> {
                onWatchVideoClick(this, v);
            });
        }
        LinearLayout llVipUnlock = (LinearLayout) findViewById(R.id.ll_vip_unlock);
        if (llVipUnlock != null) {
            llVipUnlock.setOnClickListener((v) -> {
                onVipUnlockClick(this, v);
            });
        }
        ImageView ivOrigin = (ImageView) findViewById(R.id.iv_origin);
        if (ivOrigin != null) {
            ivOrigin.setOnClickListener((v) -> {
                onOriginClick(this, v);
            });
        }
        ImageView ivResult = (ImageView) findViewById(R.id.iv_result);
        if (ivResult != null) {
            ivResult.setOnClickListener((v) -> {
                onResultClick(this, v);
            });
        }
    }

    /**
     * Loading state: hides the result container, retry panel, reward panel and VIP unlock, keeps
     * a19 visible and shows the loading overlay with its animation looping. Reached only through
     * the delayed runnable from showResult, and only if neither Glide callback has removed it
     * first.
     */
    public final static void resetViews(ResultView resultView) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        ViewGroup rlResultContainer = (ScreenshotConstraintLayout) resultView.findViewById(R.id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }
        View ivPic = (ImageView) resultView.findViewById(R.id.a19);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }
        View rlRetryContainer = (RelativeLayout) resultView.findViewById(R.id.rl_half_screen_retry_container);
        if (rlRetryContainer != null) {
            rlRetryContainer.setVisibility(View.GONE);
        }
        View clHalfLoadingContainer = (ConstraintLayout) resultView.findViewById(R.id.cl_half_loading_container);
        if (clHalfLoadingContainer != null) {
            clHalfLoadingContainer.setVisibility(View.VISIBLE);
        }
        RepeatingLottieView repeatingLottieView = (RepeatingLottieView) resultView.findViewById(R.id.half_screen_loading);
        if (repeatingLottieView != null) {
            repeatingLottieView.startLoop();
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

    /**
     * Watch-video tap reports onLoadStart. Like the other handlers, it does nothing when no
     * listener is set, for example after reset.
     */
    public final static void onWatchVideoClick(ResultView resultView, View view) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        TapPositionListener tapPositionListener = resultView.getMListener();
        if (tapPositionListener != null) {
            tapPositionListener.onLoadStart();
        }
    }

    /**
     * Retry tap, reachable once showRetry has made the retry panel visible.
     */
    public final static void onRetryClick(ResultView resultView, View view) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        TapPositionListener tapPositionListener = resultView.getMListener();
        if (tapPositionListener != null) {
            tapPositionListener.onRetry();
        }
    }

    /**
     * Tap on the large result image only sends a preview event tagged big_image with the style
     * category of functionType; no listener is called.
     */
    public final static void onResultClick(ResultView resultView, View view) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        StatEventsKt.sendPreviewEvent("fun_preview_page", null, "big_image", null, null, null, null, null, null, null, StyleConfig.INSTANCE.getStyleCategory(resultView.getFunctionType()), null, null, null, null, null, null, 130042, null);
    }

    /**
     * VIP unlock tap reports onCancel to the listener.
     */
    public final static void onVipUnlockClick(ResultView resultView, View view) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        TapPositionListener tapPositionListener = resultView.getMListener();
        if (tapPositionListener != null) {
            tapPositionListener.onCancel();
        }
    }

    /**
     * Same event as onResultClick, tagged small_image for the original thumbnail.
     */
    public final static void onOriginClick(ResultView resultView, View view) {
        Intrinsics.checkNotNullParameter(resultView, "this$0");
        StatEventsKt.sendPreviewEvent("fun_preview_page", null, "small_image", null, null, null, null, null, null, null, StyleConfig.INSTANCE.getStyleCategory(resultView.getFunctionType()), null, null, null, null, null, null, 130042, null);
    }


    /**
     * Holds the pending loading timer. reset and both Glide callbacks clear every callback and
     * message on it with removeCallbacksAndMessages(null).
     */
    public Handler mHandler;

    public final Handler getMHandler() {
        return this.mHandler;
    }

    /**
     * Runnables already posted on a replaced handler stay on it, so a timer from an earlier
     * showResult would no longer be removed by reset.
     */
    public final void setMHandler(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "<set-?>");
        this.mHandler = handler;
    }

    /**
     * Idle original state: a19 alone, with loading stopped and every overlay hidden. A null bitmap
     * keeps whatever a19 already shows.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void showOrigin(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) findViewById(R.id.a19);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        ViewGroup rlResultContainer = (ScreenshotConstraintLayout) findViewById(R.id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }
        ImageView ivPic = (ImageView) findViewById(R.id.a19);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }
        RelativeLayout rlRetryContainer = (RelativeLayout) findViewById(R.id.rl_half_screen_retry_container);
        if (rlRetryContainer != null) {
            rlRetryContainer.setVisibility(View.GONE);
        }
        ConstraintLayout clHalfLoadingContainer = (ConstraintLayout) findViewById(R.id.cl_half_loading_container);
        if (clHalfLoadingContainer != null) {
            clHalfLoadingContainer.setVisibility(View.GONE);
        }
        RepeatingLottieView lottieView = (RepeatingLottieView) findViewById(R.id.half_screen_loading);
        if (lottieView != null) {
            lottieView.stopLoop();
        }
        ConstraintLayout clRewardContainer = (ConstraintLayout) findViewById(R.id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.GONE);
        }
        LinearLayout llVipUnlock = (LinearLayout) findViewById(R.id.ll_vip_unlock);
        if (llVipUnlock != null) {
            llVipUnlock.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes this view and two children from one height. This view gets the height, the result
     * container a 3:4 width, and the origin container a width scaled the same way.
     * getLayoutParams() is dereferenced unchecked, so layout params must already be set on this
     * view. Example: height 1600 gives a result width of 1600*3/4 = 1200; integer division
     * truncates, so 801 gives 2403/4 = 600.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void setContentHeight(int height) {
        super.setContentHeight(height);
        getLayoutParams().height = height;
        ViewGroup rlResultContainer = (ScreenshotConstraintLayout) findViewById(R.id.rl_result_container);
        ViewGroup.LayoutParams resultParams = rlResultContainer == null ? null : rlResultContainer.getLayoutParams();
        if (resultParams != null) {
            resultParams.width = (height * 3) / 4;
        }
        FrameLayout flOriginContainer = (FrameLayout) findViewById(R.id.fl_origin_container);
        ViewGroup.LayoutParams originParams = flOriginContainer == null ? null : flOriginContainer.getLayoutParams();
        // Example: if 120 dp is 360 px on a 1080 px wide screen, height 1600 gives
        // 360*1600*3/4/1080 = 400 px before the cast to int.
        if (originParams != null) {
            // origin thumbnail scales with the 3:4 result width relative to the screen width
            originParams.width = (int) (DisplayUtil.dp(getContext(), 120.0f) * height * 3 / 4 / DisplayUtil.screenWidth(getContext()));
        }
    }

    /**
     * Cancels any Glide load into a19, so its callbacks no longer change the state.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void clearImage() {
        Glide.with(this).clear((ImageView) findViewById(R.id.a19));
    }

    /**
     * Returns the view to a reusable state: the Glide load into a19 is cancelled, the VIP tip
     * animation is removed, the pending loading timer is dropped and the listener is detached, so
     * later taps reach no one.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void reset() {
        super.reset();
        Glide.with(this).clear((ImageView) findViewById(R.id.a19));
        View ivVipTips = findViewById(R.id.iv_vip_tips);
        if (ivVipTips != null) {
            ivVipTips.setAnimation(null);
        }
        // Removes the 500 ms loading runnable posted by showResult.
        this.mHandler.removeCallbacksAndMessages(null);
        setMListener(null);
    }

    /**
     * Locked state: the picture in a19 with the reward panel and VIP unlock visible, loading
     * stopped, and the retry panel and result container hidden.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void showReward(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) findViewById(R.id.a19);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        View llVipUnlock = (LinearLayout) findViewById(R.id.ll_vip_unlock);
        if (llVipUnlock != null) {
            llVipUnlock.setVisibility(View.VISIBLE);
        }
        ViewGroup rlResultContainer = (ScreenshotConstraintLayout) findViewById(R.id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }
        ImageView ivPic = (ImageView) findViewById(R.id.a19);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }
        RelativeLayout rlRetryContainer = (RelativeLayout) findViewById(R.id.rl_half_screen_retry_container);
        if (rlRetryContainer != null) {
            rlRetryContainer.setVisibility(View.GONE);
        }
        ConstraintLayout clHalfLoadingContainer = (ConstraintLayout) findViewById(R.id.cl_half_loading_container);
        if (clHalfLoadingContainer != null) {
            clHalfLoadingContainer.setVisibility(View.GONE);
        }
        RepeatingLottieView lottieView = (RepeatingLottieView) findViewById(R.id.half_screen_loading);
        if (lottieView != null) {
            lottieView.stopLoop();
        }
        ConstraintLayout clRewardContainer = (ConstraintLayout) findViewById(R.id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.VISIBLE);
        }
        // The tip animation starts only while isShowVipTips reports true, and hideVipTips is
        // called before each such start.
        if (StyleConfig.INSTANCE.isShowVipTips()) {
            StyleConfig.INSTANCE.hideVipTips();
            ProgressCallback.INSTANCE.startTipAnimation(findViewById(R.id.iv_vip_tips));
        }
        TextView tvTenTimesReward = (TextView) findViewById(R.id.tv_ten_times_reward);
        if (tvTenTimesReward != null) {
            // The title is read from RewardAdCounter every time the panel is shown.
            tvTenTimesReward.setText(RewardAdCounter.INSTANCE.getTitle());
            tvTenTimesReward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failure state: the picture in a19 with the retry panel, whose tv_half_retry tap calls
     * onRetry. showResult's failure callback calls it with picBitmap.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void showRetry(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = (ImageView) findViewById(R.id.a19);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        ViewGroup rlResultContainer = (ScreenshotConstraintLayout) findViewById(R.id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }
        ImageView ivPic = (ImageView) findViewById(R.id.a19);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }
        RelativeLayout rlRetryContainer = (RelativeLayout) findViewById(R.id.rl_half_screen_retry_container);
        if (rlRetryContainer != null) {
            rlRetryContainer.setVisibility(View.VISIBLE);
        }
        ConstraintLayout clHalfLoadingContainer = (ConstraintLayout) findViewById(R.id.cl_half_loading_container);
        if (clHalfLoadingContainer != null) {
            clHalfLoadingContainer.setVisibility(View.GONE);
        }
        RepeatingLottieView lottieView = (RepeatingLottieView) findViewById(R.id.half_screen_loading);
        if (lottieView != null) {
            lottieView.stopLoop();
        }
        ConstraintLayout clRewardContainer = (ConstraintLayout) findViewById(R.id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.GONE);
        }
        LinearLayout llVipUnlock = (LinearLayout) findViewById(R.id.ll_vip_unlock);
        if (llVipUnlock != null) {
            llVipUnlock.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the watermark toggle by the layout on screen. When a19 is visible (a single picture),
     * the listener only hears onVisibilityChanged. Otherwise GalleryPagerAdapter.watermarkView
     * applies the flag to the result container and iv_water_mark and reports a list of strings
     * back through PathsCallback.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void showWatermark(final boolean watermark) {
        View ivPic = (ImageView) findViewById(R.id.a19);
        // areEqual against TRUE treats a missing a19 like a hidden one, so that case also takes
        // the else branch.
        if (Intrinsics.areEqual(ivPic == null ? null : Boolean.valueOf(ivPic.getVisibility() == View.VISIBLE), Boolean.TRUE)) {
            TapPositionListener tapPositionListener = getMListener();
            if (tapPositionListener != null) {
                tapPositionListener.onVisibilityChanged(watermark);
            }
        } else {
            // Kotlin Lambda of arity 1, hence super(1). invoke casts its argument to a List and
            // forwards it, with the captured watermark flag, to onItemsChanged.
            final class PathsCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    onPathsReady((List) o);
                    return Unit.INSTANCE;
                }

                public final void onPathsReady(List<String> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    TapPositionListener mListener = ResultView.this.getMListener();
                    if (mListener != null) {
                        mListener.onItemsChanged(watermark, it);
                    }
                }

                public PathsCallback() {
                    super(1);
                }
            }
            GalleryPagerAdapter.INSTANCE.watermarkView((ScreenshotConstraintLayout) findViewById(R.id.rl_result_container), (ImageView) findViewById(R.id.iv_water_mark), watermark, new PathsCallback());
        }
    }

    /**
     * Loads url with Glide into a19, using originBitmap as the placeholder and caching in memory
     * and on disk. Whichever callback runs first removes the pending timer. If the load takes
     * longer than 500 ms, resetViews shows loading first and the success callback later replaces
     * it.
     */
    @Override // app.tapposition.ui.ResultViewBase
    public void showResult(final Bitmap picBitmap, final Bitmap originBitmap, String url, final String desc) {
        // fall back to the loading state if the result is not ready within 500 ms
        this.mHandler.postDelayed(() -> resetViews(this), 500L);
        ImageView imageView = (ImageView) findViewById(R.id.a19);
        if (imageView != null) {
            Glide.with(this).load(url).placeholder(new BitmapDrawable(imageView.getResources(), originBitmap)).skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ResultView.this.setResultOk(false);
                        ResultView.this.getMHandler().removeCallbacksAndMessages(null);
                        ResultView.this.showRetry(picBitmap);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ResultView.this.setResultOk(true);
                        ResultView.this.getMHandler().removeCallbacksAndMessages(null);
                        // Style index 1 shows the result alone in a19. Any other index shows the
                        // result container with iv_result, the original in iv_origin and the
                        // description, each skipped when null.
                        if (StyleConfig.INSTANCE.getStyleIndex(ResultView.this.getFunctionType()) == 1) {
                            View rlResultContainer = (ScreenshotConstraintLayout) ResultView.this.findViewById(R.id.rl_result_container);
                            if (rlResultContainer != null) {
                                rlResultContainer.setVisibility(View.GONE);
                            }
                            View ivPic = (ImageView) ResultView.this.findViewById(R.id.a19);
                            if (ivPic != null) {
                                ivPic.setVisibility(View.VISIBLE);
                            }
                            if (resource != null) {
                                ImageView ivPic2 = (ImageView) ResultView.this.findViewById(R.id.a19);
                                if (ivPic2 != null) {
                                    ivPic2.setImageDrawable(resource);
                                }
                            }
                        } else {
                            View rlResultContainer = (ScreenshotConstraintLayout) ResultView.this.findViewById(R.id.rl_result_container);
                            if (rlResultContainer != null) {
                                rlResultContainer.setVisibility(View.VISIBLE);
                            }
                            View ivPic = (ImageView) ResultView.this.findViewById(R.id.a19);
                            if (ivPic != null) {
                                ivPic.setVisibility(View.GONE);
                            }
                            if (resource != null) {
                                ImageView ivResult = (ImageView) ResultView.this.findViewById(R.id.iv_result);
                                if (ivResult != null) {
                                    ivResult.setImageDrawable(resource);
                                }
                            }
                            if (originBitmap != null) {
                                ImageView ivOrigin = (ImageView) ResultView.this.findViewById(R.id.iv_origin);
                                if (ivOrigin != null) {
                                    ivOrigin.setImageBitmap(originBitmap);
                                }
                            }
                            if (desc != null) {
                                TextView tvResultDesc = (TextView) ResultView.this.findViewById(R.id.tv_result_desc);
                                if (tvResultDesc != null) {
                                    tvResultDesc.setText(desc);
                                }
                            }
                        }
                        // Both layouts end the same way: overlays hidden and loading stopped, then
                        // onConfirm tells the listener the result is on screen.
                        View rlRetryContainer = (RelativeLayout) ResultView.this.findViewById(R.id.rl_half_screen_retry_container);
                        if (rlRetryContainer != null) {
                            rlRetryContainer.setVisibility(View.GONE);
                        }
                        View clRewardContainer = (ConstraintLayout) ResultView.this.findViewById(R.id.cl_reward_container);
                        if (clRewardContainer != null) {
                            clRewardContainer.setVisibility(View.GONE);
                        }
                        View clHalfLoadingContainer = (ConstraintLayout) ResultView.this.findViewById(R.id.cl_half_loading_container);
                        if (clHalfLoadingContainer != null) {
                            clHalfLoadingContainer.setVisibility(View.GONE);
                        }
                        View llVipUnlock = (LinearLayout) ResultView.this.findViewById(R.id.ll_vip_unlock);
                        if (llVipUnlock != null) {
                            llVipUnlock.setVisibility(View.GONE);
                        }
                        RepeatingLottieView loadingView = (RepeatingLottieView) ResultView.this.findViewById(R.id.half_screen_loading);
                        if (loadingView != null) {
                            loadingView.stopLoop();
                        }
                        TapPositionListener mListener = ResultView.this.getMListener();
                        if (mListener != null) {
                            mListener.onConfirm();
                        }
                        return true;
                    }
                }).into(imageView);
        }
    }
}
