/*
 * Coordinates package downloads keyed by a data URL, whose per-URL settings sit in a preferences
 * file named by AdEventCallback.prefName, while stored string lists hold URLs waiting to be
 * handled. Callers queue URLs with addPendingTask or addPendingTasks, then resumePending,
 * downloadIfNeeded or retryAll run shouldDownload to filter by install state, network, stored
 * download id and retry count. startDownload enqueues with the configured BaseDownloadManager,
 * stores the returned id and attaches a one-shot listener that reports the outcome.
 * verifyDownloadedFile compares a hex digest of the file with a stored hash, deletes mismatches,
 * and on success records the verified flag and calls removePendingTask.
 */
package app.download.task2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.activity.prompt.UpdateChecker;
import app.link.route.deeplink.StringDecoder;
import app.analytics.permission.ByteStringUtil;
import app.analytics.permission.DigestUtil;
import app.analytics.permission.FileUtils;
import app.analytics.permission.PackageUtils;
import app.netinfo.NetworkUtils;
import app.prefs2.PrefsManager;
import app.filecache.EventBundles;
import app.filecache.StatsReporter;
import app.util3.ThreadUtils;

@SuppressLint("LongLogTag")
public class DownloadHelper {

    /**
     * Set by getInstance the first time it finds this null; every later caller shares this object
     * and its context.
     */
    public static DownloadHelper instance;

    /**
     * Kept for the whole life of the instance and used for preferences, the package manager,
     * permission checks and broadcasts.
     */
    public final Context context;

    public DownloadHelper(Context context) {
        this.context = context;
    }

    /**
     * The context argument is used only by a call that finds no instance yet; later calls ignore
     * it and return the existing object.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                instance = new DownloadHelper(context);
            }
        }
        return instance;
    }

    /**
     * Returns true if at least one download was started and false for a missing or empty list.
     * Entries are not removed here, so a URL stays listed until removePendingTask runs.
     */
    public synchronized boolean resumePending(boolean forceDownload, String from) {
        List<String> urls = PrefsManager.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (urls == null || urls.isEmpty()) {
            return false;
        }

        boolean hasStarted = false;
        for (String url : urls) {
            int versionCode = AdEventCallback.getVersionCode(context, url);

            int flags = AdEventCallback.getFlags(context, url);

            // An entry whose flags have bit 0x40 set is skipped unless forceDownload is true, e.g.
            // flags 0x41 is skipped while flags 0x01 goes on.
            if (hasFlagError(flags) && !forceDownload) {
                continue;
            }

            if (shouldDownloadWithWifiCheck(url, versionCode, forceDownload)) {
                startDownload(url, from);

                hasStarted = true;
            }
        }

        return hasStarted;
    }

    /**
     * Uses shouldDownload with both forceDownload and the Wi-Fi check off. For example, flags 0x41
     * stops at the first check, flags 0 at the second, and flags 1 goes on.
     */
    public synchronized void downloadIfNeeded(String url, int versionCode, int flags,
            String from) {
        if (hasFlagError(flags)) {
            return;
        }

        if (!hasFlagAutoDownload(flags)) {
            return;
        }

        if (shouldDownload(url, versionCode, false, false)) {
            try {
                startDownload(url, from);
            } catch (SecurityException ignored) {
            }
        }
    }

