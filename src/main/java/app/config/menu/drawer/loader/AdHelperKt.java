/*
 * Shows a web page inside a fragment behind a reward box that offers two ways in: a VIP-unlock
 * entry and a watch-video entry. Both entries log a stat event, hide the box and load url into
 * webView, the video path only once ProgressCallback reports the reward. The fragment's lifecycle
 * is passed on to the web view, the ad loader and the shared RewardCallbacks hooks. Callers set
 * the page fields through the static setters before the view is used, and url must be set before
 * the VIP-unlock click or an onResume that follows a successful ad show. A static lastClickTime is
 * shared by every instance and by Builder's one-second throttle.
 */
package app.config.menu.drawer.loader;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.filter.camera.lite.R;
import org.tercel.libexportedwebview.webview.TercelWebView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.config.menu.drawer.loader.page.PageController;
import app.config.menu.drawer.loader.web.RewardPageCallback;
import app.config.menu.reward.RewardCallbacks;
import app.paging.BaseFragment;
import app.feature.menu.stats.AdShowState;
import app.link.route.deeplink.StringDecoder;
import app.feature.menu.stats.ads.CachedAdLoader;
import app.feature.menu.stats.ads.ProgressCallback;
import app.feature.menu.stats.billing.SubscriptionManager;
import app.stats.events.StatEventsKt;
import app.js.engine.webview.WebViewPlugin;

/**
 * 带 VIP 解锁和激励视频入口的网页 Fragment
 */
public final class AdHelperKt extends BaseFragment implements RewardPageCallback {

    /**
     * Page address loaded once the box is passed; the VIP-unlock click and onResume throw an
     * uninitialized-property exception while it is null, whereas the reward callback just skips
     * the load.
     */
    public String url;
    public TercelWebView webView;
    public String sourcePage;
    public String adUnitId;
    public String adSlot;
    public String channel;
    public String referrer;
    /**
     * When true, onViewCreated logs an event and makes the reward box visible; when false the box
     * keeps the visibility the layout gives it.
     */
    public boolean showRewardContainer;
    public boolean isLoaded;
    /**
     * Set to true by requestReward's reward callback, or directly through setRewardGranted.
     */
    public boolean isRewardGranted;
    public Function0<Unit> dismissListener;
    public Function0<Unit> errorListener;
    /**
     * Released and set to null in onDestroy, so a second destroy does nothing to it.
     */
    public WebViewPlugin inputBitmap;
    public PageController pageController;
    /**
     * Created on the first requestReward and reused after that; onDestroy passes it viewTag, the
     * same tag used to show the ad.
     */
    public ProgressCallback progressCallback;
    public String productCode;
    public String orderId;
    /**
     * Fixed at 100000; onActivityResult compares each result against it before reopening the
     * subscription screen.
     */
    public final int requestCode;
    /**
     * Kotlin Lazy: VipStatusInitializer runs once, on the first isVip call, and its result is
     * cached for this fragment's lifetime.
     */
    public final Lazy vipStatusLazy;
    public String viewTag;
    /**
     * Static, so one timestamp serves every instance: a click on any page restarts the one-second
     * window for all of them.
     */
    public static long lastClickTime;

    /**
     * Single Builder made in the static initializer; it holds no state and works only on the
     * static lastClickTime.
     */
    public static final Builder companion;

    public static final class Builder {

        public Builder() {
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static bridge to tryAcquire, so calling it also records the current time.
         */
        public static final boolean isRepeatedClick(Builder builder) {
            return builder.tryAcquire();
        }

        // 距上次调用不超过一秒时返回 true
        public final boolean tryAcquire() {
            long timeMillis = System.currentTimeMillis();
            // Example: a previous call at 5000 ms and this one at 5800 ms gives 800 ≤ 1000, so
            // true; at 6001 ms the gap is 1001 and the result is false. The first call compares
            // against 0 and returns false.
            boolean isQuick = timeMillis - AdHelperKt.getLastClickTime() <= 1000L;
            // The time is stored even for a quick call, so taps that each come within a second of
            // the last keep returning true.
            AdHelperKt.setLastClickTime(timeMillis);
            return isQuick;
        }
    }

    public AdHelperKt() {
        super();
        referrer = "";
        requestCode = 100000;
        vipStatusLazy = LazyKt.lazy(VipStatusInitializer.INSTANCE);
        // Decoded once per instance; every ad call from this fragment uses this same value.
        viewTag = StringDecoder.decode("MStgCj8kPngcIz44XCIMEw4=");
    }

