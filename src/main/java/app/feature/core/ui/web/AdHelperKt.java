/*
 * Hosts a TercelWebView inside a fragment and keeps its loading, cancel and retry controls in step
 * with page events. The inner AppContext handler receives the WebView callbacks. It shows or hides
 * the progress bar, shows the cancel button once per load, and on an error reveals the retry
 * layout with its three click handlers. Those static click handlers reload the fragment's url or
 * run its retryAction. The handler's loading flag is the state they share: it is set at
 * construction and on manual reload, and cleared by the first onPageLoading. Companion.check is a
 * one-second repeat throttle backed by the static lastClickTime.
 */
package app.feature.core.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.filter.camera.lite.R;
import org.tercel.libexportedwebview.webview.TercelWebView;

import sugar.LoadingFrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseFragment;
import app.link.route.deeplink.ConfigManager;
import app.common.lib.base.StringDecoder;
import app.feature.core.ui.web.callback.Builder;
import app.ui.base.InstagramUtils;
import app.webview.WebEventHandler;

/**
 * The fragment owns the webView, url and retryAction that the handler's click methods read back
 * through the static accessors below.
 */
public final class AdHelperKt extends BaseFragment implements Builder {

    public boolean pendingRetry;
    public TercelWebView webView;
    public String url;
    public Function0<Unit> retryAction;
    // when the throttle (Companion.check) last let a call through
    public static long lastClickTime;

    /**
     * Accessors used by Companion.check to read and update the shared throttle timestamp.
     */
    public static final long getLastClickTime() {
        return lastClickTime;
    }

    public static final void setLastClickTime(long time) {
        lastClickTime = time;
    }

    /**
     * Static so the handler's static click methods can reach the fragment's webView and url
     * without an inner-class reference.
     */
    public static final TercelWebView getWebView(AdHelperKt fragment) {
        return fragment.webView;
    }

    public static final String getUrl(AdHelperKt fragment) {
        return fragment.url;
    }

    /**
     * Read by the indicate, close and cancel click handlers; a null action is skipped.
     */
    public final Function0<Unit> getRetryAction() {
        return retryAction;
    }

    /**
     * WebView event handler bound to the enclosing fragment. It only touches views found through
     * getView(), so every lookup tolerates a missing view.
     */
    public final class AppContext extends WebEventHandler {
        public boolean loading;
        public Context context;