    // 校验下载的文件，如果已经校验过或下载的文件没有对应的校验码，则直接返回。
    @WorkerThread
    public synchronized boolean verifyDownloadedFile(String dataUrl, File file, boolean ignoreVerifiedStatus) {
        // A null file, as getExistingFile returns when the manager, the name or the file is
        // missing, counts as not verified.
        if (file == null) {
            return false;
        }

        // 下载的对象不是文件，则删除并返回false
        if (!file.isFile()) {
            try {
                FileUtils.deleteFile(file);
            } catch (Exception e) {
            }

            return false;
        }

        // 正式开始校验，校验过一次后设置标志位，下次不用重复校验
        String prefsName = AdEventCallback.prefName(dataUrl);

        // Passing true skips the stored verified flag and forces a fresh digest; shouldDownload
        // passes false.
        if (!ignoreVerifiedStatus) {
            boolean verified = PrefsManager.getBoolean(context, prefsName, StringDecoder.decode(""),
                    false);

            if (verified) {
                // 已经校验过了，直接返回
                removePendingTask(dataUrl);
                return true;
            }
        }

        String expectedSha1 = PrefsManager.getString(context, prefsName, StringDecoder.decode(""), null);

        if (TextUtils.isEmpty(expectedSha1)) {
            // A second key is tried only when the first gives no hash.
            expectedSha1 = PrefsManager.getString(context, prefsName, StringDecoder.decode(""), null);
        }

        if (TextUtils.isEmpty(expectedSha1)) {
            // 此文件没有对应的校验码，直接返回
            return true;
        }

        // The digest is hex-encoded before the comparison, which is an exact, case-sensitive
        // String.equals.
        String sha1 = ByteStringUtil.toHex(DigestUtil.digestFile(StringDecoder.decode(""), file));

        if (!expectedSha1.equals(sha1)) {
            // 文件校验失败，删除文件
            try {
                FileUtils.deleteFile(file);
            } catch (Exception ignored) {
            }

            return false;
        }

        // Storing the flag lets the next call return early at the verified check without hashing
        // the file again.
        PrefsManager.putBoolean(context, prefsName, StringDecoder.decode(""), true);
        PrefsManager.remove(context, prefsName, StringDecoder.decode(""));

        removePendingTask(dataUrl);
        return true;
    }

