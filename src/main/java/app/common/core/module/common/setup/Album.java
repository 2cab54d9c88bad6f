/*
 * Starts the push service and installs the handler that turns push messages into notifications and
 * reacts when they are clicked. All of this happens in Builder.start(), reached through the static
 * instance. It first checks AppContext.isEnabled(), then starts push through AppConfig, sets the
 * MessageBridge handler and finally registers a PushMessageHandler. When push is disabled, none of
 * these steps run.
 */
package app.common.core.module.common.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import sugar.LinkDispatcher;
import sugar.WebActivity;

import sdk.push.core.AppContext;

import app.common.core.module.face.PhotoPickerHelper;
import app.common.core.module.notification.ChannelHelper;
import app.message.core.core.AppConfig;
import app.push.core.handler.MessageBridge;
import app.message.core.core.push.PushMessageHandler;
import app.cache5.PushRegistrar;
import app.message.core.core.push.module.NotifyResources;

/**
 * Album：推送初始化入口，负责启动推送服务、提供通知资源并处理通知点击。
 */
public final class Album {
    public static final Builder instance = new Builder();

    public static final class Builder {

        public Builder() {
        }

        public final void start() {
            if (!AppContext.isEnabled()) {
                return;
            }

            AppConfig.startPush(
                PhotoPickerHelper.wrap("0"),
                PhotoPickerHelper.wrap("PUSH_APP_ID"),
                PhotoPickerHelper.wrap("0"),
                "https://push.example/v1/"
            );

            MessageBridge.setHandler(new PushRegistrar() {
                @Override
                public NotifyResources getNotifyResources(int notifyType) {
                    NotifyResources resources = new NotifyResources();
                    // The default icon is set before the switch, so any notify type outside the
                    // four cases still gets a small icon. Type 800000 resolves to this same icon.
                    resources.smallIcon = R.drawable.act;
                    // 按通知类型选择小图标
                    switch (notifyType) {
                        case 800000:
                            resources.smallIcon = R.drawable.act;
                            break;
                        case 900000:
                            resources.smallIcon = R.drawable.acy;
                            break;
                        case 1000000:
                            resources.smallIcon = R.drawable.acx;
                            break;
                        case 1100000:
                            resources.smallIcon = R.drawable.acw;
                            break;
                        default:
                            break;
                    }
                    resources.largeIcon = R.mipmap.b;
                    // Android 8.0 起通知需要渠道
                    if (Build.VERSION.SDK_INT >= 26) {
                        // The channel id is stored first because createChannel reads it back from
                        // resources.channelID. Below API 26 both channel fields are left unset.
                        resources.channelID = ChannelHelper.instance.getChannelId(notifyType);
                        ChannelHelper helper = ChannelHelper.instance;
                        Context context = CameraApp.Companion.getAppContext();
                        String channelId = resources.channelID;
                        resources.channel = helper.createChannel(context, channelId);
                    }
                    return resources;
                }

                @Override
                public void onNotificationClick(String title, String url, boolean isDeepLink, String mContactId) {
                    // Deep links go through LinkDispatcher with "push" as the source. Any other
                    // URL opens in WebActivity, with the title and URL passed as intent extras.
                    if (isDeepLink) {
                        LinkDispatcher.Launcher launcher = LinkDispatcher.launcher;
                        Context context = AppContext.getContext();
                        launcher.open(context, url, -1, "push", true);
                    } else {
                        Intent intent = new Intent(AppContext.getContext(), WebActivity.class);
                        // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK. Android
                        // requires this flag when startActivity is called from a context that is
                        // not an Activity.
                        intent.addFlags(268435456);
                        intent.putExtra("extra_title", title);
                        intent.putExtra("extra_url", url);
                        AppContext.getContext().startActivity(intent);
                    }
                }
            });

            AppConfig.register(new PushMessageHandler());
        }
    }
}
