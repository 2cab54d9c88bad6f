/*
 * Hosts a web page in a TercelWebView and connects the page's bridge hooks to the activity that
 * shows it. onCreate sets the layout, attaches a VipEquityPresenter, logs a page event at most
 * once, builds the page address from ApiConfig's base URL and pageId, and loads it. It then
 * registers a login checker, a share API, an image loader and a default callback on the
 * ConfigManager and CountingInputStream singletons, each capturing the current activity.
 * onShareClick fills the share fields, and the share dialog and the bitmap loaders later read
 * shareUrl from them. The static lastClickTime is shared by every instance and every Builder.
 */
package app.ui.core.web.vip;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;
import org.tercel.libexportedwebview.webview.TercelWebView;
import sugar.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

import app.link.route.deeplink.StringDecoder;
import app.common.core.base.common.image.BitmapShareHelper;
import app.link.route.deeplink.api.ApiConfig;
import app.config7.RemoteConfig;
import app.share.dialog.ShareDialogFragment;
import app.link.route.deeplink.EventLog;
import app.common.core.base.widget.BaseListAdapter;
import app.common.core.base.widget.ProgressRequestBody;
import app.usercenter.model.AdSwitch2;
import app.paging.BaseFragment;
import app.ui.core.bridge.BaseCallback;
import app.link.route.deeplink.ConfigManager;
import app.ui.core.bridge.ImageCallback;
import app.jsbridge.handler.callback.AdManager;
import app.jsbridge.handler.callback.CountingInputStream;
import app.ui.core.web.vip.contract.ViewListener;
import app.vip.buy.VipEquityPresenter;
import app.ui.image.PosterContent;
import app.ui.image.bridge.ResponseHolder;
import app.ui.web.AdEventCallback;
import app.ui.web.ShareParams;
import app.analytics3.AppUtils;
import permission.helper.PermissionManager;

