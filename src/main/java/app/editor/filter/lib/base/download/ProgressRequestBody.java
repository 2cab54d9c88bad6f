package app.editor.filter.lib.base.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

import app.cartoon.filter.download.FilterDownloadCallback;
import app.cartoon.filter.download.FilterModel;

/**
 * A filter's download as the filter list follows it: progress, the finished download, the unpacked
 * files (info and filter) or the failure, for the filter it was made for.
 */
public abstract class ProgressRequestBody implements FilterDownloadCallback {
    public FilterModel model;
    public long startTime;
    public String pageName;

    public abstract void onComplete(File infoFile, File filterFile);

    public abstract void onCancel();

    public void setModel(FilterModel model) {
        this.model = model;
    }

    public FilterModel getModel() {
        return model;
    }

    public int getId() {
        return model == null ? 0 : model.id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void setFiles(File infoFile, File filterFile) {
        onComplete(infoFile, filterFile);
    }

    /** The package could not be unpacked. */
    @Override
    public void onError() {
        onCancel();
    }

    @Override
    public void onStart(BaseDownloadTask task) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onError(BaseDownloadTask task) {
    }
}
