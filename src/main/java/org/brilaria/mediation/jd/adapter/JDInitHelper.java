/*
 * Sets up the JD ad SDK once its app id is known. init looks for the app id first in the cached
 * field, then in JDConfiguration, then in manifest metadata. It then marks the SDK as initialized,
 * starts an asynchronous OAID lookup and calls JadYunSdk.init with a config whose custom
 * controller reads the OAID from the shared supplier that the lookup fills in. Ad loaders check
 * getInitStatus before requesting ads.
 */
package org.brilaria.mediation.jd.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.concurrent.atomic.AtomicBoolean;

import org.brilaria.mediation.jd.JDConfiguration;

import app.ads.splash.MetaDataReader;

import app.link.route.deeplink.StringDecoder;

public class JDInitHelper {
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * Becomes true only after an app id is found, so a call made before an app id exists can be
     * retried later.
     */
    public static AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * The OAID callback in initOaid writes this and getOaid reads it; it stays null until a device
     * reports support.
     */
    public static IdSupplier mIdSupplier;
    /**
     * Kept across calls, so once it is resolved later calls skip both lookups.
     */
    public static String appId;

    public static boolean getInitStatus() {
        return isInit.get();
    }

    public static JadCustomController createCustomController() {
        return new JadCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseIP() {
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public String getOaid() {
                // The OAID lookup may not have called back yet when the SDK asks, so early calls
                // get an empty string.
                if (mIdSupplier != null) {
                    return mIdSupplier.getOAID();
                } else {
                    return "";
                }

            }

            @Override
            public String getDevImei() {
                return null;
            }

            @Override
            public String getIp() {
                return null;
            }

            @Override
            public JadLocation getJadLocation() {
                return null;
            }
        };
    }

    public static void init(Context applicationContext) {
        if (isInit.get()) {
            return;
        }
        // Lookup order is the cached value, then JDConfiguration, then application metadata.
        if (TextUtils.isEmpty(appId)) {
            appId = JDConfiguration.getInstance().getAppId();
            if (TextUtils.isEmpty(appId)) {
                appId = MetaDataReader.getMetaData(applicationContext, StringDecoder.decode(""));
            }
        }
        // Returning here leaves isInit false, so the next call, for example from onHulkAdLoad,
        // tries again.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The flag is set before the OAID and SDK setup, so repeat calls return at the first
        // check.
        isInit.set(true);
        initOaid(applicationContext);
        JadYunSdkConfig yunSdkConfig = new JadYunSdkConfig.Builder().setAppId(appId).setEnableLog(DEBUG).setCustomController(createCustomController()).build();
        // This cast requires the context's application context to be an Application.
        JadYunSdk.init((Application) applicationContext.getApplicationContext(), yunSdkConfig);
    }

    public static void initOaid(final Context applicationContext) {
        MdidSdkHelper.InitSdk(applicationContext, true, (isSupport, idSupplier) -> {
            // Only a non-null supplier that reports support is stored; otherwise mIdSupplier keeps
            // its earlier value.
            if (idSupplier != null) {
                if (idSupplier.isSupported()) {
                    JDInitHelper.mIdSupplier = idSupplier;
                }
            }
        });
    }
}
