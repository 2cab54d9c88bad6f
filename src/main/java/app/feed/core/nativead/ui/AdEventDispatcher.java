/*
 * Manages one native ad slot inside a FrameLayout. It checks whether the slot may load, requests
 * an ad through a SessionManager, builds the layout view matching the LayoutType, binds the ad
 * into it and swaps it into the container with a fade-out then fade-in. The call path is requestAd
 * to fetchAd, whose load callback calls bindAd; bindAd wires click and impression reporting and
 * calls addToContainer, which uses createView and removeOldViews. A main-looper Handler carries
 * the delayed steps, and after destroy clears context and container, isHostFinishing reports true
 * so pending callbacks do nothing.
 */
package app.feed.core.nativead.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ext.core.lib.ads.widget.BaseAdView;

import ad.callback.AdCloseListener;
import ad.callback.AdCallback;
import app.model.MediaItem2;
import app.ads.splash.NameValue;
import app.nativead.ui.AdConfigManager;
import app.nativead.ui.AnimRes;
import app.nativead.ui.ResourceCache;
import ads.text.TextUtil;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import app.stats.events.StatEventsKt;
import app.ad.ui.SmallAdCardView;
import app.ad.ui.BannerAdCardView;
import app.ad.ui.BannerAdView;
import app.ad.ui.ShortCardAdView;
import sugar.AdCardView;
import sugar.FlowSmallAdItemView;
import ads.fullscreen.NativeAdView;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.SessionManager;
import app.ads.tracking.type.AdStyle;
import sdk.ads.core.app.AppConfig;

/**
 * 信息流通用广告事件分发管理类，每个显示广告的地方都包含一个实例。<br/> 管理UI的新增移除，广告请求，预加载和缓存。
 */
public class AdEventDispatcher {

    /**
     * Runs on the main looper and carries the 400 ms delayed add and the message-2 view removal;
     * destroy sets it to null, so every use checks for null first.
     */
    protected Handler handler;
    private String placementKey; //广告位/版位唯一标识
    private LayoutType type;//广告样式
    private int position;//广告子位置
    /**
     * Derived once from placementKey in the constructor; an empty value makes fetchAd return early
     * and hasCachedAd return false.
     */
    private String adId;

    private AdEventListener listener;
    private CloseListener closeListener;
    private Context context;
    private FrameLayout container;
    /**
     * Starts true and is cleared by the first onAdImpressed callback.
     */
    private boolean impressionPending = true;//是否还未显示
    /**
     * Reset to false by requestAd and read by the message-1 path before it calls fetchAd.
     */
    private boolean loading = false;//是否正在加载
    private boolean closeGone = false;//关闭按钮是否隐藏，Large2类型有效
    /**
     * Cleared the first time a placeholder is added, so each instance adds at most one
     * placeholder.
     */
    private boolean firstRequest = true;//是否第一次请求
    /**
     * 没有广告时是否显示placeHolder，只对SHOT_LARGE类型有效
     */
    private boolean placeholderVisible = true;

