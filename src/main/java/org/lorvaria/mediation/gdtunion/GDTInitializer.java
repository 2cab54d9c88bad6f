/*
 * Starts the GDT SDK with the app key from GDTConfiguration and reports the outcome through an
 * optional callback.
 */
package org.lorvaria.mediation.gdtunion;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.qq.e.comm.managers.GDTAdSdk;

import app.ads.sdk.AdInitializer;

import app.link.route.deeplink.StringDecoder;

public class GDTInitializer implements AdInitializer {
    public static final String TAG = StringDecoder.decode("KR9VPiQPA008DA0DQzAfTy19AQ==");

    /**
     *  @param callback Future, network initialized notification. (Nullable)
     *  */
    @Override
    @SuppressLint("LongLogTag")
    public void initialize(@NonNull Context context,
                           @Nullable InitCallback callback) {
        // If no implementation class can be loaded, getInstance throws, and the exception leaves
        // this method without either callback running.
        String appKey = GDTConfiguration.getInstance().getAppKey();
        // A null or empty key means the SDK is never initialized, and only onFailure is reported.
        if(Strings.isNullOrEmpty(appKey)){
            if(callback != null){
                callback.onFailure();
            }
            return;
        }
        // onSuccess is signalled only after GDTAdSdk.init has returned.
        GDTAdSdk.init(context, appKey);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