public final class AdHelperKt extends BaseFragment implements ViewListener {
    /**
     * Built in onCreate from the base URL, fixed decoded pieces and pageId; initWebView loads it,
     * so it is null if initWebView runs before onCreate.
     */
    public String fullUrl;
    public VipEquityPresenter presenter;
    /**
     * Combined in onCreate with two remote switches to decide useAltTitle.
     */
    public boolean enabled;
    public boolean useAltTitle;
    public String baseUrl;
    public TercelWebView webView;
    /**
     * Starts empty so that the address built in onCreate does not contain the text null when no id
     * was assigned beforehand.
     */
    public String pageId = "";
    public Lazy eventCallback;
    /**
     * Also serves as the marker hasCachedAd checks, so once it is set onCreate logs no page event.
     */
    public String title;
    /**
     * Milliseconds from System.currentTimeMillis of the last Builder.checkRecent call, shared
     * across all instances.
     */
    public static long lastClickTime;
    /**
     * The share fields are written together by onShareClick; of these, this class itself reads
     * only shareUrl.
     */
    public String shareTitle;
    public String shareUrl;
    public String shareDesc;
    public String shareImage;
    public String shareId;
    public Dialog dialog;
    /**
     * Passed as the request code when onShareClick asks PermissionManager for permissions.
     */
    public int permissionRequestCode;

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }

    /**
     * These static accessors let the anonymous callbacks in onCreate read and write the share
     * fields; setTitle writes shareTitle, not title, so it never changes what hasCachedAd reports.
     */
    public static String getShareUrl(AdHelperKt fragment) {
        return fragment.shareUrl;
    }

    public static void setTitle(AdHelperKt fragment, String title) {
        fragment.shareTitle = title;
    }

    public static void setUrl(AdHelperKt fragment, String url) {
        fragment.shareUrl = url;
    }

    public static void setDesc(AdHelperKt fragment, String desc) {
        fragment.shareDesc = desc;
    }

    public static void setImage(AdHelperKt fragment, String image) {
        fragment.shareImage = image;
    }

    public static void setId(AdHelperKt fragment, String id) {
        fragment.shareId = id;
    }

    /** Keeps the page's loading dialog, closing the one it had. */
    public static void setDialog(AdHelperKt fragment, Dialog dialog) {
        // Only a different dialog dismisses the old one, so passing the same dialog keeps it
        // showing; passing null dismisses the current dialog and clears the field.
        if (fragment.dialog != null && fragment.dialog != dialog) {
            fragment.dialog.dismiss();
        }
        fragment.dialog = dialog;
    }

    public static int requestCodeOf(AdHelperKt fragment) {
        return fragment.permissionRequestCode;
    }

    /** Whether the page's show was already counted (its title is set when it is). */
    public final boolean hasCachedAd() {
        return this.title != null;
    }

    /** A view of the page's layout, once it is made. */
    public final View findViewById(int id) {
        // Returns null instead of failing while there is no content view.
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }

    /** Loads the page into its web view, where the layout has one. */
    public final void initWebView() {
        // webView is null when the layout has no view with that id, and then nothing loads.
        if (this.webView != null) {
            this.webView.loadUrl(this.fullUrl);
        }
    }

    /** Asks the page's login of the user, on the activity that shows it. */
    public static final class LoginPromptAction {
        public final FragmentActivity activity;

        public LoginPromptAction(FragmentActivity activity) {
            this.activity = activity;
        }
    }

    /** The poster's share of an invitation, on the activity that shows it. */
    public static final class ShareInviteAction {
        public final FragmentActivity activity;

        public ShareInviteAction(FragmentActivity activity) {
            this.activity = activity;
        }
    }

    /** Hears how the invitation's share ended, on the activity that sent it. */
    public static final class ShareInviteListener {
        public final FragmentActivity activity;

        public ShareInviteListener(FragmentActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * A one-second double-call guard built on the shared static lastClickTime.
     */
    public static final class Builder {
        public Builder() {
        }

        public static final boolean isRecent(Builder builder) {
            return builder.checkRecent();
        }

        // true when called again within a second of the previous call
        public final boolean checkRecent() {
            long now = System.currentTimeMillis();
            // For example, with the last call at 10000 and now 10800, the gap of 800 is at most
            // 1000, so the result is true; at 11001 the gap is 1001, so it is false. The time is
            // stored on every call, so calls 900 ms apart keep counting as recent.
            boolean isRecent = now - AdHelperKt.getLastClickTime() <= 1000L;
            AdHelperKt.setLastClickTime(now);
            return isRecent;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before findViewById runs below, or the web view lookup returns
        // null.
        setContentView(R.layout.an);
        VipEquityPresenter newPresenter = new VipEquityPresenter();
        attachPresenter(newPresenter);
        this.presenter = newPresenter;

        // All three must hold; if enabled is false, the two remote checks are not evaluated at
        // all.
        this.useAltTitle = this.enabled && RemoteConfig.isEnabledRemotely() && AdSwitch2.isTotalControlOn();

        if (!this.hasCachedAd()) {
            // useAltTitle picks which of two decoded names becomes title and is sent as the event.
            String pageName = this.useAltTitle ? StringDecoder.decode("") : StringDecoder.decode("");
            this.title = pageName;
            EventLog.sendEvent(pageName);
        }

        // pageId must be assigned before onCreate to take effect, because the address is built
        // only once here.
        this.fullUrl = ApiConfig.getBaseUrl() + StringDecoder.decode("") + this.pageId + StringDecoder.decode("");
        this.webView = (TercelWebView) findViewById(R.id.a5w);
        this.initWebView();

        // With no activity, none of the bridge callbacks are registered, but the interstitial
        // check at the end still runs.
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            ConfigManager.INSTANCE.setLoginChecker(new LoginPromptAction(activity));
            CountingInputStream.INSTANCE.setShareApi(new AdManager() {
                @Override
                public void share(String title, String url2j, String subtitle, String content, String extraData) {
                    // Each Kotlin null check throws if the bridge passes null, before any dialog
                    // is built.
                    Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(url2j, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(subtitle, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(content, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(extraData, StringDecoder.decode(""));

                    // The dialog gets the shareUrl stored by the last onShareClick as its second
                    // argument and the passed url2j as its third; shareUrl is still null if no
                    // click has happened yet.
                    ShareDialogFragment dialog = new ShareDialogFragment(title, AdHelperKt.getShareUrl(AdHelperKt.this), url2j, subtitle, content, extraData);
                    Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                    dialog.showIn(activity);
                }
            });
            ConfigManager.INSTANCE.setImageLoader(new ImageCallback() {
                @Override
                public boolean loadLocal(String path) {
                    Intrinsics.checkNotNullParameter(path, StringDecoder.decode(""));
                    try {
                        // A path that yields no bitmap returns false before any loading dialog is
                        // created, and any exception also returns false.
                        Bitmap bitmap = BitmapShareHelper.INSTANCE.loadBitmap(path);
                        if (bitmap == null) {
                            return false;
                        }
                        AdHelperKt.setDialog(AdHelperKt.this, BaseListAdapter.createDialog(activity, StringDecoder.decode("")));
                        BitmapShareHelper helper = BitmapShareHelper.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                        helper.showBitmapAd(activity, bitmap, AdHelperKt.getShareUrl(AdHelperKt.this));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public boolean loadRemote(String url) {
                    Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
                    try {
                        // The loading dialog is set before the download, replacing and dismissing
                        // any earlier one through setDialog.
                        AdHelperKt.setDialog(AdHelperKt.this, BaseListAdapter.createDialog(activity, StringDecoder.decode("")));
                        // submit().get() blocks until Glide delivers the bitmap, and
                        // Integer.MIN_VALUE for both sizes is Glide's original-size value. On the
                        // main thread Glide throws, which the catch turns into false.
                        Bitmap bitmap = Glide.with(activity).asBitmap().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        if (bitmap == null) {
                            return false;
                        }
                        BitmapShareHelper helper = BitmapShareHelper.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                        helper.showBitmapAd(activity, bitmap, AdHelperKt.getShareUrl(AdHelperKt.this));
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
            ConfigManager.INSTANCE.setDefaultCallback(new BaseCallback() {
                @Override
                public void showShareDialog(String title, String profileImage, String nickName) {
                    Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(profileImage, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(nickName, StringDecoder.decode(""));

                    // A bundled image resource is decoded here as the poster's bitmap, and the
                    // nick name, title and profile image are passed through.
                    Bitmap bitmap = BitmapFactory.decodeResource(AdHelperKt.this.getResources(), R.mipmap.b);
                    ResponseHolder holder = ResponseHolder.Companion.getInstance();
                    Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                    PosterContent poster = PosterContent.create(false, nickName, bitmap, title, profileImage);

                    Intrinsics.checkNotNullExpressionValue(
                        poster,
                        StringDecoder.decode("")
                    );
                    // The poster is shown on the captured activity, with a ShareInviteAction that
                    // holds that activity.
                    holder.present(activity, poster, new ShareInviteAction(activity));
                }

                @Override
                public boolean onShareClick(String str2, String url2j, String subtitle, String content, String title) {
                    Intrinsics.checkNotNullParameter(str2, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(url2j, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(subtitle, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(content, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));

                    // The arguments map as title to shareTitle, url2j to shareUrl, subtitle to
                    // shareDesc, content to shareImage and str2 to shareId. They are stored before
                    // the gate below, so even a click that ends in a permission request updates
                    // them.
                    AdHelperKt.setTitle(AdHelperKt.this, title);
                    AdHelperKt.setUrl(AdHelperKt.this, url2j);
                    AdHelperKt.setDesc(AdHelperKt.this, subtitle);
                    AdHelperKt.setImage(AdHelperKt.this, content);
                    AdHelperKt.setId(AdHelperKt.this, str2);

                    // Below zero, the click asks for permissions and returns false without calling
                    // handle. AppUtils.isEnabled chooses between starting PermissionActivity and
                    // requesting two decoded permissions with permissionRequestCode.
                    if (ProgressRequestBody.instance.getPendingCount() < 0) {
                        if (!AppUtils.isEnabled()) {
                            FragmentActivity currentActivity = AdHelperKt.this.getActivity();
                            if (currentActivity != null) {
                                // This branch uses the activity current at click time and does
                                // nothing when the fragment is detached; the other branch uses the
                                // activity captured in onCreate.
                                PermissionActivity.start(currentActivity, 4, "", true);
                            }
                        } else {
                            PermissionManager.getInstance(activity).requestPermissions(activity, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, AdHelperKt.requestCodeOf(AdHelperKt.this));
                        }
                        return false;
                    }
                    ProgressRequestBody requestBody = ProgressRequestBody.instance;
                    Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                    // handle receives title before content, which is not the order the parameters
                    // arrived in.
                    return requestBody.handle(
                        activity,
                        str2,
                        url2j,
                        subtitle,
                        title,
                        content
                    );
                }

                @Override
                public void onShareInvite(String recipientId, String userNick, String receiveId, String userCode, String inviteCode, String recipientName, String friendId, String appVersion) {
                    Intrinsics.checkNotNullParameter(recipientId, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(userNick, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(receiveId, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(userCode, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(inviteCode, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(recipientName, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(friendId, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(appVersion, StringDecoder.decode(""));

                    AdEventCallback callback = AdEventCallback.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                    // ShareParams gets three fixed decoded strings followed by seven of the eight
                    // parameters; recipientId is only null-checked and not passed on.
                    callback.sendInvite(activity, new ShareParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        userNick,
                        receiveId,
                        userCode,
                        inviteCode,
                        recipientName,
                        friendId,
                        appVersion
                    ), new ShareInviteListener(activity));
                }
            });
        }

        // areEqual against Boolean.TRUE treats a null isEnabled result as false; when it is true,
        // the interstitial is preloaded and then shown, and this runs whether or not an activity
        // was attached.
        if (Intrinsics.areEqual(ConfigManager.INSTANCE.isEnabled(), Boolean.TRUE)) {
            NewcomerGuideAdsManager.INSTANCE.preloadHomeInterstitialAd();
            NewcomerGuideAdsManager.INSTANCE.showHomeInterstitialAdWithCallbacks();
        }
    }
}
