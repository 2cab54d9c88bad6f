package app.sync;

import android.annotation.SuppressLint;
import android.content.Context;

import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("LongLogTag")
public final class PeriodicDlstTask extends ThrottledLoader {
    public final String tag;
    public long intervalMs;

    @Override
    public final String getTag() {
        return this.tag;
    }

    @Override
    public final boolean isEnabled() {
        return CloudSyncManager.isEnabled();
    }

    @Override
    public final long getIntervalMs() {
        return this.intervalMs;
    }

    @Override
    public final void onLoad(Request2 request) {
        if (!CloudSyncManager.isEnabled()) {
            this.loading = false;
            return;
        }
        List<FileRecord> records = CacheStore.getDirtyItems();
        if (records != null && !records.isEmpty()) {
            Animation2.apply(records, false);
        }
        this.saveTimestamp();
        this.loading = false;
    }

    public PeriodicDlstTask(Context context) {
        super(context);
        this.tag = "dlst";
        this.intervalMs = TimeUnit.MINUTES.toMillis(30L);
    }
}
