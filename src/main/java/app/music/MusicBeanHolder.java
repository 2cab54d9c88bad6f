/*
 * Wraps a music record as a download listener. Its start, failure, completion and progress
 * callbacks all do nothing, so it only carries the record alongside a download.
 */
package app.music;

import app.download.task.DownloadCallback;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class MusicBeanHolder implements DownloadCallback {
    public final MusicRecord bean;

    public MusicBeanHolder(MusicRecord bean) {
        this.bean = bean;
    }

    public final MusicRecord getBean() {
        return this.bean;
    }

    @Override
    public void onStarted(BaseDownloadTask task) {
    }

    @Override
    public void onFailed(BaseDownloadTask task) {
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
    }

    @Override
    public void onProgress(int percent) {
    }
}