        public AppContext(Context context, String str) {
            super();
            Intrinsics.checkNotNullParameter(AdHelperKt.this, StringDecoder.decode("FQJQJklR"));
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("AgVXIQgZHg=="));
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode("DD9LOQ=="));
            // Starting true makes the first onPageLoading of the first load show the cancel
            // button.
            loading = true;
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        @Override // app.webview.WebEventHandler
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // getView() is null once the fragment's view is gone, so each findViewById result is
            // guarded before use.
            View rootView = AdHelperKt.this.getView();
            LoadingFrameLayout progressBar = rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.hide();
            }
            FrameLayout frameLayout = rootView == null ? null : rootView.findViewById(R.id.retry_layout);
            if (frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
            }
            TextView textView = rootView == null ? null : rootView.findViewById(R.id.tv_by_hand);
            if (textView != null) {
                textView.setOnClickListener(v -> onManualLoad(AdHelperKt.AppContext.this, AdHelperKt.this, v));
            }
            TextView indicateText = rootView == null ? null : rootView.findViewById(R.id.tv_to_indicate);
            if (indicateText != null) {
                indicateText.setOnClickListener(v -> onIndicateClick(AdHelperKt.this, v));
            }
            ImageView imageView = rootView == null ? null : rootView.findViewById(R.id.iv_close);
            if (imageView != null) {
                imageView.setOnClickListener(v -> onCloseClick(AdHelperKt.this, v));
            }
        }

        @Override // app.webview.WebEventHandler
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            View rootView = AdHelperKt.this.getView();
            LoadingFrameLayout progressBar = rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.hide();
            }
            TextView textView = rootView == null ? null : rootView.findViewById(R.id.cancel_accident);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

        @Override // app.webview.WebEventHandler
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            View rootView = AdHelperKt.this.getView();
            LoadingFrameLayout progressBar = rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.show();
            }
        }

        @Override // app.webview.WebEventHandler
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            Intrinsics.checkNotNullParameter(webView, StringDecoder.decode("FwNcIg=="));
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode("FBhV"));
            // A URL that InstagramUtils.parseUsername turns into a non-empty value is handed to
            // openInstagram. Returning true keeps the WebView from loading it; any other URL goes
            // to the base handler.
            String parseUrl = InstagramUtils.parseUsername(str);
            if (!TextUtils.isEmpty(parseUrl)) {
                InstagramUtils.openInstagram(context, parseUrl);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }

        /**
         * Retry from the error layout: re-arming loading lets the next onPageLoading show the
         * cancel button again, then the stored url is reloaded.
         */
        public static final void onManualLoad(AppContext appContext, AdHelperKt adHelperKt, View view) {
            Intrinsics.checkNotNullParameter(appContext, StringDecoder.decode("FQJQJklR"));
            Intrinsics.checkNotNullParameter(adHelperKt, StringDecoder.decode("FQJQJklQ"));
            appContext.loading = true;
            TercelWebView webView = AdHelperKt.getWebView(adHelperKt);
            if (webView != null) {
                String url = AdHelperKt.getUrl(adHelperKt);
                // url must be assigned before a manual retry while a webView exists; otherwise
                // this throws an uninitialized-property exception.
                if (url == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("FBhV"));
                    throw null;
                }
                webView.loadUrl(url);
            }
            // The retry layout is hidden even when there is no webView to reload.
            View rootView = adHelperKt.getView();
            FrameLayout frameLayout = rootView == null ? null : rootView.findViewById(R.id.retry_layout);
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Runs the fragment's retryAction instead of reloading, then hides the retry layout;
         * onCloseClick performs the same steps.
         */
        public static final void onIndicateClick(AdHelperKt adHelperKt, View view) {
            Intrinsics.checkNotNullParameter(adHelperKt, StringDecoder.decode("FQJQJklR"));
            Function0<Unit> retryAction = adHelperKt.getRetryAction();
            if (retryAction != null) {
                retryAction.invoke();
            }
            View rootView = adHelperKt.getView();
            FrameLayout frameLayout = rootView == null ? null : rootView.findViewById(R.id.retry_layout);
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (Intrinsics.areEqual(ConfigManager.INSTANCE.isEnabled(), Boolean.TRUE)) {
                ConfigManager.INSTANCE.setEnabled(true);
            }
        }

        /**
         * Identical in effect to onIndicateClick but bound to the close icon.
         */
        public static final void onCloseClick(AdHelperKt adHelperKt, View view) {
            Intrinsics.checkNotNullParameter(adHelperKt, StringDecoder.decode("FQJQJklR"));
            Function0<Unit> retryAction = adHelperKt.getRetryAction();
            if (retryAction != null) {
                retryAction.invoke();
            }
            View rootView = adHelperKt.getView();
            FrameLayout frameLayout = rootView == null ? null : rootView.findViewById(R.id.retry_layout);
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (Intrinsics.areEqual(ConfigManager.INSTANCE.isEnabled(), Boolean.TRUE)) {
                ConfigManager.INSTANCE.setEnabled(true);
            }
        }

        /**
         * Bound to the cancel button shown during loading; unlike the two handlers above it leaves
         * the retry layout alone.
         */
        public static final void onCancelClick(AdHelperKt adHelperKt, View view) {
            Intrinsics.checkNotNullParameter(adHelperKt, StringDecoder.decode("FQJQJklR"));
            Function0<Unit> retryAction = adHelperKt.getRetryAction();
            if (retryAction != null) {
                retryAction.invoke();
            }
            if (Intrinsics.areEqual(ConfigManager.INSTANCE.isEnabled(), Boolean.TRUE)) {
                ConfigManager.INSTANCE.setEnabled(true);
            }
        }

        // On the first call after a (re)load, shows the progress bar and the cancel button; later calls hide the button.
        @Override // app.webview.WebEventHandler
        public void onPageLoading(WebView webView, String url) {
            super.onPageLoading(webView, url);
            View rootView = AdHelperKt.this.getView();
            // Trace: construction sets loading true, so the first call shows the spinner and
            // cancel button and clears the flag. A second call then hides the button. After
            // onManualLoad the cycle repeats.
            if (loading) {
                LoadingFrameLayout progressBar = rootView == null ? null : rootView.findViewById(R.id.circle_progress_bar);
                if (progressBar != null) {
                    progressBar.show();
                }
                loading = false;
                TextView textView = rootView == null ? null : rootView.findViewById(R.id.cancel_accident);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setOnClickListener(v -> onCancelClick(AdHelperKt.this, v));
                    // Returning here skips the hide branch below, so the button stays visible for
                    // this call.
                    return;
                }
                return;
            }
            TextView textView = rootView == null ? null : rootView.findViewById(R.id.cancel_accident);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Builder callbacks do nothing here; loading UI is driven only by AppContext events.
     */
    @Override // app.feature.core.ui.web.callback.Builder
    public void onCancel() {
    }

    @Override // app.feature.core.ui.web.callback.Builder
    public void onReset() {
    }

    @Override // app.feature.core.ui.web.callback.Builder
    public void onRetry() {
    }

    /**
     * Only written in the shown code; nothing here reads pendingRetry.
     */
    public final void setPendingRetry(boolean pendingRetry) {
        this.pendingRetry = pendingRetry;
    }

    /**
     * Holds the static throttle check; the marker constructor just delegates to the no-argument
     * one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // True when called again within one second of the previous call.
        public final boolean check() {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: calls at 0 ms and 800 ms give 800 <= 1000, so the second counts as a
            // repeat. A call at 2000 ms gives 1200 > 1000, so it does not. On the first call
            // lastClickTime is 0, so the gap is huge and the result is false.
            boolean isRepeat = currentTimeMillis - AdHelperKt.getLastClickTime() <= 1000;
            // The timestamp is updated on every call, repeats included, so calls spaced under a
            // second apart keep reporting true.
            AdHelperKt.setLastClickTime(currentTimeMillis);
            return isRepeat;
        }

        /**
         * Static forwarder to the instance check.
         */
        public static final boolean check(Companion companion) {
            return companion.check();
        }
    }
}
