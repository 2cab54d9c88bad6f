/*
 * Hosts a web page in a TercelWebView and links it to native payment, sharing, image saving and
 * permission flows. onCreate reads intent extras, binds views and calls initWebView, which
 * attaches a PayWebViewClient, optionally starts a WebViewPlugin with the "IAP" plugin and
 * registers a GoodsApi, then loads the URL. When tagEnabled is set, onCreate also installs
 * callbacks on the shared CountingInputStream.INSTANCE and WxPayManager.INSTANCE singletons, and
 * onDestroy clears them, so the most recently created instance owns them. Payment outcomes reach
 * the page through notifyPayResult, and a calendar-triggered payment that first needs permission
 * is parked in fields and replayed in onActivityResult.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import permission.helper.PermissionManager;
import permission.helper.PermissionResult;

import app.js.engine.webview.WebViewPlugin;
import app.webview.WebEventHandler;
import app.paging.BaseActivity;
import app.util.ToastUtil;
import app.jsbridge.handler.callback.AdEventCallback;
import app.share.dialog.ShareDialogFragment;
import app.camera.util.VipCache;
import app.camera.util.MediaFileUtils;
import app.base.common.feature.utils.ProgressRequestBody;
import app.wxpay.pay.PayCallback;
import app.wxpay.pay.PayFailureHandler;
import app.wxpay.pay.WechatPayRes;
import app.wxpay.pay.WxPayManager;
import app.jsbridge.handler.callback.AppContext;
import app.wxshare.ShareMedia;
import app.wxshare.send.WeChatHelper;
import app.jsbridge.handler.callback.CountingInputStream;
import app.jsbridge.handler.callback.AppConfig;
import app.base.common.feature.image.bitmap.AdHelperKt;
import app.ui.base.InstagramUtils;

public class IapWebActivity extends BaseActivity {

    public String pageTitle;
    public String pageUrl;
    public RelativeLayout titleBar;
    public TextView titleTextView;
    public TercelWebView webView;
    public String extraData;
    public LoadingFrameLayout loadingView;
    public TextView progressText;
    public boolean titleBarEnabled;
    public boolean tagEnabled;
    public boolean iapPluginEnabled;
    /**
     * Path of the last temp JPEG chosen by saveImage or isValidImage; the share callback reads it,
     * so a share uses whichever image path was set most recently, or null if none was.
     */
    public String saveDir;
    public String formSource;

    /**
     * Together with extraData and formSource, these hold the arguments of the last
     * addCalendarEvent call so onActivityResult can replay startPay with identical values after
     * request code 100000.
     */
    public String payToken;
    public String productId;
    public String orderNo;

    /**
     * Stays null unless tagEnabled is set; onDestroy releases it and resets it to null.
     */
    public WebViewPlugin webViewPlugin = null;

    /**
     * Must run before initWebView, which dereferences webView, titleBar and titleTextView; the
     * close control simply finishes the activity through closePage.
     */
    public final void bindViews() {
        webView = (TercelWebView) findViewById(R.id.a5w);
        titleTextView = (TextView) findViewById(R.id.atg);
        titleBar = (RelativeLayout) findViewById(R.id.at8);
        loadingView = (LoadingFrameLayout) findViewById(R.id.ii);
        progressText = (TextView) findViewById(R.id.azr);
        findViewById(R.id.atf).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.iap_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three flags default to true when the launching intent omits them, so a bare intent
        // gets the title bar, the singleton callbacks and the GoodsApi registration.
        pageTitle = getIntent().getStringExtra("extra_title");
        pageUrl = getIntent().getStringExtra("extra_url");
        tagEnabled = getIntent().getBooleanExtra("extra_tag", true);
        iapPluginEnabled = getIntent().getBooleanExtra("usIAPPlugin", true);
        titleBarEnabled = getIntent().getBooleanExtra("display_title_bar", true);
        // Order matters: initWebView uses the views found by bindViews, and it also decides from
        // tagEnabled and iapPluginEnabled, which must already be read.
        bindViews();
        initWebView();

        // Resizes the layout when the keyboard opens so page inputs stay visible, and keeps the
        // keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (tagEnabled) {
            CountingInputStream.INSTANCE.setAdEventCallback(new AdEventCallback() {
                @Override
                public boolean isReady() {
                    // Reports ready only when camera permission is already granted; otherwise it
                    // opens PermissionActivity and returns false, so the caller has to ask again
                    // after the user responds.
                    final PermissionResult result = PermissionManager.getInstance(IapWebActivity.this).checkPermission("android.permission.CAMERA");
                    if (PermissionResult.GRANTED == result) {
                        return true;
                    } else {
                        PermissionActivity.start(IapWebActivity.this, 1, "", true);
                        return false;
                    }
                }
            });

            // The dialog receives saveDir as it stands at share time, so the image must be saved
            // through saveImage or isValidImage before sharing.
            CountingInputStream.INSTANCE.setShareApi((title, desc, image, link, channel) -> new ShareDialogFragment(title, saveDir, desc, image, link, channel).showIn(IapWebActivity.this));

            CountingInputStream.INSTANCE.setAppContext(new AppContext() {
                @Override
                public boolean isValidUrl(String url) {
                    return false;
                }

                @Override
                public boolean saveImage(String imageId) {
                    try {
                        // Decodes the given id into a bitmap, writes it to a fresh temp .jpg path
                        // and records that path in saveDir; a null bitmap or any exception yields
                        // false and leaves saveDir unchanged.
                        final Bitmap bitmap = AdHelperKt.instance.decodeBitmap(imageId);
                        if (bitmap != null) {
                            saveDir = MediaFileUtils.createTempFilePath(IapWebActivity.this, ".jpg");
                            AdHelperKt.instance.saveBitmap(IapWebActivity.this, bitmap, saveDir);
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }


                @Override
                public boolean isValidImage(String url) {
                    try {
                        // saveDir is reassigned before the download, so after a failed load it
                        // points to a path where nothing was written, and false is returned.
                        saveDir = MediaFileUtils.createTempFilePath(IapWebActivity.this, ".jpg");
                        // Integer.MIN_VALUE for both sizes asks Glide for the original dimensions;
                        // get() blocks until the load finishes, so this callback has to be invoked
                        // off the main thread.
                        final Bitmap bitmap = Glide.with(IapWebActivity.this)
                                .asBitmap()
                                .load(url)
                                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        if (bitmap != null) {
                            AdHelperKt.instance.saveBitmap(IapWebActivity.this, bitmap, saveDir);
                        } else {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
            });

            CountingInputStream.INSTANCE.setAppConfig(new AppConfig() {
                @Override
                public boolean validate(String code, String state, String type, String lang, String scope) {
                    return false;
                }

                @Override
                public void record(String name, String value, String type) {
                }

                @Override
                public void shareLink(@NonNull String s, @NonNull String s1, @NonNull String s2) {
                    // The thumbnail is decoded from resources on every call; s2, thumb, s and s1
                    // are passed in the order createWebpage expects, and the completion lambda
                    // shows a toast and returns null to satisfy its Unit-returning function type.
                    final Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.b);

                    WeChatHelper.Companion.getINSTANCE().share(IapWebActivity.this, ShareMedia.createWebpage(false, s2, thumb, s, s1), () -> {
                        ToastUtil.show(IapWebActivity.this, String.format(getString(R.string.ajl), IapWebActivity.this.getString(R.string.atf)));
                        return null;
                    });
                }

                @Override
                public void pay(@NonNull String productId, @NonNull String amount, @NonNull String customerId, @NonNull String appId, @NonNull String packageInfo, @NonNull String sign, @NonNull String prevId, @NonNull String jsonData) {
                    // Combines the three fixed values with the order fields supplied by the page;
                    // both onError and onNotInstalled show the same toast, while the final outcome
                    // is reported through the PayCallback registered below.
                    WxPayManager.INSTANCE.pay(IapWebActivity.this, new WechatPayRes(
                            "YOUR_WECHAT_APP_ID",
                            "YOUR_WECHAT_API_KEY",
                            "YOUR_WECHAT_PARTNER_ID",
                            amount,
                            customerId,
                            appId,
                            packageInfo,
                            sign,
                            prevId,
                            jsonData
                    ), new PayFailureHandler() {
                        @Override
                        public void onError() {
                            ToastUtil.show(IapWebActivity.this, String.format(getString(R.string.ajl), IapWebActivity.this.getString(R.string.atf)));
                        }

                        @Override
                        public void onNotInstalled() {
                            ToastUtil.show(IapWebActivity.this, String.format(getString(R.string.ajl), IapWebActivity.this.getString(R.string.atf)));
                        }
                    });
                }

                @Override
                public Boolean addCalendarEvent(@NonNull String s, @NonNull String s1, @NonNull String s2, @NonNull String s3, @NonNull String s4) {

                    // Stores s as productId, s1 as formSource, s2 as payToken, s3 as orderNo and
                    // s4 as extraData so a deferred payment can be retried after the permission
                    // prompt.
                    extraData = s4;
                    formSource = s1;
                    payToken = s2;
                    orderNo = s3;
                    productId = s;

                    // A negative state means payment cannot start yet: calendar permissions are
                    // requested under code 100000 and false is returned; for example state -1
                    // triggers the request, while state 0 calls startPay at once and returns its
                    // result, passing s4 before s3.
                    if (ProgressRequestBody.instance.getState() < 0) {
                        // request code 100000 is handled again in onActivityResult
                        PermissionManager.getInstance(IapWebActivity.this)
                                .requestPermissions(IapWebActivity.this,
                                        new String[]{
                                                "android.permission.WRITE_CALENDAR",
                                                "android.permission.READ_CALENDAR"
                                        }, 100000);
                        return false;
                    } else {
                        return ProgressRequestBody.instance.startPay(IapWebActivity.this, s, s1, s2, s4, s3);
                    }
                }
            });


            // Success sends 1 and failure sends 2 to the page; the error message from onFailure is
            // not forwarded.
            WxPayManager.INSTANCE.setCallback(new PayCallback() {
                @Override
                public void onSuccess() {
                    notifyPayResult(1);
                }

                @Override
                public void onFailure(String errorMsg) {
                    notifyPayResult(2);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches every singleton callback installed in onCreate under the same flag, so the
        // shared objects no longer reference this destroyed activity.
        if (tagEnabled) {
            CountingInputStream.INSTANCE.setAdEventCallback(null);
            CountingInputStream.INSTANCE.setShareApi(null);
            CountingInputStream.INSTANCE.setAppContext(null);
            WxPayManager.INSTANCE.setCallback(null);
            CountingInputStream.INSTANCE.setAppConfig(null);
        }
        if (webViewPlugin != null) {
            webViewPlugin.release();
            webViewPlugin = null;
        }
        if (webView != null) {
            webView.destroyWebView();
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
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Replays the parked payment only when state is now above -1, the exact complement of the
        // < 0 check in addCalendarEvent; the result is also handed to the WebView so its own file
        // or chooser flows can complete.
        if (requestCode == 100000 && ProgressRequestBody.instance.getState() > -1) {
            ProgressRequestBody.instance.startPay(this, productId, formSource, payToken, extraData, orderNo);
        }

        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Navigates web history first; with no history the page decides through
        // window.chaosWebViewGoBackEnable, and only the literal result "false" blocks closing, so
        // an undefined flag, which evaluates to "null", still lets the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!"false".equals(value)) {
                        IapWebActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            // evaluateJavascript needs KITKAT, so older devices close directly without consulting
            // the page.
            super.onBackPressed();
        }
    }

    public final void closePage() {
        finish();
    }

    public final void initWebView() {
        if (titleBarEnabled) {
            titleBar.setVisibility(View.VISIBLE);
            titleTextView.setText(pageTitle);
        }
        TercelWebView webView = this.webView;
        // Registered before any load so the first page start and finish events already drive the
        // loading overlay.
        webView.setBrowserCallback(new PayWebViewClient(this));
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (tagEnabled) {
            webViewPlugin = new WebViewPlugin();
            webViewPlugin.setWebView(webView);
            webViewPlugin.setContext(this);
            // The plugin reuses the WebView's own clients instead of replacing them, and start()
            // runs only after the "IAP" plugin is added.
            webViewPlugin.setWebViewClient(webView.getTercelWebViewCient());
            webViewPlugin.setWebChromeClient(webView.getTercelWebChromeClient());
            webViewPlugin.addPlugin("IAP", IAPPlugin.class);
            webViewPlugin.start();
        }
        if (iapPluginEnabled) {
            // Registration is static on IAPPlugin, so the last registered GoodsApi serves
            // requests; isSupport and isInstalled always report true.
            IAPPlugin.registerApi(new GoodsApi() {

                @Override
                public boolean isSupport() {
                    return true;
                }

                @Override
                public void godsList(@Nullable JSONObject param, @NonNull IAPCommonApi.IAPCallback callback) {

                    // Answers with the cached VIP groups under the key "list" wrapped in
                    // IAPResult.success; the param argument is not consulted, so a null param
                    // behaves like any other.
                    List<VipGoodsGroup> groupBeans = VipCache.instance.getGroups();

                    new Gson().toJson(groupBeans);
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("list", groupBeans);

                    new Gson().toJson(groupBeans);

                    callback.onResult(IAPResult.success(result));
                }

                @Override
                public void buyGoods(int code, String groupId, @NonNull IAPCommonApi.IAPCallback callback) {

                }

                @Override
                public boolean isInstalled() {
                    return true;
                }
            });
        }
        // Remote inspection of page content is enabled only for builds whose application flags
        // include FLAG_DEBUGGABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Loading last ensures the title bar, client, plugin and API registration are all in place
        // when the page starts running.
        webView.loadUrl(pageUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void notifyPayResult(int result) {
        // Pay callbacks may arrive after the activity starts finishing, so the call is skipped
        // then; result 1 produces the script "javascript:isPay('1')".
        if (!isDestroyed() && !isFinishing() && webView != null) {
            webView.loadUrl("javascript:" + "isPay" + "('" + result + "')");
        }
    }

    /**
     * Inner class so it can drive the outer activity's loadingView and progressText directly.
     */
    public class PayWebViewClient extends WebEventHandler {

        public Context context;

        public PayWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            if (loadingView != null) {
                // The overlay and progress text stay visible for 1000 ms after the page finishes;
                // progressText is checked again inside the delayed task.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.hide();
                        if (progressText != null) {
                            progressText.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }
        }


        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Runs for every page start, including redirects, so the overlay can reappear after it
            // was hidden.
            if (loadingView != null) {
                loadingView.show();
            }
            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When parseUsername finds a non-empty value, the link is opened externally and true
            // stops the WebView from loading it; any other URL falls through to the default
            // handling.
            String link = InstagramUtils.parseUsername(url);
            if (!TextUtils.isEmpty(link)) {
                InstagramUtils.openInstagram(context, link);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

}
