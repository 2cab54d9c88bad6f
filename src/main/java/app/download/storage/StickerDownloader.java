/*
 * Downloads a sticker through DownloadHelper and relays the download's events to a caller-supplied
 * listener. Each start wraps the listener in an anonymous adapter that clamps progress to 0–100
 * and times the download from onStart. On error or success the adapter reports to ReportManager.
 * On success it also saves the file on a background task, posts a DownLoadMessage on EventBus,
 * then forces progress to 100 before forwarding onSuccess. download handles StickerInfo and
 * downloadStore handles StoreBean, and both first check AdManager's download gate. The listener
 * lives in one shared field that the adapters read at each event.
 */
package app.download.storage;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

import app.download.DownLoadMessage;
import app.sticker.store.cache.AdManager;
import app.core.feature.sticker.download.data.manager.CountingInputStream;
import app.sticker.store.cache.ReportManager;
import app.sticker.store.cache.TopicStickerStore;
import app.core.feature.sticker.download.data.sticker.model.StickerInfo;
import app.core.feature.sticker.download.data.store.StoreBean;
import app.download.task.DownloadCallback;
import app.download.task.DownloadHelper;
import app.downloader.Builder.Callback2;

/**
 * 贴纸下载器
 */
public final class StickerDownloader {
    
    /**
     * Listener of the most recent start, shared by every adapter this instance creates. Adapters
     * read it through getCallback at each event rather than capturing it, so a later start
     * redirects events of downloads already running, and clearing it silences them. It may be
     * null, and every forward checks for that.
     */
    public DownloadCallback callback;
    
    /**
     * 下载贴纸
     */
    public final void download(Context context, StickerInfo stickerInfo, String source, DownloadCallback downloadCallback) {
        // These checks throw on a null context or stickerInfo; source and downloadDownloadCallback
        // are not checked and may be null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(stickerInfo, "stickerInfo");
        // When the gate blocks, the method returns without calling the listener, so the caller
        // receives neither onStart nor onError.
        if (AdManager.instance.getDownloadGate().isDownloadBlocked(context, "download_page")) {
            return;
        }
        startDownload(context, stickerInfo, source, downloadCallback);
    }
    
    /**
     * 清除回调
     */
    public final void clearCallback() {
        // Only forwarding stops: a running adapter still reports, saves the file and posts the
        // EventBus message.
        this.callback = null;
    }
    
    public final DownloadCallback getCallback() {
        return this.callback;
    }
    
