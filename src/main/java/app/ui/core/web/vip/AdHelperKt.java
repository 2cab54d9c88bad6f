package app.ui.core.web.vip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;
import org.tercel.libexportedwebview.webview.TercelWebView;
import sugar.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;
import u926u926u924u92a.u930u930u926u94du92au936u92a_2;

import app.common.core.base.NewcomerConfig;
import app.link.route.deeplink.StringDecoder;
import app.common.core.base.common.image.BitmapShareHelper;
import app.common.core.base.host.HostConfig;
import app.common.core.base.remote.ApiConfig;
import app.share.dialog.ShareDialogFragment;
import app.link.route.deeplink.EventLog;
import app.paging.BaseListAdapter;
import app.common.core.base.widget.ProgressRequestBody;
import app.common.core.core.AdSwitch;
import app.paging.BaseFragment;
import app.ui.core.bridge.BaseCallback;
import app.link.route.deeplink.ConfigManager;
import app.ui.core.bridge.ImageCallback;
import app.ui.core.bridge.ShareDataCallback;
import app.ui.core.web.vip.contract.ViewListener;
import app.vip.buy.VipEquityPresenter;
import app.ui.image.PosterContent;
import app.ui.image.bridge.ResponseHolder;
import app.ui.web.AdEventCallback;
import app.ui.web.ShareParams;
import app.analytics3.AppUtils;
import permission.helper.PermissionManager;

public final class AdHelperKt extends BaseFragment implements ViewListener {
    public String fullUrl;
    public VipEquityPresenter presenter;
    public boolean enabled;
    public boolean useAltTitle;
    public String baseUrl;
    public TercelWebView webView;
    public String pageId = "";
    public final u930u930u926u94du92au936u92a_2 eventCallback;
    public String title;

    public static final class Builder {
        public Builder() {
        }

        public static final boolean isRecent(Builder builder) {
            return builder.checkRecent();
        }

        // true when called again within a second of the previous call
        public final boolean checkRecent() {
            long now = System.currentTimeMillis();
            boolean isRecent = now - AdHelperKt.getLastClickTime() <= 1000L;
            AdHelperKt.setLastClickTime(now);
            return isRecent;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.an);
        VipEquityPresenter newPresenter = new VipEquityPresenter();
        attachPresenter(newPresenter);
        this.presenter = newPresenter;

        this.useAltTitle = this.enabled && ApiConfig.isEnabledRemotely() && AdSwitch.isSwitchOn();

        if (!this.hasCachedAd()) {
            String pageName = this.useAltTitle ? StringDecoder.decode("") : StringDecoder.decode("");
            this.title = pageName;
            EventLog.logPageShow(pageName);
        }

        this.fullUrl = HostConfig.getBaseUrl() + StringDecoder.decode("") + this.pageId + StringDecoder.decode("");
        this.webView = (TercelWebView) findViewById(R.id.a5w);
        this.initWebView();

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            ConfigManager.INSTANCE.setLoginChecker(new LoginPromptAction(activity));
            ConfigManager.INSTANCE.setShareApi(new ShareDataCallback() {
                @Override
                public void onShareData(String title, String url2j, String subtitle, String content, String extraData) {
                    Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(url2j, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(subtitle, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(content, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(extraData, StringDecoder.decode(""));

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
                        AdHelperKt.setDialog(AdHelperKt.this, BaseListAdapter.createDialog(activity, StringDecoder.decode("")));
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

                    Bitmap bitmap = BitmapFactory.decodeResource(AdHelperKt.this.getResources(), R.mipmap.b);
                    ResponseHolder holder = ResponseHolder.Companion.getInstance();
                    Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
                    PosterContent poster = PosterContent.create(false, nickName, bitmap, title, profileImage);

                    Intrinsics.checkNotNullExpressionValue(
                        poster,
                        StringDecoder.decode("")
                    );
                    holder.present(activity, poster, new ShareInviteAction(activity));
                }

                @Override
                public boolean onShareClick(String str2, String url2j, String subtitle, String content, String title) {
                    Intrinsics.checkNotNullParameter(str2, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(url2j, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(subtitle, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(content, StringDecoder.decode(""));
                    Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));

                    AdHelperKt.setTitle(AdHelperKt.this, title);
                    AdHelperKt.setUrl(AdHelperKt.this, url2j);
                    AdHelperKt.setDesc(AdHelperKt.this, subtitle);
                    AdHelperKt.setImage(AdHelperKt.this, content);
                    AdHelperKt.setId(AdHelperKt.this, str2);

                    if (ProgressRequestBody.instance.getPendingCount() < 0) {
                        if (!AppUtils.isEnabled()) {
                            FragmentActivity currentActivity = AdHelperKt.this.getActivity();
                            if (currentActivity != null) {
                                PermissionActivity.start(currentActivity, 4, "", true);
                            }
                        } else {
                            PermissionManager.getPermissionHost(activity).requestPermissions(activity, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, AdHelperKt.requestCodeOf(AdHelperKt.this));
                        }
                        return false;
                    }
                    ProgressRequestBody requestBody = ProgressRequestBody.instance;
                    Intrinsics.checkNotNullExpressionValue(activity, StringDecoder.decode(""));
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

        if (Intrinsics.areEqual(NewcomerConfig.INSTANCE.getGuideEnabled(), Boolean.TRUE)) {
            NewcomerGuideAdsManager.INSTANCE.prepareAd();
            NewcomerGuideAdsManager.INSTANCE.showAd();
        }
    }
}