    /** The page: the reward box with its VIP-unlock and video entries. */
    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.config_menu_reward_page);
    }

    /** Plays the page's reward video; watched to its end, the reward is granted and the page opens as the VIP unlock does. */
    public final void requestReward() {
        // With no attached activity there is nothing to host the ad, so the request is dropped.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (progressCallback == null) {
            progressCallback = new ProgressCallback();
        }
        // Callbacks are registered before show is called with viewTag; only onReward acts, and
        // both onError and onDismiss return without doing anything.
        progressCallback.load(activity, new app.core.common.feature.reward.ProgressCallback.AdCallback() {
            @Override
            public void onError(app.ads.splash.NameValue error) {
            }

            @Override
            public void onReward() {
                isRewardGranted = true;
                // The view may be gone by the time the reward arrives, so the box is hidden only
                // if it still exists.
                View root = getView();
                if (root != null) {
                    root.findViewById(R.id.clRewardContainer).setVisibility(View.GONE);
                }
                // A missing web view or url skips the load here rather than throwing.
                if (webView != null && url != null) {
                    webView.loadUrl(url);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        progressCallback.show(viewTag);
    }

    /** Whether the link is one the page handles itself: it starts with the given prefix. */
    public final boolean shouldHandleUrl(String link, String prefix) {
        return link != null && prefix != null && link.startsWith(prefix);
    }

    /**
     * Unboxes the Boolean held by vipStatusLazy; the first call computes it.
     */
    public final boolean isVip() {
        return (Boolean) vipStatusLazy.getValue();
    }

    public final void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public final Function0<Unit> getErrorListener() {
        return errorListener;
    }

    /**
     * Click handler for the VIP-unlock entry: logs the click, asks CachedAdLoader to show a cached
     * ad under viewTag, hides the reward box and loads url. Without a web view the load is
     * skipped; with a web view but no url it throws.
     */
    public static final void onVipUnlockClick(AdHelperKt fragment, View view) {
        StatEventsKt.sendDetailEvent(StringDecoder.decode("CwVQOzIMD1Q3CBMZUTwd"), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null,(String) null, (String)null, (String)null, (String)null, 131070, (Object)null);
        CachedAdLoader.tryShowCachedAd(fragment.viewTag);
        View root = fragment.getView();
        ConstraintLayout container = root == null ? null : root.findViewById(R.id.clRewardContainer);
        container.setVisibility(View.GONE);
        TercelWebView pageWebView = fragment.webView;
        if (pageWebView != null) {
            String pageUrl = fragment.url;
            if (pageUrl == null) {
                // This Kotlin intrinsic always throws, so the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("FBhV"));
                throw null;
            }
            pageWebView.loadUrl(pageUrl);
        }
    }

    /**
     * Click handler for the watch-video entry: logs the click, then runs the same reward flow as
     * requestReward.
     */
    public static final void onWatchVideoClick(AdHelperKt fragment, View view) {
        StatEventsKt.sendDetailEvent(StringDecoder.decode("Ew9ONB8FNU0nFA=="), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 131070, (Object)null);
        fragment.requestReward();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("FwNcIg=="));
        super.onViewCreated(view, savedInstanceState);
        // Each time the box is made visible here, an event is logged with it.
        if (this.showRewardContainer) {
            StatEventsKt.sendPlainEvent(StringDecoder.decode("Bh9QMQgFNVo9AggJXAoeCQVO"), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 2046, (Object)null);
            View containerRoot = getView();
            ((ConstraintLayout) (containerRoot == null ? null : containerRoot.findViewById(R.id.clRewardContainer))).setVisibility(View.VISIBLE);
        }
        // Listeners are attached to both entries whether or not showRewardContainer is set.
        View unlockRoot = getView();
        ((LinearLayout) (unlockRoot == null ? null : unlockRoot.findViewById(R.id.ll_vip_unlock)))
                .setOnClickListener(clicked -> onVipUnlockClick(this, clicked));

        View watchRoot = getView();
        ((LinearLayout) (watchRoot != null ? watchRoot.findViewById(R.id.ll_watch_video) : null))
                .setOnClickListener(clicked -> onWatchVideoClick(this, clicked));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after AdShowState reports a successful show; areEqual against TRUE treats a
        // null state as false.
        if (Intrinsics.areEqual(AdShowState.INSTANCE.getAdShowSuccess(), Boolean.TRUE)) {
            String pageUrl = url;
            if (pageUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("FBhV"));
                throw null;
            }
            // Case-sensitive substring test on url (ignoreCase is false) decides whether the extra
            // event is sent.
            if (kotlin.text.StringsKt.contains(pageUrl, StringDecoder.decode("FwNJeAwUHlY="), false)) {
                StatEventsKt.sendPlainEvent(StringDecoder.decode("h/yJsdfbgpf3hPnv0PTY"), (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 2046, (Object)null);
            }
        }
        // Forwarded so the web view pauses and resumes along with the fragment.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // RewardCallbacks is one shared instance, so its four hooks are reset to null here.
        RewardCallbacks.INSTANCE.setOnRewarded(null);
        RewardCallbacks.INSTANCE.setOnClosed(null);
        RewardCallbacks.INSTANCE.setOnFailed(null);
        RewardCallbacks.INSTANCE.setOnShown(null);
        if (this.inputBitmap != null) {
            Intrinsics.checkNotNull(this.inputBitmap);
            this.inputBitmap.release();
            this.inputBitmap = null;
        }

        if (this.webView != null) {
            this.webView.destroyWebView();
        }

        // progressCallback exists only if requestReward ran, hence the null check.
        if (this.progressCallback != null) {
            this.progressCallback.onDestroy(this.viewTag);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens the subscription screen only for results with this fragment's request code while
        // SubscriptionManager's pending index is 0 or more; an index of -1 or lower skips it.
        if (requestCode == this.requestCode && SubscriptionManager.INSTANCE.getPendingIndex() > -1) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                // All five fields must have been set through their static setters before this
                // result arrives; checkNotNull throws if any is null.
                Intrinsics.checkNotNull(this.sourcePage);
                Intrinsics.checkNotNull(this.adUnitId);
                Intrinsics.checkNotNull(this.adSlot);
                Intrinsics.checkNotNull(this.channel);
                Intrinsics.checkNotNull(this.productCode);
                SubscriptionManager.INSTANCE.show(activity, this.sourcePage, this.adUnitId, this.adSlot, this.channel, this.productCode);
            }
        }

        // Every result, matching or not, is then passed on to the web view.
        if (this.webView != null) {
            this.webView.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Steps the web view back through its history when it can; otherwise, or when there is no web
     * view, sends the back event tagged with referrer. On KITKAT and later it also runs a script
     * in the page and sends the same event when the script's result reads as true.
     */
    public final void goBackOrExit() {
        if (this.webView != null) {
            WebView pageWebView = this.webView;
            if (pageWebView.canGoBack()) {
                pageWebView.goBack();
            } else {
                StatEventsKt.sendDetailEvent(StringDecoder.decode("AwtaPg=="), this.referrer, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 131068, (Object)null);
            }
        } else {
            StatEventsKt.sendDetailEvent(StringDecoder.decode("AwtaPg=="), this.referrer, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 131068, (Object)null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.webView != null) {
            this.webView.evaluateJavascript(StringDecoder.decode("CwtPNB4CGFAlGVsdUDsJDh0XNgUABUoCCAM8UDAaJgV7NA4KL1c0Dw0P"), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // parseBoolean is true only for the text true in any letter case, so a null,
                    // quoted or other result counts as false.
                    boolean canBack = Boolean.parseBoolean(value);
                    if (canBack) {
                        StatEventsKt.sendDetailEvent(StringDecoder.decode("AwtaPg=="), AdHelperKt.this.referrer, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 131068, (Object)null);
                    }

                }
            });
        }

    }

    static {
        StringDecoder.decode("NwNJEBwUA00sKxMLXjgIDx4=");
        // Created at class load, so companion is ready before any instance exists.
        companion = new Builder(null);
    }

    /**
     * Static bridges that forward to, read or set the matching member of the given fragment,
     * letting code outside the class configure the page before it is shown.
     */
    public static final boolean shouldHandleUrl(AdHelperKt fragment, String link, String prefix) {
        return fragment.shouldHandleUrl(link, prefix);
    }

    public static final void setChannel(AdHelperKt fragment, String value) {
        fragment.channel = value;
    }

    public static final void setRewardGranted(AdHelperKt fragment, boolean value) {
        fragment.isRewardGranted = value;
    }

    public static final void setProductCode(AdHelperKt fragment, String value) {
        fragment.productCode = value;
    }

    public static final PageController getPageController(AdHelperKt fragment) {
        return fragment.pageController;
    }

    public static final void setAdSlot(AdHelperKt fragment, String value) {
        fragment.adSlot = value;
    }

    /**
     * Writes the shared timestamp that Builder.tryAcquire reads and then overwrites.
     */
    public static final void setLastClickTime(long value) {
        lastClickTime = value;
    }

    public static final void setSourcePage(AdHelperKt fragment, String value) {
        fragment.sourcePage = value;
    }

    public static final String getUrl(AdHelperKt fragment) {
        return fragment.url;
    }

    public static final TercelWebView getWebView(AdHelperKt fragment) {
        return fragment.webView;
    }

    public static final int getRequestCode(AdHelperKt fragment) {
        return fragment.requestCode;
    }

    /**
     * Same reward path as the watch-video click, but without the click event.
     */
    public static final void callRequestReward(AdHelperKt fragment) {
        fragment.requestReward();
    }

    public static final long getLastClickTime() {
        return lastClickTime;
    }

    public static final String getOrderId(AdHelperKt fragment) {
        return fragment.orderId;
    }

    public static final void setOrderId(AdHelperKt fragment, String value) {
        fragment.orderId = value;
    }

    /**
     * Sets the ad unit id that onActivityResult hands to SubscriptionManager.show.
     */
    public static final void setAdUnitId(AdHelperKt fragment, String value) {
        fragment.adUnitId = value;
    }

}
