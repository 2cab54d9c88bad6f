package sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.permission.HashHelper;
import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader;
import app.network.BaseParser;
import app.sync.ActivityOwner;
import app.sync.Animation2;
import app.sync.CacheStore;
import app.sync.EventEntry;
import app.sync.EventLogger;
import app.sync.FileRecord;
import app.sync.FileUtils;
import app.sync.PrefsHelper;
import app.sync.PropertiesSnapshot;
import app.sync.PropertyEntry;
import app.sync.Tag;
import app.sync.TagEntry;
import app.sync.TaskManager;
import app.sync.ValueTable;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressLint("LongLogTag")
/**
 * Reads the file-list answer: the list's fetch interval and tag records, and its files; a file whose
 * properties come inline (priority 1) and match its tag is written into files/cloud/ (CacheFileWriter).
 */
public final class AdEventListenerProvider extends BaseParser<Integer> {

    public final ThrottledLoader.Request2 request;
    public final long startTime;

    public AdEventListenerProvider(Context context, ThrottledLoader.Request2 request) {
        super(context);
        this.request = request;
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final Integer decode(ByteBuffer buffer) {
        Bundle bn;
        ValueTable table;
        Context context;
        short errorCode, fetchInterval;
        int fileCount, tagCount, eventCount, i;
        long publishTime, td;
        table = ValueTable.wrap(buffer);
        table.readHeader();
        errorCode = table.readErrorCode();
        fetchInterval = table.readFetchInterval();
        fileCount = table.readFileCount();
        tagCount = table.readItemCount();
        eventCount = table.getEntryCount();
        publishTime = table.readPublishTime();
        if (errorCode != 0) {
            td = SystemClock.elapsedRealtime() - this.startTime;
            EventLogger.logFetchResult(this.request, 0);
            return -1;
        }
        context = getContext();
        bn = new Bundle();
        bn.putLong("fsit", 60 * 1000L * fetchInterval);
        bn.putInt("fdc", fileCount);
        PrefsHelper.applyBundle(context, bn);
        List<Tag> list = new ArrayList<Tag>();
        for (i = 0; i < tagCount; ++i) {
            TagEntry t0 = table.getItem(i);
            list.add(new Tag(t0));
        }
        CacheStore.saveTags(list);
        if (this.request.owner != ActivityOwner.MANUAL_CHECK_APP_UPDATE
        ) {
            td = SystemClock.elapsedRealtime() - this.startTime;
            EventLogger.logFetchResult(this.request, list.size());
        }
        if (!CloudSyncManager.isSyncEnabled()) {
            return 0;
        }
        // "vld" 标记为真时，与现有缓存记录做比对
        boolean valid = PrefsHelper.getBoolean(getContext(), "vld");
        List<FileRecord> originalCacheFiles = new ArrayList<FileRecord>();
        if (valid) {
            List<FileRecord> cacheFiles = CacheStore.getFiles();
            if (cacheFiles != null) {
                originalCacheFiles.addAll(cacheFiles);
            }
        }
        List<FileRecord> items = new ArrayList<FileRecord>();
        List<FileRecord> localizableList = new ArrayList<FileRecord>();
        for (int m = 0; m < eventCount; ++m) {
            EventEntry event = table.getEvent(m);
            event.prepare();
            FileRecord record = new FileRecord(event, this.startTime);
            if (!isInCacheDir(record.name)) {
                continue;
            }
            int propertiesCount = event.propertyCount();
            boolean local = event.getPriority() == 1;
            boolean skipped = false;
            if (local) {
                Properties propertyList = new Properties();
                for (int n = 0; n < propertiesCount; ++n) {
                    PropertyEntry prop = event.getProperty(n);
                    propertyList.put(prop.getKey(), prop.getValue());
                }
                // 标签与属性计算结果一致时才异步写入
                String calculatedTag = TagBuilder.build(propertyList);
                if (TextUtils.equals(record.tag, calculatedTag)) {
                    PropertiesSnapshot snapshot = new PropertiesSnapshot(record, propertyList);
                    CacheStore.saveFile(record);
                    TaskManager taskManager = TaskManager.Holder.get();
                    taskManager.executor.execute(new CacheFileWriter(snapshot));
                    if (valid) {
                        FileRecord original = null;
                        for (FileRecord find : originalCacheFiles) {
                            if (Intrinsics.areEqual(find.name, record.name)) {
                                original = find;
                                break;
                            }
                        }
                        if (original != null) {
                            skipped = true;
                            originalCacheFiles.remove(original);
                        }
                    }
                } else {
                    record.status = 128;
                    CacheStore.saveFile(record);
                }
            }
            if (valid && !skipped) {
                File src = new File(FileUtils.getCacheDir(getContext()), record.name);
                if (src.exists()) {
                    Intrinsics.areEqual(HashHelper.hashOf(src), record.id);
                }
                FileRecord finding = null;
                for (FileRecord tmp : originalCacheFiles) {
                    if (Intrinsics.areEqual(tmp.name, record.name)
                            && Intrinsics.areEqual(tmp.id, record.id)) {
                        finding = tmp;
                        break;
                    }
                }
                if (finding != null) {
                    skipped = true;
                    originalCacheFiles.remove(finding);
                }
            }
            if (!skipped) {
                items.add(record);
                if (CloudSyncManager.isReceived(record.name)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action_s", "FU");
                    bundle.putString("source_s", EventLogger.sourceOf(this.request));
                    bundle.putString("name_s", record.name);
                    bundle.putString("id_s", record.id);
                    bundle.putLong("publish_time_l", record.publishTime);
                    bundle.putLong("receive_time_cost_l", record.publishTime == 0 ? 0 : publishTime - record.publishTime);
                    EventLogger.dispatch(bundle, false);
                }
                if ((record.flags & 1) == 1 && !local) {
                    localizableList.add(record);
                }
            }
        }
        if (valid) {
            PrefsHelper.putBoolean(getContext(), "vld", false);
            if (!originalCacheFiles.isEmpty()) {
                CacheStore.deleteFiles(originalCacheFiles);
                FileUtils.deleteFiles(getContext(), originalCacheFiles);
            }
        }
        CacheStore.updateFiles(items);
        Animation2.process(localizableList, true);
        return items.size();
    }

    private boolean isInCacheDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(FileUtils.getCacheDir(getContext()), ".").getCanonicalFile();
            File target = new File(FileUtils.getCacheDir(getContext()), name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
