package app.sync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.analytics3.AppUtils;
import app.cache.base.CloudSyncManager;

/**
 * The handler the sync's debug receiver (StringDecoder) posts its requests to: 4 is a manual update check
 * (the file-list loader asks now and its answer is broadcast). The other requests (2 and 3: asset maps and
 * counts, 5: a tag) belong to the other version's store (app/sync/AdManager.kt, out of the build), which no
 * file in the build holds, so they are dropped.
 */
public class EventHandler extends Handler {
    public EventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            CloudSyncManager.checkAppUpdate(AppUtils.getContext());
        }
    }
}
