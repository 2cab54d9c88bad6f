/*
 * Base for sticker download callbacks: a caller sets the resource, report key and start time, then
 * the download library drives the callbacks. Subclasses handle preparation, completion and the
 * unpacked front, back and folder files, while a failure is reported here as a statistics event.
 */
package app.effect.panel;

import java.io.File;

import app.stats.events.StatEventsKt;

/**
 * 下载任务基类
 * 下载失败时上报统计信息
 */
public abstract class BaseDownloadTask implements AdHelperKt {


    /**
     * 开始下载时间
     */
    public long startTime;

    public StickerResource resource;

    public String reportKey;


    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public abstract void onPrepare();

    @Override
    public void onFailed(com.liulishuo.filedownloader.BaseDownloadTask task) {
        // Without a resource there is no id to report, so the failure is dropped and no event is
        // sent.
        if (this.resource == null)
            return;
        // Integer division gives whole seconds, so 2500 ms becomes 2; if setStartTime was never
        // called, startTime is 0 and this becomes seconds since the epoch.
        long duration = (System.currentTimeMillis() - this.startTime) / 1000;
        StatEventsKt.sendDetailedEvent("spiral_download", this.resource.getId(), (long) task.getSmallFileTotalBytes(), duration, reportKey, "error", null, null, null, null, null, null, null, 8128, null);
    }
    @Override
    public abstract void onCompleted(com.liulishuo.filedownloader.BaseDownloadTask task);
    public abstract void onFilesReady(File front, File back, File folder);
    public final StickerResource getResource(){
        return this.resource;
    }

    public final void setReportKey(String reportKey) {
        this.reportKey = reportKey;
    }

    public final void setResource(StickerResource resource) {
        this.resource = resource;
    }

    @Override
    public StickerResource getCurrentItem() {
        return resource;
    }

    @Override
    public void onStartDownload(StickerResource item) {
        resource = item;
    }

}
