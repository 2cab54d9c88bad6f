/*
 * Hosts a web page for VIP rights and purchases and turns the page's bridge requests into native
 * actions. onCreate reads the page URL and source from the arguments. onViewCreated creates the
 * presenter and calls setupWebView, which starts the plugins and registers a GoodsApi that answers
 * the page's requests: rights status, goods lists, purchases, login, opening links and closing.
 * The host supplies the close and "more" callbacks, cancelability and the host view through
 * setters, and the page triggers those callbacks through the bridge. A static timestamp shared by
 * all instances, read and written through Builder.isRecent, debounces one of the page's close
 * actions.
 */
package app.vip.ui.fragment.equity;

import android.content.Context;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.sybetro.account.login.PhoneLoginActivity;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.R;
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import sugar.LoadingFrameLayout;
import sugar.IapWebActivity;

import com.filter.camera.user.AccountManager;
import app.paging.BaseFragment;
import app.link.route.deeplink.ConfigManager;
import app.link.route.deeplink.StringDecoder;
import app.config7.RemoteConfig;
import app.stats.events.StatEventsKt;
import app.vip.ui.ads.stats.AdStats;
import com.bramerel.edit.free.vip.view.VipEquityView;
import app.vip.buy.VipEquityPresenter;
import app.js.engine.webview.WebViewPlugin;
import app.ad.splash.UserAttribution;
import app.config.loader.VipBuyLauncher;
import selvorix.DeepLinkRouter;

/**
 * The presenter reports back through the VipEquityView callbacks below, and all three of them only
 * hide the progress view.
 */
public final class AdHelperKt extends BaseFragment implements VipEquityView {
    /**
     * Its only member, isRecent, reads and updates lastTime.
     */
    public static final Builder Companion = new Builder();
    /**
     * Shared by every instance and written only through saveTime. It starts at 0, so the first
     * isRecent call always sees a large gap and is never counted as recent.
     */
    private static long lastTime;
    /**
     * setupWebView reads this once, so it must be set before the view is created for its AdStats
     * timestamp to be recorded.
     */
    public String action = "";

    public String adTag;
    /**
     * onViewCreated sets this only after setupWebView returns, and onDestroyView clears it.
     * setupWebView loads the URL only while it is false.
     */
    public boolean loaded;
    public boolean pending;

    /**
     * It may already hold a value from setSourceFrom before onCreate runs. It is passed to the VIP
     * purchase launcher by openVip.
     */
    public String sourceTag;
    public String url;
    public VipEquityPresenter vipPresenter;
    /**
     * Set by setOnMore. freeTrial posts a call to it when the requested trial type matches neither
     * known key.
     */
    public Function0<Unit> retryCallback;
    public TercelWebView webView;
    /**
     * Set by setCloseListener. It is invoked by handleBack and by two custom actions, and it is
     * handed to the presenter before a purchase.
     */
    public Function0<Unit> pendingCallback;

