/*
 * Static helpers around Tinker patch files and process state: they read a patch's version from its
 * package metadata, check a downloaded file against the expected MD5, locate and read the
 * currently applied patch, and end the current process either at once or after a delay. Every
 * version string goes through stripPrefix, so versions read from a patch and from the manifest
 * have the same form. PatchLoadHandler and PatchLogListener call these methods while checking,
 * loading and reporting patches.
 */
package app.patch.loader;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

import app.analytics3.AppUtils;
import app.analytics.permission.HashHelper;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import app.link.route.deeplink.StringDecoder;

public class PatchHelper {
    public static String readVersion(File patchFile) {
        // com.tencent.tinker.loader.shareutil.ShareTinkerInternals
        final Properties properties = ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
        if (properties != null) {
            // Returns an empty string when the metadata can't be read or has no entry for the
            // decoded key; otherwise the value is normalized by stripPrefix.
            return stripPrefix(properties.getProperty(StringDecoder.decode(""), ""));
        }
        return "";
    }

    public static Properties readProperties(File patchFile) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
    }

    public static String[] getSupportedAbis() {
        // On API 21 and later the full ABI list is used; older devices only offer the two legacy
        // single-ABI fields.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS : new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
    }

    @NonNull
    public static String stripPrefix(@Nullable String string) {
        if (string == null) {
            return "";
        }
        // Only the first 10 characters are dropped, and only when the string starts with the
        // decoded prefix and is longer than 10. A string that is exactly 10 long and matches the
        // prefix comes back unchanged. Null becomes an empty string, so callers never see null.
        return string.startsWith(StringDecoder.decode("")) && string.length() > 10 ? string.substring(10) : string;
    }

    /**
     * A file is valid only if the config still asks for an update, Tinker accepts it as a legal
     * file, and its hash equals the expected MD5. needUpdate being true means md5 is non-empty, so
     * the equals call has a non-null receiver.
     */
    public static boolean isPatchValid(File patchFile, PatchLoadHandler.PatchInfo patchInfo) {
        if (patchInfo == null || !patchInfo.needUpdate) {
            return false;
        }

        // from com.tencent.tinker.loader.shareutil.SharePatchFileUtil
        if (!SharePatchFileUtil.isLegalFile(patchFile)) {
            return false;
        }

        final String patchMd5 = HashHelper.hashFile(patchFile);
        return patchInfo.md5.equals(patchMd5);
    }

    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isInMainProcess() {
        return ShareTinkerInternals.isInMainProcess(AppUtils.getContext());
    }

    public static String getManifestTinkerId() {
        // from com.tencent.tinker.loader.shareutil.ShareTinkerInternals
        final String tinkerId = ShareTinkerInternals.getManifestTinkerID(AppUtils.getContext());
        return stripPrefix(tinkerId);
    }

    @NonNull
    public static String readCurrentVersion(ApplicationLike applicationLike) {
        // Rebuilds the path of the applied patch as patch directory, then version directory, then
        // version file, all derived from the current version name. It returns an empty string when
        // no patch is applied.
        final String currentVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (!TextUtils.isEmpty(currentVersion)) {
            final File patchDir = TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike);
            // from com.tencent.tinker.loader.shareutil.SharePatchFileUtil
            final String patchVersionDirectory = SharePatchFileUtil.getPatchVersionDirectory(currentVersion);
            final File patchVersionDirFull = new File(patchDir, patchVersionDirectory);
            // from com.tencent.tinker.loader.shareutil.SharePatchFileUtil
            final String patchVersionFile = SharePatchFileUtil.getPatchVersionFile(currentVersion);
            final File patchFile = new File(patchVersionDirFull, patchVersionFile);
            return readVersion(patchFile);
        }
        return "";
    }

    public static void killAfterDelay() {
        if (Tinker.with(AppUtils.getContext()).isPatchProcess()) {
            // Runs only in Tinker's patch process. A background thread waits 30 seconds and then
            // kills that process, so the caller returns at once and reporting can finish first.
            new Thread() {
                @Override
                public final void run() {
                    SystemClock.sleep(30000);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }.start();
        }
    }
}
