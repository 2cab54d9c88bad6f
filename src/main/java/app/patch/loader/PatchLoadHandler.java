/*
 * Drives hot-patch checking for the app: a singleton runs all work on its own HandlerThread,
 * driven by message codes. A main-process load reports the running version (code 1), then asks for
 * a delayed, throttled check (code 2). Quiet installs (3) and finished downloads (4) check at
 * once. checkPatch builds a PatchInfo from config values keyed by the Tinker ID, then either
 * installs an already valid local file or downloads it with this object as the callback. After the
 * download, the check runs again, finds the file valid and installs it.
 */
package app.patch.loader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.analytics3.AppUtils;
import app.analytics.permission.HashHelper;
import app.tinker.loader.listener.LoadCallback;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import app.link.route.deeplink.StringDecoder;

public final class PatchLoadHandler implements Handler.Callback, LoadCallback<ApplicationLike> {
    public final Handler handler;
    public ApplicationLike applicationLike;
    public String tinkerId;
    public String patchVersion;
    /**
     * Elapsed-realtime millis of the last scheduled check; 0 means none yet, or the throttle has
     * been reset.
     */
    public long lastCheckTime;
    public String channel;

    public PatchLoadHandler() {
        // The thread is started before its looper is read, because getLooper waits for a running
        // thread; every handleMessage call runs on it, off the UI thread.
        final HandlerThread thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    public PatchLoadHandler(byte b) {
        this();
    }

    public static PatchLoadHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void dispatchUpdate() {
        // Registers PatchConfigListener for the decoded cloud file key; config updates reach this
        // handler through that listener.
        AppUtils.registerCloudFileListener(new PatchConfigListener(), StringDecoder.decode(""));
    }

    public static void killProcess() {
        PatchTrigger.start();
    }

    public static File getPatchDir(Context context) {
        final File file = new File(context.getFilesDir(), StringDecoder.decode(""));
        // If the directory can't be created, the failure is only logged and the File is still
        // returned, so a later download into it may fail.
        if (!file.exists() && !file.mkdirs()) {
            PatchUtils.logEvent(StringDecoder.decode(""), null);
        }
        return file;
    }

    @Override
    public final void onComplete() {
        if (!AppUtils.isMainProcess()) {
            return;
        }

        // Checks at most once every ten minutes
        final long checkInterval = TimeUnit.MINUTES.toMillis(10);
        final long currentTime = SystemClock.elapsedRealtime();
        // Example: a check at 100000 ms blocks another at 400000 ms (300000 is less than 600000),
        // but one at 700000 ms goes ahead. A lastCheckTime of 0 never throttles.
        if (this.lastCheckTime > 0 && currentTime - this.lastCheckTime < checkInterval) {
            return;
        }

        this.lastCheckTime = currentTime;
        // Removing pending code-2 messages first folds repeated calls into one check, run 5
        // seconds after the latest call.
        this.handler.removeMessages(2);
        this.handler.sendEmptyMessageDelayed(2, 5000);
    }

    /** Checks for a patch now, without the start report. */
    public final void onQuietInstall() {
        this.handler.sendEmptyMessage(3);
    }

    /** In the main process: reports the running patch version, then checks for a new one. */
    public final void onMainProcessLoad() {
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onDownloaded(File patchFile) {
        PatchUtils.logEvent(StringDecoder.decode(""), PatchHelper.readVersion(patchFile));
        final Handler handler = this.handler;
        // A fresh check runs after the download; since the file now exists, isPatchValid decides
        // between installing it and downloading again.
        handler.sendMessage(handler.obtainMessage(4));
    }

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 1:
                // The version is read from disk once and cached in patchVersion; later reports
                // reuse it.
                PatchUtils.reportVersion(getTinkerId(), this.patchVersion != null ? this.patchVersion : (this.patchVersion = PatchHelper.readCurrentVersion(this.applicationLike)));
                if (AppUtils.isMainProcess()) {
                    PatchTrigger.onReady();
                    onComplete();
                }
                break;
            case 2:
            case 3:
            case 4:
                checkPatch();
                break;
            case 5:
                PatchTrigger.onConfigUpdated();
                break;
            default:
                // Any code other than 1 to 5 is treated as a programming error and throws.
                throw new UnsupportedOperationException(new StringBuilder(StringDecoder.decode("")).append(msg.what).toString());
        }
        return true;
    }

