package sync;

import android.os.Bundle;
import android.os.SystemClock;

import app.cache.base.CloudSyncManager;
import app.common.io.FileUtils.IoUtils;
import app.sync.CacheStore;
import app.sync.EventLogger;
import app.sync.PropertiesSnapshot;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步写入缓存文件的任务
 */
public final class CacheFileWriter implements Runnable {

    public final AtomicInteger state;
    public final PropertiesSnapshot snapshot;

    public CacheFileWriter(PropertiesSnapshot snapshot) {
        this.snapshot = snapshot;
        this.state = new AtomicInteger(1);
    }

    public final void setState(int newState) {
        if (newState == state.get()) {
            return;
        }
        state.set(newState);

        switch (newState) {
        case 64:
            snapshot.record.status = 64;
            snapshot.record.displayName = snapshot.record.file().getAbsolutePath();
            CacheStore.saveFile(snapshot.record);
            break;

        case 128:
            snapshot.record.status = 128;
            CacheStore.saveFile(snapshot.record);
            break;

        default:
            break;

        }
    }

    @Override
    public final void run() {
        int fields = 0;
        long duration = 0;
        String name = null, id = null;
        File file = snapshot.snapshot;
        long startTime = SystemClock.elapsedRealtime();
        FileWriter writer = null;

        setState(2);

        // 删除相关的文件
        if (file.exists()) {
            file.delete();
        } else {
            File folder = file.getParentFile();
            if (null != folder) {
                folder.mkdirs();
            }
        }

        if (null == snapshot.properties) {
            return;
        }

        // 写属性文件
        try {
            writer = new FileWriter(file);
            String comments = "保存文件" + snapshot.record.name;
            snapshot.properties.store(writer, comments);

            if (state.get() == 2) {
                fields = 1;
            }
        } catch (Exception e) {
            setState(128);
        } finally {
            IoUtils.close(writer);
        }

        // 写入属性文件的统计
        name = snapshot.record.name;
        id = snapshot.record.id;
        duration = SystemClock.elapsedRealtime() - startTime;
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FW");
        bundle.putString("name_s", name);
        bundle.putInt("number_l", fields);
        bundle.putString("id_s", id);
        bundle.putLong("duration_l", duration);
        EventLogger.dispatch(bundle, true);

        if (fields != 0) {
            // 移动到目标文件
            File apk = snapshot.record.file();
            if (apk.exists()) {
                apk.delete();
            }

            file.renameTo(apk);

            setState(64);

            // 记录 file download
            CloudSyncManager.markDone(snapshot.record.name);

            // 记录回传事件
            EventLogger.logFileEvent(
                    snapshot.record.name,
                    snapshot.record.id,
                    SystemClock.elapsedRealtime() - snapshot.record.startTime,
                    1);
        }

        // 删除临时属性文件
        file.delete();
    }

}
