package org.lorvaria.ssplib;

import android.content.Context;

import app.analytics3.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** The ad library's entry: the context it works in and the file provider its downloads are opened through. */
public final class SspSdk {
    public static final Companion Companion = new Companion(null);
    public static String fileProviderAuthority = "";
    private static Context sContext;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void init(Context context, String providerAuthority) {
            sContext = context.getApplicationContext();
            fileProviderAuthority = providerAuthority == null ? "" : providerAuthority;
        }

        /** The context given to init, else the application's. */
        public final Context getContext() {
            return sContext != null ? sContext : AppUtils.getContext();
        }
    }
}
