package org.lorvaria.ssplib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Tells the ad library when an advertised app has been installed: each callback runs once, for its package; a recently downloaded one is offered to be opened. */
public final class SspAppInstallReceiver extends BroadcastReceiver {
    private static final Map<String, List<Function0<Unit>>> callbacks = new HashMap<>();
    private static SspAppInstallReceiver registered;

    public static synchronized void addInstallCallback(String packageName, Function0<Unit> callback) {
        List<Function0<Unit>> list = callbacks.get(packageName);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(packageName, list);
        }
        list.add(callback);
        if (registered == null) {
            registered = new SspAppInstallReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            ContextCompat.registerReceiver(SspSdk.Companion.getContext(), registered, filter, ContextCompat.RECEIVER_EXPORTED);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || data == null) {
            return;
        }
        List<Function0<Unit>> installed;
        synchronized (SspAppInstallReceiver.class) {
            installed = callbacks.remove(data.getSchemeSpecificPart());
        }
        OpenGuideManager.INSTANCE.openAppGuide(context, data.getSchemeSpecificPart());
        if (installed != null) {
            for (Function0<Unit> callback : installed) {
                callback.invoke();
            }
        }
    }
}
