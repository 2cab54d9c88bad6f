package org.lorvaria.ssplib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs what a finished download's notification does when it is tapped (open the downloaded file),
 * or, for a download that is not finished, the other callback.
 */
public final class SspFileDownloadReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_CLICK = "org.lorvaria.ssplib.DOWNLOAD_NOTIFICATION_CLICK";
    public static final String EXTRA_DOWNLOAD_ID = "download_id";
    public static final String EXTRA_FINISHED = "finished";

    private static final Map<Long, Function0<Unit>[]> callbacks = new HashMap<>();
    private static SspFileDownloadReceiver registered;

    @SuppressWarnings("unchecked")
    public static synchronized void addDownloadCallback(Context context, long downloadId, Function0<Unit> onFinishedClick, Function0<Unit> onRunningClick) {
        callbacks.put(downloadId, new Function0[]{onFinishedClick, onRunningClick});
        if (registered == null) {
            registered = new SspFileDownloadReceiver();
            ContextCompat.registerReceiver(context.getApplicationContext(), registered, new IntentFilter(ACTION_NOTIFICATION_CLICK), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(EXTRA_DOWNLOAD_ID, -1L);
        Function0<Unit>[] pair;
        synchronized (SspFileDownloadReceiver.class) {
            pair = callbacks.get(id);
        }
        if (pair != null) {
            pair[intent.getBooleanExtra(EXTRA_FINISHED, false) ? 0 : 1].invoke();
        }
    }
}
