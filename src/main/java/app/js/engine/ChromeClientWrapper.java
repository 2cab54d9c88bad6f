/*
 * Wraps a WebChromeClient so that JavaScript prompt() calls are offered to a JsEngine first, and
 * every other browser-chrome callback is passed on unchanged. Every override follows the same
 * rule: if a delegate client was supplied it is called, otherwise the WebChromeClient default
 * behaviour runs. Only onJsPrompt adds logic of its own, asking jsEngine.handlePrompt before any
 * delegate sees the prompt. Both fields are public and are read on every callback, so reassigning
 * the delegate later takes effect from the next event.
 */
package app.js.engine;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class ChromeClientWrapper extends android.webkit.WebChromeClient {
    /**
     * Client that receives every forwarded callback; null means the base-class defaults are used
     * instead, which each override checks on every call.
     */
    public android.webkit.WebChromeClient delegate = null;
    /**
     * Engine consulted for every prompt; onJsPrompt calls it without a null check, so it must be
     * set before the WebView raises a prompt.
     */
    public JsEngine jsEngine;

    /**
     * Both arguments are stored as given; a null delegate is allowed and selects the default
     * behaviour in every override.
     */
    public ChromeClientWrapper(final JsEngine jsEngine, final android.webkit.WebChromeClient delegate) {
        this.delegate = delegate;
        this.jsEngine = jsEngine;
    }

    @Override
    public boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue,
                              final android.webkit.JsPromptResult result) {
        // handlePrompt decides whether the engine owns this prompt: any non-null string is taken
        // as the answer, while null means the prompt is not the engine's.
        final String handledRet = jsEngine.handlePrompt(url, message, defaultValue);
        if (handledRet != null) {
            // Confirming with the engine's string resolves the page's prompt() call with that
            // value, and returning true tells WebView the prompt is handled, so no dialog is shown
            // and the delegate never sees it.
            result.confirm(handledRet);
            return true;
        }
        // Prompts the engine declines fall through to the delegate, or to the base default, which
        // lets WebView show its own prompt dialog.
        if (delegate == null)
            return super.onJsPrompt(view, url, message, defaultValue, result);
        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (delegate == null) {
            super.getVisitedHistory(callback);
            return;
        }
        delegate.getVisitedHistory(callback);
    }

    @Override
    public android.graphics.Bitmap getDefaultVideoPoster() {
        if (delegate == null) {
            return super.getDefaultVideoPoster();
        }
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (delegate == null) {
            return super.getVideoLoadingProgressView();
        }
        return delegate.getVideoLoadingProgressView();
    }

    /**
     * This and the following void callbacks return early after the default call so the delegate is
     * never invoked when it is null.
     */
    @Override
    public void onCloseWindow(WebView view) {
        if (delegate == null) {
            super.onCloseWindow(view);
            return;
        }
        delegate.onCloseWindow(view);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (delegate == null) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            return;
        }
        delegate.onConsoleMessage(message, lineNumber, sourceID);
    }

    /**
     * Returning the delegate's answer matters here: true means a new window will be supplied
     * through resultMsg, false means none is opened.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
        if (delegate == null) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }
        return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate == null) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
            return;
        }
        delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate == null) {
            super.onGeolocationPermissionsHidePrompt();
            return;
        }
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate == null) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (delegate == null) {
            super.onHideCustomView();
            return;
        }
        delegate.onHideCustomView();
    }

    /**
     * Alerts, confirms and beforeunload dialogs are not routed through the engine; in this class
     * only prompt() carries values to it.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
        if (delegate == null) {
            return super.onJsAlert(view, url, message, result);
        }
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, android.webkit.JsResult result) {
        if (delegate == null) {
            return super.onJsBeforeUnload(view, url, message, result);
        }
        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
        if (delegate == null) {
            return super.onJsConfirm(view, url, message, result);
        }
        return delegate.onJsConfirm(view, url, message, result);
    }

    /**
     * Unlike the others this callback has no arguments, but the same null check picks the delegate
     * or the default.
     */
    @Override
    public boolean onJsTimeout() {
        if (delegate == null) {
            return super.onJsTimeout();
        }
        return delegate.onJsTimeout();
    }

    /**
     * The Lollipop annotation documents the API level at which WebView starts calling these
     * permission callbacks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(android.webkit.PermissionRequest request) {
        if (delegate == null) {
            super.onPermissionRequest(request);
            return;
        }
        delegate.onPermissionRequest(request);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequestCanceled(android.webkit.PermissionRequest request) {
        if (delegate == null) {
            super.onPermissionRequestCanceled(request);
            return;
        }
        delegate.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate == null) {
            super.onProgressChanged(view, newProgress);
            return;
        }
        delegate.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate == null) {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            return;
        }
        delegate.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, android.graphics.Bitmap icon) {
        if (delegate == null) {
            super.onReceivedIcon(view, icon);
            return;
        }
        delegate.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate == null) {
            super.onReceivedTitle(view, title);
            return;
        }
        delegate.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (delegate == null) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            return;
        }
        delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (delegate == null) {
            super.onRequestFocus(view);
            return;
        }
        delegate.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (delegate == null) {
            super.onShowCustomView(view, callback);
            return;
        }
        delegate.onShowCustomView(view, callback);
    }

    /**
     * A delegate returning true takes charge of the chooser and must later invoke
     * filePathCallback; the default returns false and no chooser is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (delegate == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * This ConsoleMessage overload is forwarded separately from the string overload above, so a
     * delegate that overrides either one still receives messages.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (delegate == null) {
            return super.onConsoleMessage(consoleMessage);
        }
        return delegate.onConsoleMessage(consoleMessage);
    }

    /**
     * Orientation-aware overload of onShowCustomView, forwarded on its own because a delegate may
     * override only one of the two.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (delegate == null) {
            super.onShowCustomView(view, requestedOrientation, callback);
            return;
        }
        delegate.onShowCustomView(view, requestedOrientation, callback);
    }
}