    public final PatchInfo buildPatchInfo() {
        final String tinkerId = getTinkerId();
        // The URL and MD5 are config properties whose keys are the Tinker ID plus a decoded
        // suffix, so each build ID has its own patch entry. If either value is missing, no
        // PatchInfo is built.
        final String patchUrl = AppUtils.getConfigProperty(StringDecoder.decode(""), tinkerId + StringDecoder.decode(""), null);
        final String patchMd5 = AppUtils.getConfigProperty(StringDecoder.decode(""), tinkerId + StringDecoder.decode(""), null);

        if (TextUtils.isEmpty(patchUrl) || TextUtils.isEmpty(patchMd5)) {
            return null;
        }
        return new PatchInfo(this.applicationLike, patchUrl, patchMd5, this.channel);
    }

    public final void loadPatch(@NonNull File patchFile) {
        if (!PatchHelper.isInMainProcess()) {
            // Resetting the throttle means the next onComplete isn't blocked by this attempt.
            this.lastCheckTime = 0;
            return;
        }

        final Properties properties = PatchHelper.readProperties(patchFile);
        PatchUtils.logEvent(StringDecoder.decode(""), properties != null ? properties.toString() : null);
        // Tinker installs the file from its absolute path; the result comes back through
        // PatchLogListener.onPatchResult.
        TinkerInstaller.onReceiveUpgradePatch(AppUtils.getContext(), patchFile.getAbsolutePath());
    }

    @Nullable
    public final String getTinkerId() {
        // The manifest ID is read lazily and cached after the first call, once passed through
        // stripPrefix.
        return this.tinkerId != null ? this.tinkerId : (this.tinkerId = PatchHelper.getManifestTinkerId());
    }

    public final void checkPatch() {
        final PatchInfo patchInfo = buildPatchInfo();
        if (patchInfo != null) {
            PatchUtils.printInfo(StringDecoder.decode(""), String.valueOf(patchInfo.needUpdate), patchInfo.url + StringDecoder.decode("") + patchInfo.md5 + StringDecoder.decode("") + patchInfo.currentVersion + StringDecoder.decode("") + patchInfo.channel);
        }
        if (patchInfo == null || !patchInfo.needUpdate) {
            return;
        }

        final Context context = AppUtils.getContext();
        // The local file name is a hash of the URL, so each patch URL maps to one fixed file that
        // later checks find again.
        final File patchFile = new File(getPatchDir(context), HashHelper.hash(patchInfo.url));
        if (PatchHelper.isPatchValid(patchFile, patchInfo)) {
            loadPatch(patchFile);
        } else {
            // The download reports back through onDownloaded on this instance, which schedules a
            // new check.
            PatchDownloader.download(patchInfo, patchFile, this);
            PatchUtils.logEvent(StringDecoder.decode(""), patchInfo.md5);
        }
    }

    public static final class InstanceHolder {
        public static final PatchLoadHandler INSTANCE = new PatchLoadHandler((byte) 0);
    }

    public static final class PatchInfo implements app.tinker.loader.listener.PatchInfo {
        public final String url;
        public final String md5;
        public final String currentVersion;
        public final boolean needUpdate;
        public String channel;

        public PatchInfo(ApplicationLike applicationLike, String url, String md5, String channel) {
            this.url = url;
            this.md5 = md5;
            this.currentVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
            this.channel = channel;
            // An update is needed only when the URL and MD5 are both present, the applied version
            // differs from the MD5, and the channel is either empty or differs from it. Example:
            // currentVersion equal to md5 gives false, so the same patch is not fetched again.
            this.needUpdate = !TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)
                    && (TextUtils.isEmpty(this.currentVersion) || !this.currentVersion.equals(md5))
                    && (TextUtils.isEmpty(channel) || !channel.equals(md5));
        }

        @Override
        public final String getUrl() {
            return this.url;
        }

        @Override
        public final String getMd5() {
            return this.md5;
        }

        @Override
        public final String toString() {
            return "";
        }
    }
}