    public AdEventDispatcher(@NonNull Context context, int position, @NonNull String placementKey, @NonNull LayoutType type, @NonNull FrameLayout container) {
        // Message 1 refetches only while the host is alive, the container is shown and no load is
        // flagged; message 2 removes the view passed in obj, and is sent by removeOldViews after
        // the fade-out ends.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (!isHostFinishing() && isContainerShown() && !isLoading()) {
                            fetchAd();
                        }
                        break;
                    case 2:
                        if (msg.obj instanceof View && !isHostFinishing()) {
                            container.removeView((View) msg.obj);
                        }
                        break;
                }
                return false;
            }
        });
        this.context = context;
        this.placementKey = placementKey;
        this.type = type;
        this.position = position;
        this.container = container;
        // The same TextUtil call appears in both constructors, so adId is always set from
        // placementKey at construction time.
        this.adId = TextUtil.getInstance().processText(placementKey);
    }

    /**
     * Identical to the first constructor except for closeGone, which createView passes only to the
     * LARGE2 layout.
     */
    public AdEventDispatcher(@NonNull Context context, int position, @NonNull String placementKey, @NonNull LayoutType type, @NonNull FrameLayout container, boolean closeGone) {
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (!isHostFinishing() && isContainerShown() && !isLoading()) {
                            fetchAd();
                        }
                        break;
                    case 2:
                        if (msg.obj instanceof View && !isHostFinishing()) {
                            container.removeView((View) msg.obj);
                        }
                        break;
                }
                return false;
            }
        });
        this.context = context;
        this.placementKey = placementKey;
        this.type = type;
        this.position = position;
        this.container = container;
        this.adId = TextUtil.getInstance().processText(placementKey);
        this.closeGone = closeGone;
    }

    /**
     * 预加载广告
     *
     * @param position 展示广告的子位置
     */
    public final static void preloadAd(int position) {
        // Being static, this cannot call canLoad, so it repeats the VIP and position checks itself
        // and then fills ResourceCache under the id that AdPositionUtil gives for the position.
        if (AdConfigManager.getInstance().isVip()) {
            return;
        }
        if (!PickAdConfig.getInstance().isAdEnabled(position)) {
            return;
        }
        final String adId = AdPositionUtil.getPositionId(position);
        ResourceCache.preload(adId);
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 以渐入动画展示新广告
     *
     * @param view 广告view
     */
    protected void addWithAnimation(View view) {
        container.addView(view);
        view.startAnimation(AnimationUtils.loadAnimation(context, AnimRes.banner_ad_in));
    }

    /**
     * 请求广告
     */
    public void requestAd() {
        // An empty sourceKey means the request is not recorded through AppConfig.
        requestAd("");
    }

    /**
     * 请求广告，第一次请求时如果需要先显示placeHolder
     *
     * @param sourceKey 请求广告的来源位置
     */
    public void requestAd(String sourceKey) {
        if (AdConfigManager.getInstance().isVip()) {
            return;
        }
        if (!canLoad()) {
            return;
        }
        // The placeholder is an empty NativeAdView bound into a fresh layout, so the slot has
        // content before the real ad. When the real ad arrives, addToContainer finds that child
        // and fades it out.
        if (firstRequest && isPlaceHolderEnabled() && context != null) {//第一次请求如果需要显示placeHolder
            firstRequest = false;
            addToContainer(new NativeAdView(context, null),position);
        }
        loading = false;
        // The request is recorded only when both adId and sourceKey are non-empty, tagged "N".
        if(!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(sourceKey)){
            AppConfig.recordAdRequest(sourceKey,adId,"N");
        }
        fetchAd();
    }

    /**
     * 判断当前是否有缓存的广告
     *
     * @return 是否有缓存的广告
     */
    public boolean hasCachedAd() {
        // Only queries the cache and never starts a load; it returns false whenever canLoad fails,
        // even if an ad is cached.
        if (!canLoad()) {
            return false;
        }
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        return ResourceCache.getValidAd(adId) != null;
    }

    /**
     * 发起广告请求，广告返回后绑定展示
     */
    private void fetchAd() {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        long requestTime = SystemClock.uptimeMillis();
        String param = TextUtil.getInstance().processLabel(this.placementKey);
        if (TextUtils.isEmpty(adId))
            return;
        NativeAdAdapter.Builder builder = new NativeAdAdapter.Builder(AdStyle.NATIVE);

        builder.setPriority(1);
        builder.setBatchSize(40);

        NativeAdAdapter adapter = builder.build();
        // A new SessionManager is built on every call, and it receives the application context
        // rather than the host context.
        SessionManager loader = new SessionManager(context.getApplicationContext(), adId, param, adapter);
        loader.notifyCallback(new AdCallback() {
            @Override
            public void onAdLoaded(@NonNull NativeAdView ad, boolean isCache) {
                // On success the ad is bound first, then fill code "200" is reported with the unit
                // id the ad carries.
                bindAd(ad);
                trackEvent("ad_fill_code", "200", ad.getUnitId(), "native");
            }

            @Override
            public void onItemLoaded(@Nullable MediaItem2 adMedias) {
            }

            @Override
            public void onNameValueResolved(@NonNull NameValue error, @Nullable MediaItem2 adMedias) {
                // On failure the NameValue's name is reported as the fill code, with no unit id.
                trackEvent("ad_fill_code", error == null ? null : error.name, null, "native");
            }
        });
        loader.load();
        // ad_request is reported right after load() is started, whatever the later outcome.
        trackEvent("ad_request", null, null, "native");
    }

    /**
     * 获取是否可以加载：未被屏蔽且位置已开启
     *
     * @return 是否可以加载
     */
    public boolean canLoad() {
        if (AdConfigManager.getInstance().isVip()) {
            return false;
        }
        // Example: position 0 returns true without consulting PickAdConfig. Position 5 with a
        // non-empty key depends on isAdEnabled(5). VIP users always get false.
        return position == 0 || TextUtils.isEmpty(placementKey) || PickAdConfig.getInstance().isAdEnabled(position);
    }

    /**
     * 判断是否需要placeHolder
     *
     * @return 是否需要placeHolder
     */
    public boolean isPlaceHolderEnabled() {
        return PickAdConfig.getInstance().isNativePlaceHolderEnabled(position);
    }

    /**
     * 获取是否正在加载广告
     *
     * @return 是否正在加载
     */
    private boolean isLoading() {
        return loading;
    }

    /**
     * 将广告加载入View并加入容器中
     *
     * @param adView   广告数据
     * @param position 广告子位置
     */
    private void addToContainer(final NativeAdView adView,int position) {
        // Bails out after destroy or when the host Activity is finishing, so no view is created
        // for a dead screen.
        if (isHostFinishing()) {
            return;
        }
        // Returns null for a type with no matching branch, including a type cleared to null by
        // destroy; nothing is added then.
        final BaseAdView adLayout = createView();
        if (adLayout == null) {
            return;
        }
        // closeListener is read when the close fires, so a listener set later, or cleared by
        // destroy, is honoured.
        adLayout.setCloseListener(() -> {
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
        adLayout.bind(adView,position);
        // With an existing child (the placeholder or a previous ad), the old view fades out and
        // the new one is added 400 ms later with a fade-in. If the handler is already null, the
        // new view is never added.
        if (container.getChildCount() >= 1) {//之前有广告，旧广告渐隐后新广告渐入
            removeOldViews(container);
            if (handler != null) {
                handler.postDelayed(()->{
                    addWithAnimation((View)adLayout);
                },400);
            }

        } else {//直接加入
            // An empty container gets the view at once, without animation.
            container.addView((View)adLayout);
        }
    }

    /**
     * 直接移除容器中除最后一个之外的广告，最后一个渐隐后移除。
     *
     * @param container 广告容器
     */
    private void removeOldViews(final ViewGroup container) {
        // Example: count 3 makes removeViews(0, 2) drop indices 0 and 1, leaving the newest child
        // at index 0 to fade out.
        int count = container.getChildCount();
        if (count <= 0)
            return;
        if (count > 1) {
            container.removeViews(0, count - 1);
        }
        final View childView = container.getChildAt(0);
        Animation anim = AnimationUtils.loadAnimation(context, AnimRes.banner_ad_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fade the view is made GONE at once so it takes no space, and its
                // actual removal is queued as message 2 for 200 ms later. Clearing the listener
                // stops the animation from keeping this callback.
                if (!isHostFinishing()) {//宿主没有被finish
                    childView.setAnimation(null);
                    childView.setVisibility(View.GONE);
                    animation.setAnimationListener(null);
                    if (handler != null) {
                        Message message = handler.obtainMessage(2, childView);
                        handler.sendMessageDelayed(message, 200);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        childView.startAnimation(anim);
    }

    /**
     * 根据展示类型创建对应布局view
     *
     * @return 对应的广告布局，未知类型返回null
     */
    private BaseAdView createView() {
        // Every layout gets MATCH_PARENT width and WRAP_CONTENT height; SHOT_NORMAL and
        // SCENES_SHOT_SMALL share FlowSmallAdItemView.
        if (type == LayoutType.SHOT_SMALL) {
            SmallAdCardView adLayout = new SmallAdCardView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        }else if (type == LayoutType.SHOT_LARGE) {
            ShortCardAdView adLayout = new ShortCardAdView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // placeholderVisible reaches only the SHOT_LARGE layout.
            adLayout.setPlaceHolderVisible(placeholderVisible);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        } else if (type == LayoutType.SHOT_NORMAL) {
            FlowSmallAdItemView adLayout = new FlowSmallAdItemView(context, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        } else if (type == LayoutType.LARGE) {
            BannerAdCardView adLayout = new BannerAdCardView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        } else if (type == LayoutType.LARGE2) {
            BannerAdView adLayout = new BannerAdView(context);
            // closeGone reaches only the LARGE2 layout.
            adLayout.setCloseGone(closeGone);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        }  else if (type == LayoutType.SCENES_SHOT_SMALL) {
            FlowSmallAdItemView adLayout = new FlowSmallAdItemView(context, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        } else if (type == LayoutType.CARD_A) {
            AdCardView adLayout = new AdCardView(context, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adLayout.setLayoutParams(layoutParams);
            return adLayout;
        }
        return null;
    }

    /**
     * 绑定单个广告
     *
     * @param ad 广告数据
     */
    private void bindAd(final NativeAdView ad) {
        // The listener field is read when each event fires, not captured at bind time.
        ad.setCloseListener(new AdCloseListener() {
            @Override
            public void onAdClicked() {
                trackEvent("ad_click", null, ad.getUnitId(), "native");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdImpressed() {
                if (listener != null) {
                    listener.onAdImpression();
                }
                // Only the first impression clears the flag; later impressions still notify the
                // listener and are still tracked.
                if (isImpressionPending()) {
                    setImpressionPending(false);
                }
                trackEvent("ad_impression", null, ad.getUnitId(), "native");
            }
        });
        // The view is added before ad_show is tracked (with a null media type) and before
        // onAdLoaded is sent, so listeners see the ad already in the container.
        addToContainer(ad,position);
        trackEvent("ad_show", null, ad.getUnitId(), null);
        if(listener != null){
            listener.onAdLoaded();
        }
    }


    /**
     * 销毁前调用，移除消息、视图和数据
     */
    public void destroy() {
        // Drops pending delayed additions and queued message-2 removals before the handler is
        // released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Clearing the container here, and nulling context, makes isHostFinishing return true from
        // now on, so late callbacks return early.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        closeListener = null;
        context = null;
        placementKey = null;
        type = null;
    }

    private boolean isHostFinishing() {
        // A null context or container counts as finishing, which is how every guarded path becomes
        // a no-op after destroy.
        if (context == null || container == null) {
            return true;
        }
        // The dispatcher's own context is checked first, then the container's; a context that is
        // not an Activity in either place counts as not finishing.
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        } else if (container.getContext() instanceof Activity) {
            return ((Activity) container.getContext()).isFinishing();
        }
        return false;
    }

    private boolean isContainerShown() {
        if (isHostFinishing()) {
            return false;
        }
        // View.isShown is true only when the container and all its ancestors are visible and
        // attached, so a hidden feed row does not trigger a refetch.
        return container.isShown();
    }

    private boolean isImpressionPending() {
        return impressionPending;
    }

    private void setImpressionPending(boolean impressionPending) {
        this.impressionPending = impressionPending;
    }

    private void trackEvent(String eventName, String code, String ad_id, String mediaType) {
        // Every event goes under "operation_native_ad" with this instance's placementKey and adId;
        // only the event name, code, unit id and media type vary per call.
        StatEventsKt.sendOperationEvent("operation_native_ad", null, eventName, placementKey, adId, null, mediaType, null, code, ad_id);
    }

    /**
     * Selects which layout class createView builds; a value with no branch there yields no view.
     */
    public enum LayoutType {
        SHOT_SMALL,SHOT_NORMAL,SHOT_LARGE, LARGE, SCENES_SHOT_SMALL, LARGE2,CARD_A
    }

    /**
     * Called from bindAd and its AdCloseListener: onAdLoaded after the view is added, and
     * onAdClick and onAdImpression as the ad reports them.
     */
    public interface AdEventListener {
        void onAdClick();

        void onAdLoaded();

        void onAdImpression();
    }

    /**
     * Invoked when the bound layout's close button fires.
     */
    public interface CloseListener {
        void onClose();
    }
}
