/*
 * Initializes the KsAdSDK ad SDK from a configured app key and reports the outcome through an
 * optional callback. When the key is missing, it skips all setup. Otherwise it builds the SDK
 * config, initializes the SDK, turns on both recommendation flags, enables AdSdk, broadcasts an
 * intent, and then signals success.
 */
package org.lorvaria.mediation.kwad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.ads.sdk.AdInitializer;
import ads.fullscreen.AdSdk;
import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public class KwadInitializer implements AdInitializer {

    public static final String TAG = StringDecoder.decode("");

    @Override
    @SuppressLint("LongLogTag")
    public void initialize(@NonNull Context context, @Nullable InitCallback callback) {

        String appId = KwadConfiguration.getInstance().getAppKey();

        // A null or empty key fails fast: onFailure fires, and neither SDK init, AdSdk.setEnabled
        // nor the broadcast runs.
        if (Strings.isNullOrEmpty(appId)) {
            if (null != callback) {
                callback.onFailure();
            }
            return;
        }

        SdkConfig sdkConfig =
                new SdkConfig.Builder()
                        .appId(appId)
                        .appName(AppUtils.getAppName())
                        .showNotification(true) // 是否在通知栏显示下载通知
                        .debug(false) // 是否开启sdk的debug日志输出
                        .build();
        // 初始化SDK
        KsAdSDK.init(context, sdkConfig);
        //开启个性化推荐
        KsAdSDK.setPersonalRecommend(true);
        //开启程序化推荐
        KsAdSDK.setProgrammaticRecommend(true);

        AdSdk.setEnabled(true);

        final Intent kwadIntent = new Intent(StringDecoder.decode(""));
        context.sendBroadcast(kwadIntent);


        // Success is reported synchronously, once every call above has returned without throwing.
        if (null != callback) {
            callback.onSuccess();
        }
    }
}
