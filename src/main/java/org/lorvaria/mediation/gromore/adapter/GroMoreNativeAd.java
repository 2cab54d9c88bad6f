/*
 * Adapts the GroMore mediation SDK's self-rendered native ads to the host ad framework. The outer
 * network class checks that the SDK is present, initializes it through GroMoreInitHelper, and on
 * each loadAd creates a GroMoreNativeLoader. The loader checks SDK config and placement, builds a
 * native slot with per-network options, and either fails with an error code or passes the returned
 * ads to succeedList, which wraps each one in GroMoreStaticNativeAd. That wrapper fills the shared
 * ad fields. In onPrepare it rewraps the host views in a TTNativeAdView, binds view ids, registers
 * them against the current Activity and forwards click and impression events. Registration,
 * loading and the dislike dialog all need a live Activity from a weak reference, and behave
 * differently without one.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import app.ads.splash.DisplayUtils;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AbstractNativeAd;
import app.util.ValidationUtils;
import app.util.ArrayUtils;
import app.storage.cache.GlideLoader;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import ad.view.guard.model.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.ads.util.ResolveAdData;
import app.settings.AdBlockChecker;
import app.link.route.deeplink.StringDecoder;

/**
 * Suppresses the lint check on log tag length, because TAG is passed to every Log call in the
 * outer and nested classes.
 */
@SuppressLint("LongLogTag")

