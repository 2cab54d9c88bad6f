/*
 * Shows a web page in a dialog and tears down its WebView on close. Callers set the url with
 * setUrl before the first show(), because onCreate reads it: an empty url closes the dialog at
 * once, otherwise loadPage loads BASE_URL plus url. The page can call back through
 * JsBridge.closeWindow, which clears the WebView history on the main thread so that dismiss()
 * closes the dialog instead of going back a page.
 */
package app.feature.themes.module.wallpaper.category;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.feature.themes.module.wallpaper.R;
import app.link.route.deeplink.StringDecoder;
import app.link.route.deeplink.EventLog;
import app.media.util.DisplayUtil;
import app.analytics3.AppUtils;

public class WallpaperDialog extends Dialog {


    public WebView webView;
    public String url;
    public OnPageFinishedListener listener;
    public FrameLayout container;

    /**
     * Prefix that loadPage puts in front of every url.
     */
    public static final String BASE_URL = StringDecoder.decode("");


    public WallpaperDialog(@NonNull Context context) {
        super(context, R.style.WallpaperDialog);


    }

    @Override
    public void dismiss() {
        // Any dismiss, including one from the back key, steps back through the page history first.
        // The dialog closes only once no history remains.
        if (webView != null && webView.canGoBack()) { // 如果WebView内部有返回历史，优先后退
            webView.goBack();
            return;
        }
        // The WebView is detached before it is destroyed and then set to null, so a later dismiss
        // skips the history and teardown steps.
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        EventLog.sendEventWithExtra(StringDecoder.decode(""), null, StringDecoder.decode(""));
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 窗口附加后设置对话框宽度
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog spans the display width minus 20dp, for example 1080 - 60 = 1020px at density
        // 3.
        params.width = AppUtils.getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtil.dpToPx(AppUtils.getContext(), 20f);


        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_dialog);
        if (TextUtils.isEmpty(url)) {
            dismiss();
            return;
        }
        loadPage();
    }

    public void setUrl(String url) {
        this.url = url;

    }

    @Override
    public void show() {
        EventLog.sendEvent(StringDecoder.decode(""));
        super.show();
    }

    public void setListener(OnPageFinishedListener listener) {
        this.listener = listener;
    }

    // 原生操作接口
    public static class JsBridge {
        public WallpaperDialog dialog;
        public Handler handler;
        public JsBridge(WallpaperDialog dialog) {
            this.dialog = dialog;
            this.handler = new Handler(Looper.getMainLooper());
        }


        /**
         * JavascriptInterface methods run on a WebView background thread, so the dismiss is posted
         * to the main looper.
         */
        @JavascriptInterface
        public void closeWindow() {
            EventLog.sendEvent(StringDecoder.decode(""));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        // Clearing history first makes canGoBack false, so dismiss closes the
                        // dialog instead of stepping back.
                        if (dialog.webView != null) dialog.webView.clearHistory();
                        dialog.dismiss();
                    }
                    // Drops any other work still queued on this bridge's handler.
                    handler.removeCallbacksAndMessages(null);
                    //清除异步操作
                }
            });
            EventLog.sendPlainEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public final void loadPage() {
        container = findViewById(R.id.container);
        webView = container.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl so that the first page can call it.
        webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode(""));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With no listener set, the dialog dismisses as soon as a page finishes loading.
                if (listener != null) listener.onPageFinished();
                else dismiss();
            }
        });
        webView.loadUrl(BASE_URL+ url);

    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }
}
