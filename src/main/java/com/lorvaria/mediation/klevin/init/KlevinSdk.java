/*
 * Holds the process-wide Klevin SDK state shared by both adapters: the app key and a flag that
 * their load paths read. init claims the flag atomically so only the first caller goes on, then
 * resolves the key from the app info or the manifest metadata and starts KlevinManager. The flag
 * goes back to false when the key is empty, the SDK reports an error or setup throws, which lets a
 * later call retry.
 */
package com.lorvaria.mediation.klevin.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.splash.MetaDataReader;
import app.cache.DefaultAppInfo;

public class KlevinSdk {

    public static final String TAG = "Hulk.KlevinSdk";
    public static final boolean DEBUG = false;

    /**
     * Kept after the first non-empty lookup; getKlevinKey only searches while it is empty.
     */
    public static String klevinAppKey;

    public static AtomicBoolean isKlevinInit = new AtomicBoolean(false);

    public static void getKlevinKey(Context context) {
        if (TextUtils.isEmpty(klevinAppKey)) {
            // The app info's key wins; the manifest entry com.klevin.sdk.appKey is read only when
            // that key is empty.
            klevinAppKey = DefaultAppInfo.getInstance().getAppKey(); // AppInfo.getInstance(context): the app's info
            if (TextUtils.isEmpty(klevinAppKey)) {
                klevinAppKey = MetaDataReader.getMetaData(context, "com.klevin.sdk.appKey");
            }
        }
    }

    public synchronized static void init(Context context) {
        // getAndSet marks the flag before any work, so later callers return at once and
        // isKlevinInit() reports true from here on unless a later step resets it.
        if (isKlevinInit.getAndSet(true)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(klevinAppKey)) {
                getKlevinKey(context);
            }
            if (TextUtils.isEmpty(klevinAppKey)) {
                // Resetting the flag lets a later init retry once a key is available.
                isKlevinInit.set(false);
                return;
            }
            KlevinConfig config = new KlevinConfig.Builder().appId(
                            klevinAppKey).debugMode(DEBUG)
                    .directDownloadNetworkType(31)
                    .build();
            KlevinManager.init(context, config, new InitializationListener() {
                @Override
                public void onSuccess() {
                    isKlevinInit.set(true);
                }

                @Override
                public void onError(int i, String s) {
                    isKlevinInit.set(false);
                }

                @Override
                public void onIdentifier(boolean b, String oaid) {
                    if (b) {
                        Log.i(TAG, "oaid=" + oaid);
                    } else {
                        Log.e(TAG, "not support oaid");
                    }
                }
            });
        } catch (Exception e) {
            isKlevinInit.set(false);
        }
    }

    public static boolean isKlevinInit() {
        return isKlevinInit.get();
    }

}