public class GroMoreNativeAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    /**
     * Shared tag for all debug logs here, including those in the nested wrapper and loader
     * classes.
     */
    public static final String TAG = StringDecoder.decode("");
    /**
     * Public, non-final flag that gates every log statement in this file; it is read at each call,
     * so changing it at runtime takes effect on the next log.
     */
    public static boolean DEBUG = false;
    /**
     * Holds only the most recent loader; each loadAd call replaces it, so earlier requests are no
     * longer reachable from here.
     */
    public GroMoreNativeLoader mGroMoreNativeLoader;


    /**
     * This value is handed to each loader as sourceTypeTag and used as the prefix of formatted
     * failure messages.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    /**
     * Runs the base init first, then starts SDK init; onHulkAdLoad can also start init later, so
     * this is not the only entry point.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        GroMoreInitHelper.init(context);
    }

    /**
     * Reports SDK availability by loading a class reflectively; any Throwable, including
     * ClassNotFoundException or a linkage error, is caught and gives false.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clazz);
            }
            if (clazz != null) {
                return true;
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), throwable);
            }
        }
        return false;
    }


    /**
     * Builds a fresh loader for every request with the caller's listener and manager, then starts
     * it at once, so concurrent requests each get their own loader.
     */
    @Override
    public void loadAd(Context context, AdLoadConfig hulkAdListener, AdManager adLoadBase) {
        mGroMoreNativeLoader = new GroMoreNativeLoader(context,hulkAdListener,adLoadBase,getSourceParseTag());
        mGroMoreNativeLoader.load();
    }

    /**
     * Releases nothing here; each wrapped ad frees its own SDK object and image loads in its
     * onDestroy.
     */
    @Override
    public void destroy() {

    }


    /**
     * Wraps one loaded GMNativeAd for the framework, exposing its ecpm info and binding it to host
     * views; one instance is created per ad in a batch.
     */
    public static class GroMoreStaticNativeAd extends AbstractNativeAd<GMNativeAd> implements IGroMoreAdInfo {
        /**
         * Set to null by onDestroy, so every method checks it before use.
         */
        public GMNativeAd mNativeAd;
        /**
         * Image views created for the multi-image layout, kept so onDestroy can cancel their Glide
         * loads; the list itself is set to null on destroy.
         */
        public List<ImageView> mGroupViews = new ArrayList<>();
        public ImageView mBannerView;
        public ImageView mAdIconView;

        /**
         * Keeps the SDK ad in its own field in addition to passing it to the base class, and
         * enables the observer state once at construction.
         */
        public GroMoreStaticNativeAd(Context context, BaseNativeAdLoader<GMNativeAd> hulkAdLoader, GMNativeAd nativeAd) {
            super(context, hulkAdLoader, nativeAd);
            mNativeAd = nativeAd;
            setObserverState(true);
        }

        /**
         * Returns the current thread's stack as one string for the no-Activity report in
         * onPrepare, or an empty string when the stack is empty.
         */
        private String getStackTrace() {
            Thread mainThread = Thread.currentThread();
            if (mainThread == null) {
                return "";
            }
            StackTraceElement[] elements = mainThread.getStackTrace();
            return ArrayUtils.isEmpty(elements) ? "" : Arrays.toString(elements);
        }

        /**
         * Returns the id that the serving network reported through getShowEcpm, not the GroMore
         * placement id; null once destroyed or when no ecpm info exists.
         */
        @Nullable
        @Override
        public String getPlacementId() {
            if(mNativeAd != null){
                GMAdEcpmInfo showEcpm = mNativeAd.getShowEcpm();
                if(showEcpm != null){
                    if (DEBUG) {
                        Log.d(TAG,  StringDecoder.decode("") + showEcpm.getAdNetworkRitId());
                    }

                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }


        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * Fixed lifetime of 30 × 60 × 1000 = 1,800,000 ms, that is, 30 minutes, whatever the
         * network.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mNativeAd != null) {
                return mNativeAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        /**
         * Destroys the SDK ad first, then cancels Glide requests on every view this wrapper loaded
         * into, so no image lands in a view after the ad is gone.
         */
        @Override
        public void onDestroy() {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            if (mBannerView != null) {
                GlideLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }
            if (mAdIconView != null) {
                GlideLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
            if (mGroupViews != null) {
                for (ImageView mGroupView : mGroupViews) {
                    GlideLoader.clear(getContext(), mGroupView);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }
        }


        /**
         * Copies title, description, icon and main image URLs into the shared fields, and picks
         * one of two call-to-action texts depending on whether the interaction type is 4; a null
         * ad leaves the fields untouched.
         */
        @Override
        public void setContentNative(@Nullable GMNativeAd gmNativeAd) {
            if (gmNativeAd != null) {
                AdCategory category = mBaseAdParameter.isVideo ? AdCategory.VIDEO : AdCategory.IMAGE; // the request's category
                AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                builder.withNative(true); // withShowDislike(false), withShowLogo(true): a self-rendered native ad
                builder.withAdCategory(category);
                builder.withCallToAction(gmNativeAd.getInteractionType() == 4 ? StringDecoder.decode("") : StringDecoder.decode(""));
                builder.withIconImageUrl(gmNativeAd.getIconUrl());
                builder.withMainImageUrl(gmNativeAd.getImageUrl());
                builder.withTitle(gmNativeAd.getTitle());
                builder.withText(gmNativeAd.getDescription());
                builder.build();
            }
        }

        /**
         * notifyCallShowAd fires before any check, so a show attempt is reported even when the ad
         * is already destroyed, not ready, or has no container.
         */
        @Override
        public void onPrepare(AdViewHolder viewHolder, @Nullable List<View> clickList) {
            if (DEBUG) {
                Log.d(TAG,StringDecoder.decode("")+ Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (mNativeAd == null) {
                return;
            }
            // A not-ready ad is not bound; an event with the placement and ad type is sent
            // instead, and the views stay as they were.
            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                ParamsBuilder builder = new ParamsBuilder();
                builder.setFooter(StringDecoder.decode(""));
                builder.setTitle(StringDecoder.decode(""));
                builder.setAdPositionId(mBaseAdParameter.adPositionId);
                builder.setSourceTypeTag(mBaseAdParameter.adType);
                builder.setName(StringDecoder.decode(""));
                builder.build().send();
                return;
            }

            if (viewHolder == null || viewHolder.container == null) {
                return;
            }

            // GroMore registration needs the container to be a TTNativeAdView. A TTNativeAdView
            // parent is reused as is; otherwise the children are moved into a new one.
            if (!(viewHolder.container instanceof TTNativeAdView)) {
                if(viewHolder.container.getParent() != null && viewHolder.container.getParent() instanceof TTNativeAdView){
                    viewHolder.container = (ViewGroup) viewHolder.container.getParent();
                }else{
                    // 如果不是穿山甲TTNativeAdView，这里需要矫正一次
                    List<View> allViews = new ArrayList<>();
                    for (int index = 0; index < viewHolder.container.getChildCount(); index++) {
                        allViews.add(viewHolder.container.getChildAt(index));
                    }

                    // 拿到所有的子View
                    viewHolder.container.removeAllViews();
                    // 移除ContainerView的所有子View
                    // 创建TTNativeAdView
                    TTNativeAdView ttNativeAdView = new TTNativeAdView(getContext());

                    // The wrapper copies the first child's layout params, so a single-child
                    // container keeps its sizing; an empty container gets MATCH_PARENT in both
                    // directions.
                    if (allViews.size() >= 1) {
                        ttNativeAdView.setLayoutParams(allViews.get(0).getLayoutParams());
                    } else {
                        ttNativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // 子View全部移动到TTNativeAdView内部
                    for (View child : allViews) {
                        ttNativeAdView.addView(child);
                    }
                    // 将封装好的TTNativeAdView添加回Container
                    viewHolder.container.addView(ttNativeAdView);
                    // Replacing the holder's container means the later code, registerView and the
                    // caller all see the wrapper, not the original group.
                    viewHolder.container = ttNativeAdView;
                }
            }

            // The icon is loaded only when the framework icon URL set in setContentNative is
            // non-empty and the SDK URL is non-null; the view is remembered so onDestroy can clear
            // it.
            if(viewHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())){
                String iconUrl = mNativeAd.getIconUrl();
                if (iconUrl != null) {
                    mAdIconView = viewHolder.iconView;
                    GlideLoader.load(getContext(),iconUrl, viewHolder.iconView);
                }
            }

            if(viewHolder.closeButton instanceof ViewGroup && mNativeAd.getAdLogoView() != null){ // logoContainer: the ad-choice view group
                ((ViewGroup) viewHolder.closeButton).addView(mNativeAd.getAdLogoView());
            }


            // The binder maps SDK roles to the ids of views the host already has; a role whose
            // view is absent is left unset.
            GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
            if (viewHolder.titleView != null) {
                builder.titleId(viewHolder.titleView.getId());
            }
            if (viewHolder.textView != null) {
                builder.descriptionTextId(viewHolder.textView.getId());
                builder.sourceId(0);
            }

            if (viewHolder.view != null) {
                builder.callToActionId(viewHolder.view.getId());
            }

            // The close-button view also serves as the logo layout, the same view that received
            // the ad logo view above.
            if (viewHolder.closeButton != null) {
                builder.logoLayoutId(viewHolder.closeButton.getId());
            }

            if (viewHolder.iconView != null) {
                builder.iconImageId(viewHolder.iconView.getId());
            }

            // The frame is emptied first so that repeated onPrepare calls do not stack media
            // views. Modes 2, 3 and 16 get one image view, mode 4 gets a row of images, and modes
            // 5 and 15 get a media view; the loader counts 5 and 15 as video too.
            if (viewHolder.frame != null) {
                viewHolder.frame.removeAllViews();
                if(DEBUG){
                    Log.e(TAG, StringDecoder.decode("") + mNativeAd.getAdImageMode());
                }
                if (mNativeAd.getAdImageMode() == 2
                        || mNativeAd.getAdImageMode() == 3
                        || mNativeAd.getAdImageMode() == 16) {

                    if (!TextUtils.isEmpty(mNativeAd.getImageUrl())) {
                        mBannerView = new ImageView(viewHolder.frame.getContext());
                        mBannerView.setId(View.generateViewId());
                        mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Height follows isFullScreen: MATCH_PARENT when it is set, otherwise
                        // WRAP_CONTENT; the width always fills the frame.
                        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBaseAdParameter.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.frame.addView(mBannerView);
                        GlideLoader.load(getContext(), mNativeAd.getImageUrl(), mBannerView);
                        builder.mainImageId(mBannerView.getId());
                    }
                } else if (mNativeAd.getAdImageMode() == 4) {
                    if (mNativeAd.getImageList() != null && mNativeAd.getImageList().size() >= 0) {
                        LinearLayout groupLayout = new LinearLayout(viewHolder.frame.getContext());
                        groupLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBaseAdParameter.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.frame.addView(groupLayout);

                        // At most three images, each with width 0 and weight 1. For example, five
                        // URLs give three views of a third of the width each, and two URLs give
                        // two halves; the first child is bound as the main image.
                        for (int i = 0; i < Math.min(3, mNativeAd.getImageList().size()); i++) {
                            ImageView imageView = new ImageView(viewHolder.frame.getContext());
                            imageView.setId(View.generateViewId());
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            LinearLayout.LayoutParams imagelayout = new LinearLayout.LayoutParams(0, mBaseAdParameter.isFullScreen ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            imageView.setLayoutParams(imagelayout);
                            groupLayout.addView(imageView);
                            GlideLoader.load(getContext(), (String) mNativeAd.getImageList().get(i), imageView);
                            mGroupViews.add(imageView);
                        }
                        if (groupLayout.getChildAt(0) != null) {
                            builder.mainImageId(groupLayout.getChildAt(0).getId());
                        }
                    }
                } else if (mNativeAd.getAdImageMode() == 5
                        || mNativeAd.getAdImageMode() == 15) {
                    // The SDK renders video itself into this view, found through the bound media
                    // view id; the listener below only logs events.
                    TTMediaView mediaView = new TTMediaView(getContext());
                    mediaView.setId(View.generateViewId());
                    mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mBaseAdParameter.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder.frame.addView(mediaView);
                    builder.mediaViewIdId(mediaView.getId());
                    // 视频播放结果回调
                    mNativeAd.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                    });
                }else{
                    if (DEBUG) {
                        Log.e(TAG,StringDecoder.decode(""));
                    }
                }
            }

            // Title and description are set directly as well as bound by id, so the text shows
            // even before the SDK renders.
            if (viewHolder.titleView != null) {
                String title = mNativeAd.getTitle();
                if (viewHolder.titleView != null && title != null) {
                    viewHolder.titleView.setText(title);
                }
            }

            if (viewHolder.textView != null) {
                String description = mNativeAd.getDescription();
                if (viewHolder.textView != null && description != null) {
                    viewHolder.textView.setText(description);
                }
            }

            // Interaction types 2, 3 and 4 show the SDK action text, or a default label when it is
            // empty; type 5 always shows a fixed label; any other type hides the button.
            if (viewHolder.view != null) {

                int interactionType = mNativeAd.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    viewHolder.view.setVisibility(View.VISIBLE);
                    viewHolder.view.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringDecoder.decode("") : mNativeAd.getActionText());
                } else if (interactionType == 4) {
                    viewHolder.view.setVisibility(View.VISIBLE);
                    viewHolder.view.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringDecoder.decode("") : mNativeAd.getActionText());
                } else if (interactionType == 5) {
                    viewHolder.view.setVisibility(View.VISIBLE);
                    viewHolder.view.setText(StringDecoder.decode(""));
                } else {
                    viewHolder.view.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                }

            }

            // Set before registerView so that no event is missed. On show, the ad parameters are
            // updated from this ad before the impression is reported, so listeners see the serving
            // network's data.
            mNativeAd.setNativeAdListener(new GMNativeAdListener() {
                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeAd.this);
                    notifyAdImpressed();
                }

            });

            // The container, text, icon and media frame are registered as creative views, while
            // only the call-to-action view is a click view.
            List<View> creativeView = new ArrayList<>();
            if (viewHolder.container != null) {
                creativeView.add(viewHolder.container);
            }
            if (viewHolder.titleView != null) {
                creativeView.add(viewHolder.titleView);
            }
            if (viewHolder.textView != null) {
                creativeView.add(viewHolder.textView);
            }
            if (viewHolder.iconView != null) {
                creativeView.add(viewHolder.iconView);
            }
            if (viewHolder.frame != null) {
                creativeView.add(viewHolder.frame);
            }

            List<View> clickViews = new ArrayList<>();
            if (viewHolder.view != null) {
                clickViews.add(viewHolder.view);
            }

            // registerView needs a live Activity. Without one the ad stays unregistered and an
            // event carrying the current stack trace is sent instead.
            WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                mNativeAd.registerView(activityWeakReference.get(), viewHolder.container, creativeView, clickViews, builder.build());
            }else{
                ParamsBuilder builder1 = new ParamsBuilder();
                builder1.setFooter(StringDecoder.decode(""));
                builder1.setTitle(StringDecoder.decode(""));
                builder1.setStackTrace(getStackTrace());
                builder1.setAdPositionId(mBaseAdParameter.adPositionId);
                builder1.setSourceTypeTag(mBaseAdParameter.adType);
                builder1.setName(StringDecoder.decode(""));
                builder1.build().send();
            }

        }

        /**
         * Does nothing unless the ad offers dislike and an Activity is available; choosing a
         * reason dismisses the ad, while cancel only logs.
         */
        @Override
        public void showDislikeDialog() {
            if (mNativeAd != null && mNativeAd.hasDislike()) {
                WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    GMAdDislike gmAdDislike = mNativeAd.getDislikeDialog(activityWeakReference.get());
                    gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String s) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode("") + s);
                            }
                            notifyAdDismissed(); // dislikeSelected: a disliked ad is dismissed
                        }

                        @Override
                        public void onCancel() {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                    gmAdDislike.showDislikeDialog();
                }
            }
        }

        /**
         * Runs the base resume first, then forwards it to the SDK ad unless this wrapper is
         * destroyed.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (mNativeAd != null && !isDestroyed()) {
                mNativeAd.resume();
            }
        }
    }


    /**
     * Issues one GroMore native request and converts its callbacks into framework success or
     * failure.
     */
    public static class GroMoreNativeLoader extends BaseNativeAdLoader<GMNativeAd>{
        /**
         * May be null; used as the prefix when formatting failure messages.
         */
        @Nullable
        public final String sourceTypeTag;
        /**
         * Kept as a field so the load callbacks can read multi-bidding and load info from the same
         * request.
         */
        public GMUnifiedNativeAd mTTAdNative;

        public GroMoreNativeLoader(Context context, AdLoadConfig biddingListener, AdManager adParameter, @Nullable String sourceTypeTag) {
            super(context, biddingListener, adParameter);
            this.sourceTypeTag = sourceTypeTag;
        }


        /**
         * If the SDK config is not loaded, init is started when it has not begun, but this request
         * still fails with NOT_INITIALIZED and is not retried. An empty placementId fails with
         * PLACEMENT_EMPTY before any request is made.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                NameValue name = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(name, name.name);
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                NameValue name = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(name, name.name);
                return;
            }
            this.loadNativeAd(placementId);
        }

        /**
         * Called for each ad passed to succeedList, so every ad in a batch gets its own wrapper
         * that refers back to this loader.
         */
        @Override
        public AbstractNativeAd<GMNativeAd> onHulkAdSucceed(GMNativeAd gmNativeAd) {
            return new GroMoreStaticNativeAd(mContext, this, gmNativeAd);
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public boolean onHulkAdError(NameValue nameValue) {
            return false;
        }

        /**
         * Fails at once with NO_ACTIVITY when no live Activity exists, because both the request
         * and the slot sizes need one.
         */
        private void loadNativeAd(String id) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("")+ id);
            }
            WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                NameValue name = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(name, name.name);
                return;
            }

            mTTAdNative = new GMUnifiedNativeAd(activityWeakReference.get(), id);
            // Logo box of 40 by 13 dp, pinned to the top right, converted to pixels with the
            // application context's display metrics.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(activityWeakReference.get().getApplicationContext(),40.0F),DisplayUtils.dpToPx(activityWeakReference.get().getApplicationContext(),13.0F),Gravity.TOP|Gravity.RIGHT);
            // 优量汇模板个性化配置
            GMAdSlotGDTOption.Builder gromoreGdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams2);
            // The slot carries Baidu, GDT and AdMob option objects, so each network in the
            // mediation group gets its own settings.
            GMAdSlotNative.Builder adSlotBuilder = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption( gromoreGdtOption.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()).setAdStyleType(2);
            // Download type is 1 when the checker reports the decoded key unblocked, and 0
            // otherwise.
            if (AdBlockChecker.getInstance(mContext).isUnblocked(StringDecoder.decode(""))) {
                adSlotBuilder.setDownloadType(1);
            } else {
                adSlotBuilder.setDownloadType(0);
            }
            // Requests up to three ads, sized to the full screen width and 340 pixels high.
            adSlotBuilder.setImageAdSize((int) DisplayUtils.getScreenWidthPixels(activityWeakReference.get().getApplicationContext()), 340).setAdCount(3);
            GMAdSlotNative gmAdSlotNative = adSlotBuilder.build();
            // 发起拉取广告请求
            mTTAdNative.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    // Everything in this block is debug logging only; its early return skips
                    // nothing, because the same empty check follows below.
                    if (DEBUG) {
                        List<GMAdEcpmInfo> multiBiddingEcpm = mTTAdNative.getMultiBiddingEcpm();
                        if (multiBiddingEcpm != null) {
                            for (GMAdEcpmInfo ecpmInfo : multiBiddingEcpm) {
                                Log.e(TAG, StringDecoder.decode("")+ecpmInfo.getAdNetworkPlatformId()+
                                        StringDecoder.decode("")+ecpmInfo.getAdNetworkRitId()+
                                        StringDecoder.decode("")+ecpmInfo.getReqBiddingType()+
                                        StringDecoder.decode("")+ecpmInfo.getPreEcpm()+
                                        StringDecoder.decode("")+ecpmInfo.getLevelTag()+
                                        StringDecoder.decode("")+ecpmInfo.getErrorMsg());
                            }
                        }

                        if (mTTAdNative != null) {
                            Log.d(TAG, StringDecoder.decode("")+mTTAdNative.getAdLoadInfoList().toString());
                        }
                        if (ads == null || ads.isEmpty()) {
                            Log.e(TAG, StringDecoder.decode(""));
                            return;
                        }
                        for (GMNativeAd ad : ads) {
                            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                            if (showEcpm != null) {
                                Log.e(TAG, "   ");
                                Log.e(TAG, StringDecoder.decode("")+showEcpm.getAdNetworkPlatformName()+
                                        StringDecoder.decode("")+showEcpm.getAdNetworkRitId()+
                                        StringDecoder.decode("")+showEcpm.getPreEcpm());
                            }
                        }
                    }

                    // The first ad decides the request's video flag and bid info. Image modes 5
                    // and 15 count as video, so a batch led by mode 15 is marked video even if
                    // later ads are images.
                    if (ads != null && ads.size() > 0) {
                        AdCategory category = (ads.get(0).getAdImageMode() == 5 || ads.get(0).getAdImageMode() == 15 ? AdCategory.VIDEO : AdCategory.IMAGE);
                        if (mLoadAdBase != null) {
                            mLoadAdBase.isVideo = category == AdCategory.VIDEO; // category: the request's creative kind
                        }
                        if (mLoadAdBase != null) {
                            GMAdEcpmInfo pair = ads.get(0).getShowEcpm();
                            if (pair != null) {
                                mLoadAdBase.bidInfo = pair.getPreEcpm(); // preEcpm: the request's bid information
                            }
                        }

                        // The first ad's source is checked for the whole batch. Because of the
                        // short-circuit OR, checkAndReport runs only when the strategy verifier
                        // does not already intercept; either one fails every returned ad with
                        // LOAD_FAILED.
                        String source = (String) GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(source) || AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(source, StringDecoder.decode(""))) {
                            NameValue nameValue = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                            fail(nameValue, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValue.name + StringDecoder.decode("") + nameValue.value + StringDecoder.decode("")));
                            return;
                        }
                        // Passes the whole list on, so each ad is wrapped separately through
                        // onHulkAdSucceed.
                        succeedList(ads);
                    } else {
                        // A null or empty list is treated as no fill, not as a load error.
                        NameValue nameValue = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(nameValue, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + nameValue.name + StringDecoder.decode("") + nameValue.value + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("")+ adError.code + StringDecoder.decode("")+adError.message);
                        if (mTTAdNative != null) {
                            Log.d(TAG, StringDecoder.decode("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }
                    // A null error still fails the request, with LOAD_FAILED and an empty message;
                    // otherwise the SDK code and message travel in both the NameValue and the
                    // formatted text.
                    if (adError == null) {
                        fail(new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage), "");
                        return;
                    }

                    NameValue nameValue = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, StringDecoder.decode("") + adError.code, adError.message);
                    fail(nameValue, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                }
            });
         }
    }
}
