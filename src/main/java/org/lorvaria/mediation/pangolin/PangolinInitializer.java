/*
 * Starts the third-party ad SDK when the platform initializer runs. It reads the app key from the
 * shared configuration, picks one of two SDK configurations from a per-context check, and reports
 * the SDK's own outcome through SessionState. It then tells the caller it has finished. A missing
 * key stops everything before the SDK is touched.
 */
package org.lorvaria.mediation.pangolin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.analytics3.AppUtils;
import ads.event.params.SessionState;
import app.ads.sdk.AdInitializer;
import app.settings.AdBlockChecker;

import app.link.route.deeplink.StringDecoder;

public class PangolinInitializer implements AdInitializer {

    public static final String TAG = StringDecoder.decode("KR9VPiQPA008DA0DQzAfTzpYOwoOBlA7");

    @Override
    @SuppressLint("LongLogTag")
    public void initialize(@NonNull Context context, @Nullable final AdInitializer.InitCallback callback) {
        String appKey = PangolinConfiguration.getInstance().getAppKey();
        // For a null or empty key the caller gets onFailure, and neither TTAdSdk.init nor
        // onSuccess runs.
        if (Strings.isNullOrEmpty(appKey)) {
            if (null != callback) {
                callback.onFailure();
            }
            return;
        }
        // The result only decides which builder runs. Both builders share every option except
        // directDownloadNetworkType, which only the else branch sets.
        boolean allowAdPersonalization = AdBlockChecker.getInstance(context).isUnblocked(StringDecoder.decode("EQY="));
        // Captured once before either init call and passed to both outcome reports, so they share
        // one starting point on the elapsedRealtime clock.
        final long startTime = SystemClock.elapsedRealtime();
        if (allowAdPersonalization) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appKey)
                    .useTextureView(true)
                    .appName(TTAdManagerHolder.getAppName(AppUtils.getContext()))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(false)
                    .supportMultiProcess(false)
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // The success and failure reports use the same decoded event name and differ
                    // only in the flag string, "true" or "false".
                    SessionState.report("", "", startTime, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(true));
                }

                @Override
                public void fail(int code, String msg) {
                    // The detail joins the numeric code and the SDK message with a decoded
                    // separator. For example, code 4000 with message m gives "4000", then the
                    // separator, then m.
                    SessionState.reportWithMessage("", "", startTime, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(false),  code + StringDecoder.decode("Ww==") + msg);
                }
            });
        } else {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appKey)
                    .useTextureView(true)
                    .appName(TTAdManagerHolder.getAppName(AppUtils.getContext()))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(false)
                    .directDownloadNetworkType(4, 3, 5, 1, 2, 6)
                    .supportMultiProcess(false)
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    SessionState.report("", "", startTime, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(true));
                }

                @Override
                public void fail(int code, String msg) {
                    SessionState.reportWithMessage("", "", startTime, StringDecoder.decode("MQtXMgINA1ccAwgeUDQBCBBcJw=="), Boolean.toString(false), code + StringDecoder.decode("Ww==") + msg);
                }
            });
        }
        // This runs as soon as TTAdSdk.init returns, without waiting for the SDK callback, so
        // onSuccess can come before, or even alongside, a fail report.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
