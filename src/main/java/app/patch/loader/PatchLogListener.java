/*
 * Tinker patch reporter that keeps the default reporting of DefaultPatchReporter by calling super
 * in every override, then logs failures through PatchUtils.printInfo with a short detail such as
 * an error code, file type, signature or exception message. When a patch result arrives, it logs
 * the patch metadata, deletes the patch file if the flag is set, and asks PatchHelper to end the
 * patch process after a delay.
 */
package app.patch.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public final class PatchLogListener extends DefaultPatchReporter {
    public PatchLogListener(Context context) {
        super(context);
    }

    @Override
    public final void onPatchPackageCheckFail(File patchFile, int code) {
        super.onPatchPackageCheckFail(patchFile, code);
        PatchUtils.printInfo(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(code));
    }

    @Override
    public final void onPatchDexOptFail(File directory, List<File> oldFiles, Throwable throwable) {
        super.onPatchDexOptFail(directory, oldFiles, throwable);
        // getMessage may be null; it is passed on as it is.
        PatchUtils.printInfo(StringDecoder.decode(""), StringDecoder.decode(""), throwable.getMessage());
    }

    @Override
    public final void onPatchTypeExtractFail(File directory, File newFileDirectory, String destFileSign, int fileType) {
        super.onPatchTypeExtractFail(directory, newFileDirectory, destFileSign, fileType);
        PatchUtils.printInfo(StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(fileType));
    }

    @Override
    public final void onPatchVersionCheckFail(File directory, SharePatchInfo lastPatchInfo, String destFileSign) {
        super.onPatchVersionCheckFail(directory, lastPatchInfo, destFileSign);
        PatchUtils.printInfo(StringDecoder.decode(""), StringDecoder.decode(""), destFileSign);
    }

    @Override
    public final void onPatchInfoCorrupted(File directory, String fileSign, String fileName) {
        super.onPatchInfoCorrupted(directory, fileSign, fileName);
        PatchUtils.printInfo(StringDecoder.decode(""), StringDecoder.decode(""), fileSign + StringDecoder.decode("") + fileName);
    }

    @Override
    public final void onPatchResult(File directory, boolean onPatchServiceStart, long cost) {
        super.onPatchResult(directory, onPatchServiceStart, cost);

        // The File given with the result is read as a patch package, so its metadata is logged
        // before the file may be deleted below.
        final Properties properties = PatchHelper.readProperties(directory);
        // The event name depends on the result flag, so both outcomes are logged with the same
        // metadata payload.
        PatchUtils.logEvent(StringDecoder.decode(onPatchServiceStart ? "" : ""), properties != null ? properties.toString() : null);

        if (onPatchServiceStart) {
            // The file is removed only when the flag is true; otherwise it stays in the patch
            // directory.
            directory.delete();
        }

        // Called for every result, but it only acts inside Tinker's patch process, where it kills
        // the process after 30 seconds.
        PatchHelper.killAfterDelay();
    }

    @Override
    public final void onPatchException(File directory, Throwable throwable) {
        super.onPatchException(directory, throwable);
        PatchUtils.printInfo(StringDecoder.decode(""), StringDecoder.decode(""), throwable.getMessage());
    }

    @Override
    public final void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }
}
