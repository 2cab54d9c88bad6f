/*
 * Starts the Baidu ad SDK with the app key from BaiduConfiguration and reports the outcome through
 * the optional callback.
 */
package org.lorvaria.mediation.baidu;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.google.common.base.Strings;

import app.ads.sdk.AdInitializer;

import app.link.route.deeplink.StringDecoder;

public class BaiduInitializer implements AdInitializer {

    public static final String TAG = StringDecoder.decode("");

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context, @Nullable InitCallback callback) {
        // getInstance can throw here, in which case neither callback method runs.
        final String appKey = BaiduConfiguration.getInstance().getAppKey();
        // A null or empty key reports failure and returns before any SDK setup, so nothing is
        // initialized.
        if (Strings.isNullOrEmpty(appKey)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        BDAdConfig config = new BDAdConfig.Builder().setAppsid(appKey).build(context);
        config.init();
        // These flags are set after config.init() returns, and all four are switched on
        // unconditionally.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);

        MobadsPermissionSettings.setPermissionAppList(true);

        // Success is reported as soon as the calls above return; no completion signal from the SDK
        // is awaited.
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
