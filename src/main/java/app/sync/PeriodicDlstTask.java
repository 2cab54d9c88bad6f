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
    public final String getKey() {
        return this.tag;
    }

    @Override
    public final boolean isEnabled() {
        return CloudSyncManager.isSyncEnabled();
    }

    @Override
    public final long getInterval() {
        return this.intervalMs;
    }

    @Override
    public final void doLoad(Request2 request) {
        if (!CloudSyncManager.isSyncEnabled()) {
            this.loading = false;
            return;
        }
        List<FileRecord> records = CacheStore.getTempRecords();
        if (records != null && !records.isEmpty()) {
            Animation2.process(records, false);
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