    public WebViewPlugin plugin;
    /**
     * Defaults to true, so back closes the page unless the host turns it off.
     */
    public boolean cancelable = true;
    public View hostView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing key give null, which the next line turns into an empty
        // URL.
        String pageUrl = args == null ? null : args.getString(StringDecoder.decode(""));
        this.url = pageUrl == null ? "" : pageUrl;
        // Only fills sourceTag from the arguments when setSourceFrom has not already set it, so a
        // value the host set earlier wins.
        if (sourceTag == null) {
            sourceTag = args == null ? "" : args.getString(StringDecoder.decode(""), "");
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.vip_equity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.vip_equity_web);
        // The presenter must exist before setupWebView runs, because setupWebView attaches the
        // error listener only to a non-null presenter and the bridge methods look it up on each
        // call.
        vipPresenter = new VipEquityPresenter();
        vipPresenter.attachView(this);
        setupWebView();
        // This is set after setupWebView, so the first setup of each view still sees false and
        // loads the page.
        loaded = true;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter, then the plugin, then the web view, and nulls each field. Bridge
        // calls that arrive later find a null presenter and do nothing.
        if (vipPresenter != null) {
            vipPresenter.release();
            vipPresenter = null;
        }
        if (plugin != null) {
            plugin.release();
            plugin = null;
        }
        if (webView != null) {
            webView.destroyWebView();
            webView = null;
        }
        // Cleared so that a recreated view loads the page again.
        loaded = false;
        super.onDestroyView();
    }

    @Override
    public void showPurchaseSuccess() {
        setLoading(this, false);
    }

    @Override
    public void showPurchaseError() {
        setLoading(this, false);
    }

    @Override
    public void dismissLoading() {
        setLoading(this, false);
    }

    /** Where the page was opened from. */
    public final void setSourceFrom(String source) {
        this.sourceTag = source == null ? "" : source;
    }

    /** What closes the page: the host's back or close. */
    public final void setCloseListener(Function0<Unit> listener) {
        this.pendingCallback = listener;
    }

    /** What the page's "more" does (the dialog that hosts it opens further). */
    public final void setOnMore(Function0<Unit> listener) {
        this.retryCallback = listener;
    }

    /** Whether the back key closes the page. */
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** The view of the panel the page is shown over. */
    public final void setHostView(View hostView) {
        this.hostView = hostView;
    }

    public final void handleBack() {
        // Both conditions are needed: a page that is not cancelable, or one with no close
        // listener, ignores back.
        if (cancelable && pendingCallback != null) {
            pendingCallback.invoke();
        }
    }

    public final Function0<Unit> getPendingCallback() {
        return pendingCallback;
    }

    public final Function0<Unit> getRetryCallback() {
        return retryCallback;
    }

    /**
     * The anonymous GoodsApi fetches the presenter through this on every call, so it sees null
     * once the view has been destroyed.
     */
    public static final VipEquityPresenter getVipPresenter(AdHelperKt fragment) {
        return fragment.vipPresenter;
    }

    /** Shows or hides the page's progress over the web view. */
    public static final void setLoading(AdHelperKt fragment, boolean loading) {
        // Returns quietly when the fragment has no view yet or no longer has one, or when the
        // layout has no progress view.
        View rootView = fragment.getView();
        LoadingFrameLayout progressBar = rootView == null ? null : (LoadingFrameLayout) rootView.findViewById(R.id.circle_progress_bar);
        if (progressBar == null) {
            return;
        }
        if (loading) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }

    /** The page's free trial: the VIP purchase page. */
    public static final void openVip(AdHelperKt fragment) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so nothing is launched.
        if (context != null) {
            VipBuyLauncher.launch(context, fragment.sourceTag);
        }
    }

    /** Opens the in-app link the page asks for, from the given source; false when there is none or no screen takes it. */
    public static final boolean handleResult(AdHelperKt fragment, String link, String source) {
        Context context = fragment.getContext();
        // A missing context, a null link or an empty link returns false without routing. Otherwise
        // the router's own answer is returned.
        if (context == null || link == null || link.length() == 0) {
            return false;
        }
        return DeepLinkRouter.open(link, context, source);
    }

    public static final long lastTime() {
        return lastTime;
    }

    public static final void saveTime(long time) {
        lastTime = time;
    }

    // Wires the web view's plugins and the IAP bridge, then loads the page unless it is already loaded.
    public final void setupWebView() {
        TercelWebView tercelWebView = this.webView;
        // Requires onViewCreated to have found the web view first; a null web view makes this
        // check throw.
        Intrinsics.checkNotNull(tercelWebView);
        String action = this.action;
        // The hash picks a candidate and the equals call confirms the exact match. A match stores
        // the current time in one of three AdStats fields, and any other action records nothing.
        switch (action.hashCode()) {
            case 639024093:
                if (action.equals(StringDecoder.decode(""))) {
                    AdStats adStats = AdStats.INSTANCE;
                    adStats.setLastLoad(System.currentTimeMillis());
                    break;
                }
                break;
            case 1948404263:
                if (action.equals(StringDecoder.decode(""))) {
                    AdStats adStats2 = AdStats.INSTANCE;
                    adStats2.setLastClick(System.currentTimeMillis());
                    break;
                }
                break;
            case 1961295070:
                if (action.equals(StringDecoder.decode(""))) {
                    AdStats adStats3 = AdStats.INSTANCE;
                    adStats3.setLastShow(System.currentTimeMillis());
                    break;
                }
                break;
        }
        // Stays null when the fragment is detached, and the web view is then given a null browser
        // callback.
        AppContext browserCallback = null;
        FragmentActivity activity = getActivity();
        if (activity != null) {

            String pageUrl = this.url;
            // url is non-null once onCreate has run, so this throw is reached only if setup
            // happens before onCreate.
            if (pageUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            browserCallback = new AppContext(activity, pageUrl);
        }
        tercelWebView.setBrowserCallback(browserCallback);
        // Lets page media start without a user tap.
        tercelWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The plugin is tied to this web view, its clients and the activity, and two named plugins
        // are registered before start. It is kept in a field so onDestroyView can release it.
        WebViewPlugin plugin = new WebViewPlugin();
        plugin.setWebView(tercelWebView);
        plugin.setContext(getActivity());
        plugin.setWebViewClient(tercelWebView.getTercelWebViewCient());
        plugin.setWebChromeClient(tercelWebView.getTercelWebChromeClient());
        plugin.addPlugin(StringDecoder.decode(""), IAPPlugin.class);
        plugin.addPlugin(StringDecoder.decode(""), AlexChaosPlugin.class);
        plugin.start();
        this.plugin = plugin;

        VipEquityPresenter vipEquityPresenter = this.vipPresenter;
        if (vipEquityPresenter != null) {
            // Presenter errors are passed on to the page through the web view and the plugin.
            vipEquityPresenter.setErrorListener(new EquityErrorForwarder(tercelWebView, plugin));
        }
        // Every bridge request from the page arrives at this object, and each method answers
        // through the IAPCallback it is given.
        IAPPlugin.registerApi(new GoodsApi() {
            @Override
            public void vipStatus(JSONObject params, IAPCommonApi.IAPCallback callback) {
                Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
                VipEquityPresenter vipPresenter = AdHelperKt.getVipPresenter(AdHelperKt.this);
                if (vipPresenter != null) {
                    // Answers the page's status query through the callback. false is passed as
                    // checkRights's first argument.
                    vipPresenter.checkRights(false, callback);
                }
            }

            @Override
            public void freeTrial(JSONObject params, IAPCommonApi.IAPCallback callback) throws JSONException {
                Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
                // Picks a branch by one string field of params; getString throws JSONException if
                // that field is absent. The first branch opens the VIP page and the last branch
                // runs the "more" callback. Both are posted to the progress view so they run on
                // its UI thread.
                if (Intrinsics.areEqual(StringDecoder.decode(""), params == null ? null : params.getString(StringDecoder.decode("")))) {
                    View rootView = AdHelperKt.this.getView();
                    FrameLayout progressBar = (LoadingFrameLayout) (rootView != null ? rootView.findViewById(R.id.circle_progress_bar) : null);
                    progressBar.post(new Runnable() {

                        @Override
                        public void run() {
                            AdHelperKt.openVip(AdHelperKt.this);
                        }
                    });
                } else if (Intrinsics.areEqual(StringDecoder.decode(""), params == null ? null : params.getString(StringDecoder.decode("")))) {
                    // This branch answers at once: success when the remote gate is on, failure
                    // otherwise.
                    if (RemoteConfig.isGateSixteen()) callback.onResult(IAPResult.success());
                    else
                        callback.onResult(IAPResult.fail(StringDecoder.decode("")));
                } else {
                    View rootView = AdHelperKt.this.getView();
                    FrameLayout progressBar = (LoadingFrameLayout) (rootView != null ? rootView.findViewById(R.id.circle_progress_bar) : null);
                    progressBar.post(new Runnable() {

                        @Override
                        public void run() {
                            Function0<Unit> retryCallback = AdHelperKt.this.getRetryCallback();
                            if (retryCallback != null) {
                                retryCallback.invoke();
                            }
                        }
                    });
                }
            }

            @Override
            public void godsList(JSONObject params, IAPCommonApi.IAPCallback callback) {
                Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
                VipEquityPresenter vipPresenter = AdHelperKt.getVipPresenter(AdHelperKt.this);
                if (vipPresenter != null) {
                    // Goods are loaded for the page first, and then the first-launch VIP check
                    // runs on the same presenter.
                    vipPresenter.loadGoods(callback);
                }
                VipEquityPresenter vipPresenter2 = AdHelperKt.getVipPresenter(AdHelperKt.this);
                if (vipPresenter2 != null) {
                    vipPresenter2.checkFirstLaunchVip();
                }
            }

            @Override
            public void customActions(String actionName, JSONObject params, IAPCommonApi.IAPCallback callback) {
                Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
                // A null action name gets no answer.
                if (actionName != null) {

                    // Each case confirms the exact name after matching the hash. Names that match
                    // no case return without answering.
                    switch (actionName.hashCode()) {
                        case -1667015793:
                            if (!actionName.equals(StringDecoder.decode(""))) return;
                            // Debounced: for example, a call at 10,000 ms followed by another at
                            // 10,800 ms is ignored. isRecent also updates the stored time on the
                            // ignored call.
                            if (AdHelperKt.Companion.isRecent()) return;
                            // areEqual with TRUE treats null as disabled. When the flag is
                            // enabled, an interstitial is shown and PendingActionAfterAd runs
                            // afterwards; otherwise the page closes at once.
                            if (Intrinsics.areEqual(ConfigManager.INSTANCE.isEnabled(), Boolean.TRUE)) {
                                NewcomerGuideAdsManager.INSTANCE.showHomeInterstitialAdWithCallbacks();
                                NewcomerGuideAdsManager.INSTANCE.showHomeInterstitialAd(AdHelperKt.this.getActivity(), new PendingActionAfterAd(AdHelperKt.this));
                            } else {
                                Function0<Unit> pendingCallback = AdHelperKt.this.getPendingCallback();
                                if (pendingCallback != null) {
                                    pendingCallback.invoke();
                                }
                            }
                            break;
                        case -660582174:
                            if (!actionName.equals(StringDecoder.decode(""))) return;
                            Context context = AdHelperKt.this.getContext();
                            if (context != null) {
                                Fragment fragment = AdHelperKt.this;
                                // Opens either phone login or IapWebActivity, depending on the
                                // remote flag. Success is reported even when there is no context
                                // and nothing opens.
                                if (RemoteConfig.isDisabledByDefault()) {
                                    PhoneLoginActivity.startActivity(context, Boolean.valueOf(UserAttribution.INSTANCE.isUnnatural(context)));
                                } else {
                                    Intent intent = new Intent(fragment.getContext(), IapWebActivity.class);
                                    intent.addFlags(268435456);
                                    intent.putExtra(StringDecoder.decode(""), false);
                                    intent.putExtra(StringDecoder.decode(""), false);
                                    intent.putExtra(StringDecoder.decode(""), false);
                                    intent.putExtra(StringDecoder.decode(""), RemoteConfig.getTimeoutMillis());
                                    fragment.startActivity(intent);
                                }
                            }
                            callback.onResult(IAPResult.success());
                            break;
                        case -423303348:
                            if (!actionName.equals(StringDecoder.decode(""))) return;
                            // A logged-in user gets success. Otherwise the page is told "fail"
                            // before the login screen opens, and that screen opens only when a
                            // context exists.
                            if (AccountManager.INSTANCE.isLoggedIn()) {
                                callback.onResult(IAPResult.success());
                            } else {
                                callback.onResult(IAPResult.fail(""));
                                Context context2 = AdHelperKt.this.getContext();
                                if (context2 == null) return;
                                PhoneLoginActivity.startActivity(context2, Boolean.valueOf(UserAttribution.INSTANCE.isUnnatural(context2)));
                            }
                            break;
                        case 63284083:
                            if (!actionName.equals(StringDecoder.decode(""))) return;
                            // This action acts only at remote level 2; at any other level it
                            // returns without answering. It may open login, then shows progress
                            // and closes the page.
                            if (RemoteConfig.getLevel() != 2) return;
                            Context context3 = AdHelperKt.this.getContext();
                            if (context3 != null) {
                                if (!AccountManager.INSTANCE.isLoggedIn()) {
                                    PhoneLoginActivity.startActivity(context3, Boolean.valueOf(UserAttribution.INSTANCE.isUnnatural(context3)));
                                }
                            }
                            AdHelperKt.setLoading(AdHelperKt.this, true);
                            Function0<Unit> pendingCallback2 = AdHelperKt.this.getPendingCallback();
                            if (pendingCallback2 == null) return;
                            pendingCallback2.invoke();
                            break;
                        case 191722137:
                            if (!actionName.equals(StringDecoder.decode(""))) return;
                            Intent intent2 = new Intent(AdHelperKt.this.getContext(), IapWebActivity.class);
                            intent2.addFlags(268435456);
                            intent2.putExtra(StringDecoder.decode(""), false);
                            // Passes the current remote level to the web activity and reports
                            // success without waiting for that activity.
                            intent2.putExtra(StringDecoder.decode(""), RemoteConfig.getLevel());
                            AdHelperKt.this.startActivity(intent2);
                            callback.onResult(IAPResult.success());
                            break;
                        case -1064646974:
                            if (!actionName.equals(StringDecoder.decode(""))) {
                                return;
                            }
                            // Reads the link and its source, with a default for the source, then
                            // sends an event that carries the link before routing.
                            String optString = params == null ? null : params.optString(StringDecoder.decode(""));
                            String optString2 = params == null ? null : params.optString(StringDecoder.decode(""), StringDecoder.decode(""));
                            StatEventsKt.sendEvent(StringDecoder.decode(""), null, null, null, null, null, optString, null, null, null, null, null, null, null, null, 32702, null);
                            // handleResult decides the answer. On failure the page receives fail
                            // and the failure is recorded in AdStats.
                            if (AdHelperKt.handleResult(AdHelperKt.this, optString, optString2 == null ? StringDecoder.decode("") : optString2)) {
                                callback.onResult(IAPResult.success());
                            } else {
                                callback.onResult(IAPResult.fail(StringDecoder.decode("")));
                                AdStats adStats = AdStats.INSTANCE;
                                adStats.setLastFail();
                            }
                            break;
                        default:
                            return;
                    }
                }
            }

            @Override
            public void buyGoods(int type, String productId, IAPCommonApi.IAPCallback callback) {
                Intrinsics.checkNotNullParameter(productId, StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(""));
                // The stat source is one of two values, chosen by whether the numeric type, as
                // text, matches either of two keys.
                String source = !Intrinsics.areEqual(String.valueOf(type), StringDecoder.decode("")) && !Intrinsics.areEqual(String.valueOf(type), StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
                if (Intrinsics.areEqual(ConfigManager.INSTANCE.isEnabled(), Boolean.TRUE))
                    StatEventsKt.sendEvent(StringDecoder.decode(""), null, null, productId, null, null, source, null, null, null, null, null, null, null, null, null, null, 130998, null);
                // The purchase runs when the user is logged in or the remote config does not
                // require login. Otherwise only the login screen opens, and the callback gets no
                // answer.
                if (AccountManager.INSTANCE.isLoggedIn() || !RemoteConfig.isLoginRequired()) {
                    FragmentActivity activity = AdHelperKt.this.getActivity();
                    if (activity == null) return;
                    VipEquityPresenter vipPresenter = AdHelperKt.getVipPresenter(AdHelperKt.this);
                    if (vipPresenter != null) {
                        // The close listener is handed to the presenter before the purchase
                        // starts. Progress is then shown, and the purchase result goes to the
                        // page's callback.
                        vipPresenter.setOnRightsChecked(AdHelperKt.this.getPendingCallback());
                    }
                    AdHelperKt.setLoading(AdHelperKt.this, true);
                    VipEquityPresenter vipPresenter2 = AdHelperKt.getVipPresenter(AdHelperKt.this);
                    if (vipPresenter2 != null) {
                        vipPresenter2.purchase(activity, type, productId, callback);
                    }
                } else {
                    FragmentActivity activity2 = AdHelperKt.this.getActivity();
                    if (activity2 != null) {
                        PhoneLoginActivity.startActivity(activity2, Boolean.valueOf(UserAttribution.INSTANCE.isUnnatural(activity2)));
                    }
                }
            }

            @Override
            public boolean isSupport() {
                // Both availability checks always report true.
                return true;
            }

            @Override
            public boolean isInstalled() {
                return true;
            }
        });
        // Skips loading only when loaded is already true. On a fresh view it is false here,
        // because onViewCreated sets it only after this method returns.
        if (!this.loaded) {
            String pageUrl = this.url;
            if (pageUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
                throw null;
            }
            tercelWebView.loadUrl(pageUrl);
        }
    }

    /**
     * Holds only the debounce check used by the custom close action.
     */
    public static final class Builder {


        public Builder() {
        }

        // True when the previous call was at most a second ago; remembers this call's time.
        public final boolean isRecent() {
            long now = System.currentTimeMillis();
            boolean recent;
            // For example, a previous call at 5,000 ms and now at 5,900 ms gives a gap of 900,
            // which is at most 1000, so the result is true. Either way, now becomes the stored
            // time.
            if (now - AdHelperKt.lastTime() <= ((long) 1000)) {
                recent = true;
            } else {
                recent = false;
            }
            AdHelperKt.saveTime(now);
            return recent;
        }
    }
}
