/*
 * Tracks a filter model, an event tag and a start time so that download callbacks can report a
 * filter_download stat event. onCompleted and onFailed both compute elapsed whole seconds from
 * startTime and send the model id and the small-file byte count, and subclasses supply
 * onFilesReady and onRelease. Callers should set the model, tag and start time before the download
 * finishes, because a null model makes both callbacks send nothing.
 */
package app.cartoon.filter.download;

import java.io.File;

import app.download.task.DownloadCallback;
import app.stats.events.StatEventsKt;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Base for downloadable filters; reports the download result of its filter model.
 */

public abstract class DownloadFilterBase implements DownloadCallback {
    public FilterModel model;
    /**
     * The event tag for download event reporting.
     */
    public String eventTag;
    public long startTime;

    public final void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    @Override
    public void onFailed(BaseDownloadTask task) {
        FilterModel currentModel = this.model;
        if (currentModel == null) {
            return;
        }
        // Integer division truncates to whole seconds, so 2500 ms elapsed reports 2.
        long elapseSeconds = (System.currentTimeMillis() - startTime) / 1000;
        StatEventsKt.sendDetailedEvent("filter_download", String.valueOf(currentModel.id), (long) task.getSmallFileTotalBytes(), elapseSeconds, eventTag, "error", null, null, null, null, null, null, null, 8128, null);
    }

    /**
     * Returns 0 when no model is set, so callers cannot tell that case apart from a model whose id
     * is 0.
     */
    public final int getId() {
        FilterModel currentModel = model;
        if (currentModel == null) {
            return 0;
        }
        return currentModel.id;
    }

    public final FilterModel getModel() {
        return this.model;
    }

    public final void setModel(FilterModel filterModel) {
        this.model = filterModel;
    }

    public final void setStartTime(long elapsedRealtime) {
        this.startTime = elapsedRealtime;
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
        FilterModel currentModel = this.model;
        if (currentModel == null) {
            return;
        }
        long elapseSeconds = (System.currentTimeMillis() - startTime) / 1000;
        // Unlike the failure event, the success event also carries the "200" status string.
        StatEventsKt.sendDetailedEvent("filter_download", String.valueOf(currentModel.id), (long) task.getSmallFileTotalBytes(), elapseSeconds, eventTag, "ok", "200", null, null, null, null, null, null, 8064, null);
    }

    public abstract void onFilesReady(File smallFile, File bigFile);
    public abstract void onRelease();
}
