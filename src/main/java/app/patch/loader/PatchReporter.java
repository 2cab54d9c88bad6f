/*
 * Extends Tinker's default load reporter so that several load failures are also logged through
 * PatchUtils. Each log carries a decoded message key plus the relevant directory, status code or
 * exception message. Every override calls the base implementation first, so Tinker's default
 * handling is kept. The overrides that do no logging only delegate.
 */
package app.patch.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import app.link.route.deeplink.StringDecoder;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

@SuppressLint("LongLogTag")
public final class PatchReporter extends DefaultLoadReporter {

    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public final void onLoadInterpret(int status, Throwable throwable) {
        super.onLoadInterpret(status, throwable);
        // The exception message is passed as null when there is no throwable, so the log call
        // receives null in that case.
        PatchUtils.logWarning(StringDecoder.decode(""),
                throwable != null ? throwable.getMessage() : null);
    }

    @Override
    public final boolean retryPatch() {
        // Returns the base class's retry decision unchanged.
        boolean result = super.retryPatch();
        return result;
    }

    @Override
    public final void checkAndCleanPatch() {
        super.checkAndCleanPatch();
    }

    @Override
    public final void onLoadPackageCheckFail(File patchDirectory, int patchCopyStatus) {
        super.onLoadPackageCheckFail(patchDirectory, patchCopyStatus);
        // Logs the patch directory's absolute path together with the copy status as text.
        PatchUtils.logInfo(StringDecoder.decode(""), patchDirectory.getAbsolutePath(), String.valueOf(patchCopyStatus));
    }

    @Override
    public final void onLoadFileNotFound(File patchDirectory, int extractStatus, boolean isUpgradePatch) {
        super.onLoadFileNotFound(patchDirectory, extractStatus, isUpgradePatch);
        // Logs the directory path with the extract status; the upgrade flag is not logged.
        PatchUtils.logInfo(StringDecoder.decode(""), patchDirectory.getAbsolutePath(), String.valueOf(extractStatus));
    }

    @Override
    public final void onLoadPatchListenerReceiveFail(File file, int source) {
        super.onLoadPatchListenerReceiveFail(file, source);

        // Only the source code is logged here, not the file.
        PatchUtils.logWarning(StringDecoder.decode(""), String.valueOf(source));
    }

    @Override
    public final void onLoadException(Throwable throwable, int extractStatus) {
        super.onLoadException(throwable, extractStatus);
        // The status comes first here, followed by the throwable's message or null.
        PatchUtils.logInfo(StringDecoder.decode(""), String.valueOf(extractStatus), throwable != null ? throwable.getMessage() : null);
    }

    @Override
    public final void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchFile);
    }

    @Override
    public final void onLoadResult(File file, int status, long cost) {
        super.onLoadResult(file, status, cost);
    }

    @Override
    public final void onLoadPatchVersionChanged(String patchId, String version, File patchFile, String md5) {
        super.onLoadPatchVersionChanged(patchId, version, patchFile, md5);
    }

    @Override
    public final void onLoadFileMd5Mismatch(File patchDirectory, int patchCopyStatus) {
        super.onLoadFileMd5Mismatch(patchDirectory, patchCopyStatus);
    }
}
