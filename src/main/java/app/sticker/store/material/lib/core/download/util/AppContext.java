/*
 * Starts a material download unless a settings check reports it as blocked, forwards every
 * download event to the caller's callback, and reports the outcome with its timing. download runs
 * the null and block checks, then startDownload passes the bean's id, url and type to
 * AppConfig.download inside a wrapping callback. The wrapper records the start time in onStart.
 * onError and onSuccess both send MaterialReporter a type code, the url, the elapsed milliseconds,
 * a status string, the source and the size. On success, saveMaterial also runs on a background
 * task to hand the downloaded file path to AdEventCallback.onMaterialReady.
 */
package app.sticker.store.material.lib.core.download.util;

import android.content.Context;

import java.util.concurrent.Callable;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.sticker.store.material.lib.core.download.bean.MaterialBean;
import app.sticker.store.material.lib.core.download.bean.MaterialType;
import app.sticker.store.material.lib.core.helper.AdEventCallback;
import app.sticker.store.cache.AdManager;
import app.sticker.store.material.lib.core.helper.MaterialReporter;
import app.sticker.store.material.lib.net.AppConfig;
import app.download.task.DownloadCallback;
import app.transfer.task.DownloadTask;

/**
 * MaterialDownloadUtil
 */
public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    /**
     * This method does no null or block checks of its own, so calling it directly skips the
     * settings check in download.
     */
    public final void startDownload(Context context, MaterialBean materialBean, DownloadCallback callback, String fromSource) {
        new AppConfig(context).download( materialBean.getId(), materialBean.getUrl(), materialBean.getType(), new DownloadCallback() {
            // Written in onStart and read by onError and onSuccess; if onStart never ran it stays
            // 0, so the reported duration becomes the current epoch time in milliseconds.
            private long startTime;

            @Override
            public void onProgress(int it) {
                  callback.onProgress(it);

            }

            @Override
            public void onStart(
                    DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                callback.onStart(task);
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onError(
                    DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                callback.onError(task);
                // The report code defaults to getType(), and STATUS and CUTOUT_FOREGROUND use
                // fixed codes instead; onSuccess repeats this mapping, so both must change
                // together.
                int fType = materialBean.getType();
                if (materialBean.getMaterialType() == MaterialType.STATUS) {
                    fType = 9007;
                } else if (materialBean.getMaterialType() == MaterialType.CUTOUT_FOREGROUND) {
                    fType = 8020;
                }
                MaterialReporter.report(context, fType, materialBean.getUrl(), System.currentTimeMillis() - startTime, "err", fromSource, String.valueOf(materialBean.getSize()));
            }

            @Override
            public void onSuccess(
                    DownloadTask task) {

                // The path is boxed so the background lambda can capture it; saveMaterial reads
                // its element.
                final Ref.ObjectRef<String> filePath = new Ref.ObjectRef<>();
                Intrinsics.checkNotNullParameter(task, "task");
                filePath.element = task.getTargetFilePath();
                // The task is not awaited, so callback.onSuccess and the report may run before
                // onMaterialReady.
                Task.callInBackground((Callable<Unit>)() -> saveMaterial(context, filePath, materialBean));
                callback.onSuccess(task);

               int fType = materialBean.getType();
                if (materialBean.getMaterialType() == MaterialType.STATUS) {
                    fType = 9007;
                } else if (materialBean.getMaterialType() == MaterialType.CUTOUT_FOREGROUND) {
                    fType = 8020;
                }
                MaterialReporter.report(context, fType, materialBean.getUrl(), System.currentTimeMillis() - startTime, "200", fromSource, String.valueOf(materialBean.getSize()));
            }
        });
    }


    public final void download(final Context context, final MaterialBean materialBean, String fromSource, final DownloadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(materialBean, "materialBean");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Intrinsics.checkNotNullParameter(callback, "callback");
        boolean blocked = AdManager.INSTANCE.getSettings().isBlocked(context);

        // When blocked, no callback method is ever invoked, so callers get no start, error or
        // success signal.
        if (blocked) return;

        startDownload(context, materialBean, callback, fromSource);
    }

    private final Unit saveMaterial(Context context, Ref.ObjectRef<String> filePath, MaterialBean materialBean) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(filePath, "$filePath");
        Intrinsics.checkNotNullParameter(materialBean, "$materialBean");
        String path = filePath.element;
        // A null target path throws here on the background task, before onMaterialReady is
        // reached.
        Intrinsics.checkNotNullExpressionValue(path, "filePath");
        AdEventCallback.INSTANCE.onMaterialReady(context, path, materialBean);
        return Unit.INSTANCE;
    }
}