    /**
     * 开始下载
     */
    public final void startDownload(Context context, StickerInfo stickerInfo, String source, DownloadCallback callback) {
        // Set before DownloadHelper starts, so events fired right away already reach this
        // listener.
        this.callback = callback;
        DownloadHelper downloadHelper = new DownloadHelper(context);
        final DownloadCallback downloadCallback = new DownloadCallback() {
            // Assigned only in onStart; if onError or onSuccess arrives without onStart, the
            // reported duration is measured from zero, which is roughly the current epoch time in
            // milliseconds.
            public long startTime;
            
            @Override
            public void onProgress(int progress) {
                // Out-of-range values are clamped rather than dropped, for example -5 becomes 0,
                // 130 becomes 100 and 42 passes unchanged.
                if (progress < 0) {
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(0);
                    }
                } else if (progress > 100) {
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(100);
                    }
                } else {
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(progress);
                    }
                }
            }
            
            @Override
            public void onStart(Callback2 task) {
                Intrinsics.checkNotNullParameter(task, "task");
                DownloadCallback localCallback = StickerDownloader.this.getCallback();
                if (localCallback != null) {
                    localCallback.onStart(task);
                }
                this.startTime = System.currentTimeMillis();
            }
            
            @Override
            public void onError(Callback2 task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // Reports type, size, elapsed milliseconds, the "err" status, source and the code
                // as a string; the report happens whether or not a listener is set.
                ReportManager.instance.report(context, stickerInfo.getType(), stickerInfo.getSize(), System.currentTimeMillis() - this.startTime, "err", source, String.valueOf(stickerInfo.getCode()));
                DownloadCallback localCallback = StickerDownloader.this.getCallback();
                if (localCallback != null) {
                    localCallback.onError(task);
                }
            }
            
            @Override
            public void onSuccess(Callback2 task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // The path is read once from the task and held in a Ref so the background lambda
                // and the later lines use the same value.
                Ref.ObjectRef filePath = new Ref.ObjectRef();
                filePath.element = task.getTargetFilePath();
                // The save is not awaited, so the report, the EventBus message and onSuccess can
                // fire before the sticker is actually stored.
                Task.callInBackground(() -> {
                    TopicStickerStore.instance.saveSticker(context, (String) filePath.element, stickerInfo);
                    return Unit.INSTANCE;
                });
                ReportManager.instance.report(context, stickerInfo.getType(), stickerInfo.getSize(), System.currentTimeMillis() - this.startTime, "200", source, String.valueOf(stickerInfo.getCode()));
                EventBus.getDefault().post(new DownLoadMessage(stickerInfo.getType(), stickerInfo.getName(), stickerInfo.getSize(), (String) filePath.element));
                DownloadCallback localCallback = StickerDownloader.this.getCallback();
                if (localCallback != null) {
                    // Progress 100 is sent before onSuccess even if the last progress event was
                    // lower.
                    localCallback.onProgress(100);
                }
                
                DownloadCallback localCallback2 = StickerDownloader.this.getCallback();
                if (localCallback2 != null) {
                    localCallback2.onSuccess(task);
                }
            }
        };
        // StickerInfo's id, size and type are passed, in that order, as the download parameters.
        downloadHelper.download(stickerInfo.getId(), stickerInfo.getSize(), stickerInfo.getType(), downloadCallback);
    }
    
    /**
     * 开始贴纸下载
     */
    public final void startStickerDownload(Context context, StoreBean stickerInfo, String source, DownloadCallback callback) {
        // Mirrors startDownload for a StoreBean: reports pass getId where startDownload passes
        // getSize, and DownloadHelper receives origin, id and type.
        this.callback = callback;
        DownloadHelper downloadHelper = new DownloadHelper(context);
        final DownloadCallback downloadCallback = new DownloadCallback() {
            public long startTime;
            
            // The continuation lambda reads the start time through this getter; inside a Java
            // lambda, this still refers to the adapter, so it reads the same field.
            public final long getStartTime() {
                return this.startTime;
            }
            
            @Override
            public void onProgress(int progress) {
                if (progress < 0) {
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(0);
                    }
                } else if (progress > 100) {
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(100);
                    }
                } else {
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(progress);
                    }
                }
            }
            
            @Override
            public void onStart(Callback2 task) {
                Intrinsics.checkNotNullParameter(task, "task");
                DownloadCallback localCallback = StickerDownloader.this.getCallback();
                if (localCallback != null) {
                    localCallback.onStart(task);
                }
                this.startTime = System.currentTimeMillis();
            }
            
            @Override
            public void onError(Callback2 task) {
                Intrinsics.checkNotNullParameter(task, "task");
                ReportManager.instance.report(context, stickerInfo.getType(), stickerInfo.getId(), System.currentTimeMillis() - this.startTime, "err", source, String.valueOf(stickerInfo.getCode()));
                DownloadCallback localCallback = StickerDownloader.this.getCallback();
                if (localCallback != null) {
                    localCallback.onError(task);
                }
            }
            
            @Override
            public void onSuccess(Callback2 task) {
                Intrinsics.checkNotNullParameter(task, "task");
                Ref.ObjectRef filePath = new Ref.ObjectRef();
                filePath.element = task.getTargetFilePath();
                // 该类型先在后台处理下载文件，再回到主线程检查文件后保存
                if (stickerInfo.getType() == 1100000) {
                    // The background step runs on the downloaded path; bolts continueWith runs its
                    // continuation whether this task succeeds or fails.
                    Task deleteTask = Task.callInBackground(() -> {
                        CountingInputStream.instance.delete((String) filePath.element);
                        return Unit.INSTANCE;
                    });
                    final StickerDownloader downloader = StickerDownloader.this;
                    deleteTask.continueWith((Continuation) (Continuation<Void, Object>) (task2 -> {
                        CountingInputStream countingInputStream = CountingInputStream.instance;
                        String path = (String) filePath.element;
                        Intrinsics.checkNotNull(path, "filePath");
                        // Success depends on isCached for the absolute path of the file that
                        // getFile derives from the download path. If that check is false, nothing
                        // is saved and no success is reported.
                        String fileTemp = countingInputStream.getFile(path).getAbsolutePath();
                        if (CountingInputStream.instance.isCached(fileTemp)) {
                            Task.callInBackground(() -> {
                                TopicStickerStore.instance.saveStoreSticker(context, (String) filePath.element, stickerInfo);
                                return Unit.INSTANCE;
                            });
                            // Duration is computed on the UI thread after the background step, so
                            // it includes that step's time.
                            ReportManager.instance.report(context, stickerInfo.getType(), stickerInfo.getId(), System.currentTimeMillis() - this.getStartTime(), "200", source, String.valueOf(stickerInfo.getCode()));
                            EventBus.getDefault().post(new DownLoadMessage(stickerInfo.getType(), stickerInfo.getTitle(), stickerInfo.getId(), (String) filePath.element));
                            DownloadCallback localCallback = downloader.getCallback();
                            if (localCallback != null) {
                                localCallback.onProgress(100);
                            }
                            
                            DownloadCallback localCallback2 = downloader.getCallback();
                            // With no listener the continuation returns null; its result is not
                            // read anywhere.
                            if (localCallback2 == null) {
                                return null;
                            }
                            localCallback2.onSuccess(task);
                            return Unit.INSTANCE;
                        } else {
                            // A download that finished at the transport level ends as an error
                            // here: this adapter's onError reports "err" and forwards onError, and
                            // progress 100 is never sent.
                            this.onError(task);
                            return Unit.INSTANCE;
                        }
                    }), Task.UI_THREAD_EXECUTOR);
                } else {
                    // Other types follow the same path as startDownload, except that
                    // saveStoreSticker is used and the path is not checked before success is
                    // reported.
                    Task.callInBackground(() -> {
                        TopicStickerStore.instance.saveStoreSticker(context, (String) filePath.element, stickerInfo);
                        return Unit.INSTANCE;
                    });
                    ReportManager.instance.report(context, stickerInfo.getType(), stickerInfo.getId(), System.currentTimeMillis() - this.startTime, "200", source, String.valueOf(stickerInfo.getCode()));
                    EventBus.getDefault().post(new DownLoadMessage(stickerInfo.getType(), stickerInfo.getTitle(), stickerInfo.getId(), (String) filePath.element));
                    DownloadCallback localCallback = StickerDownloader.this.getCallback();
                    if (localCallback != null) {
                        localCallback.onProgress(100);
                    }
                    DownloadCallback localCallback2 = StickerDownloader.this.getCallback();
                    if (localCallback2 != null) {
                        localCallback2.onSuccess(task);
                    }
                }
            }
        };
        // The adapter is the only listener DownloadHelper gets; the caller's callback is reached
        // solely through the shared field.
        downloadHelper.download(stickerInfo.getOrigin(), stickerInfo.getId(), stickerInfo.getType(), downloadCallback);
    }
    
    /**
     * 下载商店贴纸
     */
    public final void downloadStore(Context context, StoreBean storeBean, String source, DownloadCallback downloadCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storeBean, "storeBean");
        // Same gate as download: a blocked request returns without any callback, so the caller's
        // listener never learns the download did not start.
        if (AdManager.instance.getDownloadGate().isDownloadBlocked(context, "download_page")) {
            return;
        }
        startStickerDownload(context, storeBean, source, downloadCallback);
    }
}
