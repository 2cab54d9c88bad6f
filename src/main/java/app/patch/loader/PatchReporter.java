package app.patch.loader;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import app.link.route.deeplink.StringDecoder;
import vendor.hotfix.patching.lib.reporter.DefaultPatchReporter;

@SuppressLint("LongLogTag")
public final class PatchReporter extends DefaultPatchReporter {

    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public final void onLoadFailed(int status, Throwable throwable) {
        super.onLoadFailed(status, throwable);
        PatchUtils.logWarning(StringDecoder.decode(""),
                throwable != null ? throwable.getMessage() : null);
    }

    @Override
    public final boolean isActive() {
        boolean result = super.isActive();
        return result;
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    @Override
    public final void onPatchCopied(File patchDirectory, int patchCopyStatus) {
        super.onPatchCopied(patchDirectory, patchCopyStatus);
        PatchUtils.logInfo(StringDecoder.decode(""), patchDirectory.getAbsolutePath(), String.valueOf(patchCopyStatus));
    }

    @Override
    public final void onPatchExtracted(File patchDirectory, int extractStatus, boolean isUpgradePatch) {
        super.onPatchExtracted(patchDirectory, extractStatus, isUpgradePatch);
        PatchUtils.logInfo(StringDecoder.decode(""), patchDirectory.getAbsolutePath(), String.valueOf(extractStatus));
    }

    @Override
    public final void onPatchReceived(File file, int source) {
        super.onPatchReceived(file, source);

        PatchUtils.logWarning(StringDecoder.decode(""), String.valueOf(source));
    }

    @Override
    public final void onExtractException(Throwable throwable, int extractStatus) {
        super.onExtractException(throwable, extractStatus);
        PatchUtils.logInfo(StringDecoder.decode(""), String.valueOf(extractStatus), throwable != null ? throwable.getMessage() : null);
    }

    @Override
    public final void onVersionChanged(String oldVersion, String newVersion, File patchFile) {
        super.onVersionChanged(oldVersion, newVersion, patchFile);
    }

    @Override
    public final void onLoadResult(File file, int status, long cost) {
        super.onLoadResult(file, status, cost);
    }

    @Override
    public final void onPatchInfoLoaded(String patchId, String version, File patchFile, String md5) {
        super.onPatchInfoLoaded(patchId, version, patchFile, md5);
    }

    @Override
    public final void onPatchDirectoryChecked(File patchDirectory, int patchCopyStatus) {
        super.onPatchDirectoryChecked(patchDirectory, patchCopyStatus);
    }
}
