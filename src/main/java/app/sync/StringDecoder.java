package app.sync;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics3.AppUtils;
import app.device.identity.DeviceIds;
import app.cache.base.CloudSyncManager;

import bolts.Task;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StringDecoder extends BroadcastReceiver {

    public final EventHandler handler;
    public final AtomicBoolean scheduled;

    public StringDecoder(final EventHandler handler) {
        this.handler = handler;
        this.scheduled = new AtomicBoolean(false);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Drops intents whose extras cannot be deserialized.
        try {
            intent.getSerializableExtra("evs");
        } catch (Exception e) {
            return;
        }

        String action = intent.getAction();
        if (!AppUtils.isDebugEnabled()) {
            return;
        }

        if (Intrinsics.areEqual("GFYSPijCbQWv", action)) {
            Serializable serializable = intent.getSerializableExtra("evs");
            if (serializable != null && serializable instanceof HashMap) {
                HashMap evs = (HashMap) serializable;
                handler.sendMessage(handler.obtainMessage(2, evs));
            }
        } else if (Intrinsics.areEqual("kWFlikOHXXBbJWhlhTxBjqJbCFlO", action)) {
            Serializable serializable = intent.getSerializableExtra("evs");
            if (serializable != null && serializable instanceof HashMap) {
                HashMap evs = (HashMap) serializable;
                handler.sendMessage(handler.obtainMessage(3, evs));
            }
        } else if (TextUtils.equals("caTXSkJmLyJFratfsJBcOLyElBgNpotxhRJZ", action) || TextUtils.equals(CloudSyncManager.getLastAction(), action)) {
            Serializable serializable = intent.getSerializableExtra("ef");
            if (serializable != null && serializable instanceof ActivityOwner) {
                ActivityOwner assets = (ActivityOwner) serializable;
                CloudSyncManager.onFileReceived(assets);
            }
        } else if (TextUtils.equals("BrijMBlTbBndPlmN", action)) {
            handler.removeMessages(4);
            handler.sendEmptyMessage(4);
        } else if (TextUtils.equals("KBTjqdYEcnyhrfjwVLrQb", action)) {
            String ens = intent.getStringExtra("ens");
            if (ens != null) {
                handler.removeMessages(5);
                handler.sendMessage(handler.obtainMessage(5, ens));
            }
        } else if (TextUtils.equals(DeviceIds.TAGS_ACTION, action)) {
            CloudSyncManager.notifyEvent(ActivityOwner.USER_TAGS_UPDATED);
        } else if (TextUtils.equals(DeviceIds.Deferred.TAGS_ACTION, action) && !scheduled.get()) {
            Task.delay(3000).continueWith(TagsUpdatedNotifier.INSTANCE, Task.BACKGROUND_EXECUTOR);
            scheduled.set(true);
        }

    }
}
