package app.sync;

import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the local files of file records against their expected hashes, schedules download
 * tasks for records whose file is missing or differs, and reports the records that are already
 * up to date.
 */
public final class Animation2 {
    public static final Animation2 INSTANCE = new Animation2();

    /**
     * Processes a list of file records.
     *
     * Records whose file exists and matches the expected hash are marked synced, logged and
     * reported as completed. For all others a download task is scheduled unless one is already
     * registered for the record's key.
     *
     * @param records The file records to check.
     * @param overwrite Whether a task already registered for a record's key is cancelled, its files
     *                  deleted and the task removed before a new one is scheduled.
     */
    public static void process(List<FileRecord> records, boolean overwrite) {
        if (records == null || records.isEmpty()) return;
        ArrayList<FileRecord> completed = new ArrayList<>();

        for (final FileRecord record : records) {
            File file = record.getFile();
            boolean isIntact = false;

            if (file.exists()) {
                String actualHash = app.analytics.permission.HashHelper.hashOf(file);
                isIntact = kotlin.jvm.internal.Intrinsics.areEqual(record.id, actualHash);
            }

            if (!isIntact) {
                DownloadRequest request = new DownloadRequest(record);
                if (overwrite) {
                    TaskManager.Holder holder = TaskManager.HOLDER;
                    TaskManager manager = TaskManager.Holder.getInstance();
                    synchronized (TaskManager.lock) {
                        String taskKey = request.record.name;
                        DownloadTask existing = manager.tasks.get(taskKey);
                        if (existing != null) {
                            if (existing.status.get() != 16) {
                                existing.setStatus(16);
                            }
                            DownloadRequest existReq = existing.request;
                            File existingFile = existReq.record.getFile();
                            if (existingFile.exists()) {
                                existingFile.delete();
                            }
                            if (existReq.file.exists()) {
                                existReq.file.delete();
                            }
                            manager.tasks.remove(taskKey);
                        }
                        kotlin.Unit noValue = kotlin.Unit.INSTANCE;
                    }
                }

                TaskManager.Holder managerHolder = TaskManager.HOLDER;
                TaskManager manager = TaskManager.Holder.getInstance();
                DataTaskListener listener = new DataTaskListener() {
                    @Override
                    public void onSuccess() {
                        CacheStore cache = CacheStore.INSTANCE;
                        CacheStore.removeInProgress(record);
                        app.cache.base.CloudSyncManager cloudSync = app.cache.base.CloudSyncManager.INSTANCE;
                        app.cache.base.CloudSyncManager.markDone(record.name);
                        EventLogger eventLogger = EventLogger.INSTANCE;
                        String recordKey = record.name;
                        EventLogger.logFileEvent(recordKey, record.id, SystemClock.elapsedRealtime() - record.startTime, 2);
                    }

                    @Override
                    public void onFailure() {
                        CacheStore cache = CacheStore.INSTANCE;
                        CacheStore.removeInProgress(record);
                    }
                };

                String taskKey = request.record.name;
                DownloadTask existingTask = manager.tasks.get(taskKey);
                if (existingTask == null) {
                    DownloadTask newTask = new DownloadTask(request, listener);
                    manager.executor.execute(newTask);
                    manager.tasks.put(taskKey, newTask);
                }
            } else {
                completed.add(record);
                app.cache.base.CloudSyncManager cloudSync = app.cache.base.CloudSyncManager.INSTANCE;
                app.cache.base.CloudSyncManager.markDone(record.name);
                EventLogger eventLogger = EventLogger.INSTANCE;
                String recordKey = record.name;
                EventLogger.logFileEvent(recordKey, record.id, SystemClock.elapsedRealtime() - record.startTime, 3);
            }
        }

        CacheStore cacheStore = CacheStore.INSTANCE;
        CacheStore.reportCompleted(completed);
    }
}
