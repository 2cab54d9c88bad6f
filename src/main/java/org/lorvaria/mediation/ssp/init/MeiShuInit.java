package org.lorvaria.mediation.ssp.init;

import android.content.Context;

import org.lorvaria.ssplib.SspSdk;

import app.ads.splash.NameValue;

/**
 * Starts the app's own ad library (ssplib) for the MeiShu adapters, once, with the app's file
 * provider (its downloads are opened through it), and turns the library's errors into the
 * mediation's code and message.
 */
public final class MeiShuInit {
    private static volatile MeiShuInit instance;
    private final Context context;
    private boolean started;

    private MeiShuInit(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MeiShuInit getInstance(Context context) {
        if (instance == null) {
            synchronized (MeiShuInit.class) {
                if (instance == null) {
                    instance = new MeiShuInit(context);
                }
            }
        }
        return instance;
    }

    public synchronized void initSsp() {
        if (started) {
            return;
        }
        SspSdk.Companion.init(context, context.getPackageName() + ".fileprovider");
        started = true;
    }

    public static NameValue getErrorCode(int code, String message) {
        return new NameValue(String.valueOf(code), message);
    }
}