    /**
     * Checks run in order and the first one that decides wins: the task key must exist in
     * DownloadRecordStore, the install state must allow it, a manager and a network must exist,
     * then the stored download id and its status decide. Any status not handled below gives false.
     */
    public boolean shouldDownload(String url, int versionCode, boolean forceDownload, boolean checkWifiVerify) {
        final DownloadInfo info = AdEventCallback.load(context, url);

        final DownloadRecordStore.TaskKey taskKey = DownloadRecordStore.keyOf(info);

        DownloadRecordStore store = DownloadRecordStore.getInstance(context);
        if (!store.contains(taskKey)) {
            return false;
        }

        // When the URL equals this app's own package name, the request is treated as a self-update
        // and must be newer than both the installed version and any archive already in the
        // download folder.
        if (context.getPackageName().equals(url)) {
            if (versionCode <= PackageUtils.getInstalledVersionCode(context, url)) {
                return false;
            }

            File f = getExistingFile(url);
            if (f != null && f.exists()) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageArchiveInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(),
                        PackageManager.GET_SIGNATURES);

                // An unreadable archive counts as version -1, so any requested version passes.
                // Example: archive version 11 and request 11 gives 11 <= 11, so false.
                if (versionCode <= (packageArchiveInfo == null ? -1 : packageArchiveInfo.versionCode)) {
                    return false;
                }
            }
        }

        // For other packages the download is blocked only when the package is installed at the
        // same or a newer version.
        if (!context.getPackageName().equals(url) && PackageUtils.isInstalled(context, url) && versionCode <= PackageUtils
                .getInstalledVersionCode(context, url)) {
            return false;
        }

        // Without a configured download manager nothing can be queried or enqueued, so the answer
        // is false.
        BaseDownloadManager downloadManager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        if (downloadManager == null) {
            return false;
        }

        // 没有网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }

        // 限制仅允许 WiFi 下载
        if (checkWifiVerify && hasFlagWifiOnly(info.flags)) {
            if (!NetworkUtils.isWifi(context)) {
                return false;
            }
        }

        String prefsName = AdEventCallback.prefName(url);

        // 没有下载记录
        long id = PrefsManager.getLong(context, prefsName, StringDecoder.decode(""), -1L);
        // The default -1 means no enqueue was ever stored, so a download is allowed without asking
        // the manager for a status.
        if (id < 0) {
            return true;
        }

        int downloadStatus = downloadManager.queryDownloadStatus(context, id);

        // 正在下载，不重复下载
        if (downloadManager.isDownloading(downloadStatus)) {
            return false;
        }

        // This call can delete a mismatched file or call removePendingTask, so shouldDownload has
        // side effects on storage.
        if (verifyDownloadedFile(url, getExistingFile(url), false)) {
            // 已验证
            return false;
        }

        // startDownload adds one to the retry counter each time it re-enqueues a failed id, so
        // from a count of 3 a failed task retries only when forced.
        if (downloadStatus == downloadManager.statusFailed()) {
            if (forceDownload) {
                return true;
            }

            // 下载失败最多重试三次
            return PrefsManager.getInt(context, prefsName, StringDecoder.decode(""), 0) < 3;
        }

        if (downloadStatus == downloadManager.statusFinish()) {
            // 下载完成，表示可能校验失败了
            return true;
        }

        return false;
    }

    /**
     * 发送下载广播。
     *
     * @param url      交互的 URL
     * @param filePath 安装包路径
     */
    public void sendDownloadBroadcast(String url, String filePath) {
        // A null or empty url sends nothing; setPackage limits delivery to receivers inside this
        // app.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(StringDecoder.decode(""));

            intent.putExtra(StringDecoder.decode(""), url);
            intent.putExtra(StringDecoder.decode(""), filePath);

            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Adds url once to each of two stored lists; the second list is copied into a new ArrayList
     * before the append, and each list is written back whole.
     */
    public synchronized void addPendingTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        List<String> urls = PrefsManager.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));

        if (urls == null) {
            urls = new ArrayList<>();
        }

        if (!urls.contains(url)) {
            urls.add(url);
        }

        PrefsManager.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), urls);


        List<String> processedUrls = PrefsManager.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        List<String> newProcessedUrls;

        if (processedUrls == null) {
            newProcessedUrls = new ArrayList<>();
        } else {
            newProcessedUrls = new ArrayList<>(processedUrls);
        }

        if (!newProcessedUrls.contains(url)) {
            newProcessedUrls.add(url);
        }

        PrefsManager.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), newProcessedUrls);
    }

    /**
     * The list is written back only when url was present; List.remove(Object) drops just the first
     * match.
     */
    public final synchronized void removePendingTask(String url) {
        List<String> urls = PrefsManager.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));

        if (urls != null && urls.contains(url)) {
            urls.remove(url);
            PrefsManager.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), urls);
        }
    }

    /**
     * Returns a file only when it already exists as a regular file, unlike getDownloadFile, which
     * returns the path either way.
     */
    @Nullable
    public File getExistingFile(String url) {
        BaseDownloadManager downloadManager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        if (downloadManager != null) {
            File file = new File(downloadManager.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(buildFileName(url))) {
                file = new File(file, buildFileName(url));
                if (file.isFile()) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing without a config, a manager or a stored id, and leaves a task already in failed
     * status alone. It uses the context argument, not the field.
     */
    public void cancelDownload(Context context, String url) {
        if (UpdateChecker.getInstance().getConfig() == null) {
            return;
        }

        BaseDownloadManager downloadManager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        if (downloadManager == null) {
            return;
        }

        long downloadId = PrefsManager.getLong(context, AdEventCallback.prefName(url), StringDecoder.decode(""), -1L);
        if (downloadId < 0) {
            return;
        }

        if (downloadManager.queryDownloadStatus(context, downloadId) == downloadManager.statusFailed()) {
            return;
        }

        downloadManager.cancel(context, downloadId);
    }

    /**
     * Each entry goes through downloadIfNeeded, so the flag checks apply and nothing is forced.
     */
    public synchronized void retryAll(List<DownloadInfo> infos, String from) {
        for (DownloadInfo info : infos) {
            downloadIfNeeded(info.url, info.versionCode, info.flags, from);
        }
    }

    public boolean shouldDownloadWithWifiCheck(String url, int versionCode, boolean forceDownload) {
        return shouldDownload(url, versionCode, forceDownload, true);
    }

    /**
     * Returns the new download id, or -1 when there is no manager, no write permission, no stored
     * remote url or no file name.
     */
    public synchronized long startDownload(String dataUrl, final String from) {
        final BaseDownloadManager downloadManager = UpdateChecker.getInstance().getConfig().getDownloadManager();

        if (downloadManager == null) {
            return -1;
        }

        String prefsName = AdEventCallback.prefName(dataUrl);
        int msgPush = PrefsManager.getInt(context, prefsName, StringDecoder.decode(""), 0);
        // Bit 4 of the stored value turns on notifications and bit 2, read below, is passed as
        // Wi-Fi-only; e.g. a value of 6 sets both, 4 only the first.
        final boolean pushNotification = (msgPush & 4) == 4;
        String url = PrefsManager.getString(context, prefsName, StringDecoder.decode(""), null);

        // Runtime permission exists only from API 23, so older devices skip this check. It runs
        // before the url check, so a denied permission is reported even when no url is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
                StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
            StatsReporter.report(67305077,
                    EventBundles.endTypeBundle(-1L, StringDecoder.decode(pushNotification ? "" : ""),
                            from, url, 0,
                            StringDecoder.decode("")), true);

            // The Toast is posted to the main thread because startDownload may run on a worker
            // thread.
            ThreadUtils.runOnUiThread(new Callable<Void>() {
                @Override
                public Void call() {
                    Toast.makeText(context, app.download.R.string.no_write_external_storage_permission, Toast
                            .LENGTH_LONG).show();
                    return null;
                }
            });
            return -1;
        }

        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        String fileName = buildFileName(dataUrl);
        if (TextUtils.isEmpty(fileName)) {
            return -1;
        }

        String downloadDir = downloadManager.getNeptuneDownloadDir(context);
        if (TextUtils.isEmpty(downloadDir)) {
            // A fallback directory is used when the manager reports an empty one.
            downloadDir = StringDecoder.decode("");
        }

        File file = new File(downloadDir, fileName);
        String absoluteFilePath = file.getAbsolutePath();

        long downloadId = PrefsManager.getLong(context, prefsName, StringDecoder.decode(""), -1L);
        // A retry is counted only when the previous id is in failed status; shouldDownload
        // compares this counter with 3.
        if (downloadId >= 0 && downloadManager.queryDownloadStatus(context, downloadId) == downloadManager.statusFailed
                ()) {
            int retryCount = PrefsManager.getInt(context, prefsName, StringDecoder.decode(""), 0);

            PrefsManager.putInt(context, prefsName, StringDecoder.decode(""), retryCount + 1);
        }

        final boolean hasWifiOnly = (msgPush & 2) == 2;

        String desc = PrefsManager.getString(context, prefsName, StringDecoder.decode(""), null);

        final String finalUrl = url;
        final long finalId = downloadManager.enqueue(context, finalUrl, fileName, desc, pushNotification, hasWifiOnly);
        downloadId = finalId;

        // The new id replaces the old one, so later status queries, cancelDownload and
        // shouldDownload all refer to this enqueue.
        PrefsManager.putLong(context, prefsName, StringDecoder.decode(""), downloadId);

        downloadManager.notifyStartDownloadPrepared(downloadId, finalUrl);

        // The listener stays registered until a callback carries its own id; callbacks for other
        // ids are ignored. Removing it before notifyResult makes the end report fire once.
        downloadManager.addReporter(new Listener2.ListenerAdapter() {

            public long taskId = finalId;
            public String downloadUrl = finalUrl;
            public boolean showUi = pushNotification;

            @Override
            public synchronized void onTextChanged(long id, String status) {
                super.onTextChanged(id, status);
                if (taskId == id) {
                    downloadManager.removeReporter(this);
                    notifyResult(id, true);
                }
            }

            @Override
            public synchronized void onError(long id, String installFilePath) {
                super.onError(id, installFilePath);
                if (taskId == id) {
                    downloadManager.removeReporter(this);
                    notifyResult(id, false);
                }
            }

            public final void notifyResult(long downloadId, boolean success) {
                StatsReporter.report(67305077,
                        EventBundles.endTypeBundle(downloadId,
                                StringDecoder.decode(showUi ? "" : ""),
                                from, downloadUrl, success ? 1 : 0,
                                StringDecoder.decode("")), false);
            }
        });

        long downloadId1 = downloadId;
        // The start event carries the new id and the absolute target path built above.
        StatsReporter.report(67305077,
                EventBundles.startBundle(downloadId1,
                        StringDecoder.decode(pushNotification ? "" : ""), from, absoluteFilePath,
                        AdEventCallback.getVersionCode(context, dataUrl), dataUrl, finalUrl), true);

        return downloadId1;
    }

    /**
     * Unlike addPendingTask, every URL in the merged first list, old and new, is copied into the
     * second list, not just the new ones.
     */
    public synchronized void addPendingTasks(List<DownloadInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        List<String> existUrls = PrefsManager.getStringList(context, StringDecoder.decode(""), StringDecoder.decode(""));
        if (existUrls == null) {
            existUrls = new ArrayList<>();
        }

        for (DownloadInfo info : infos) {
            if (!existUrls.contains(info.url)) {
                existUrls.add(info.url);
            }
        }

        PrefsManager.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), existUrls);

        List<String> processedUrls = PrefsManager.getStringList(context, StringDecoder.decode(""),
                StringDecoder.decode(""));
        List<String> newProcessedUrls;

        if (processedUrls == null) {
            newProcessedUrls = new ArrayList<>();
        } else {
            newProcessedUrls = new ArrayList<>(processedUrls);
        }

        for (String url : existUrls) {
            if (!newProcessedUrls.contains(url)) {
                newProcessedUrls.add(url);
            }
        }

        PrefsManager.putStringList(context, StringDecoder.decode(""), StringDecoder.decode(""), newProcessedUrls);
    }

    /**
     * Name is dataUrl, a decoded separator, the stored unique id, then the tail of the stored
     * software URL from the last delimiter on. A delimiter at index 0, or none (-1), gives null,
     * as does a missing unique id or software URL.
     */
    @Nullable
    public final String buildFileName(String dataUrl) {
        String prefsName = AdEventCallback.prefName(dataUrl);

        String uniqueId = PrefsManager.getString(context, prefsName, StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(uniqueId)) {
            return null;
        }

        String softwareUrl = PrefsManager.getString(context, prefsName, StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(softwareUrl)) {
            return null;
        }

        int index = softwareUrl.lastIndexOf(StringDecoder.decode(""));
        if (index <= 0) {
            return null;
        }

        String suffix = softwareUrl.substring(index);
        return dataUrl + StringDecoder.decode("") + uniqueId + suffix;
    }

    /**
     * Builds the target path without checking that the file exists; null only when the manager or
     * the name is missing.
     */
    public File getDownloadFile(String url) {
        BaseDownloadManager downloadManager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        if (downloadManager != null) {
            File file = new File(downloadManager.getNeptuneDownloadDir(context));
            if (!TextUtils.isEmpty(buildFileName(url))) {
                return new File(file, buildFileName(url));
            }
        }
        return null;
    }

    /**
     * Tests bit 0x40: flags 0x41 gives true, 0x01 false.
     */
    public boolean hasFlagError(int flags) {
        return (flags & 0x40) == 64;
    }

    /**
     * Tests bit 2: flags 3 gives true, 1 false.
     */
    public boolean hasFlagWifiOnly(int flags) {
        return (flags & 2) == 2;
    }

    /**
     * Tests bit 1: flags 0x41 gives true, 0x40 false.
     */
    public boolean hasFlagAutoDownload(int flags) {
        return (flags & 1) == 1;
    }
}
