/*
 * Downloads a patch file from its URL in the background and passes it to a callback only when the
 * file's digest matches the expected value. The static entry point lazily creates one
 * DownloaderImpl. That implementation lets a single DownloadTask run at a time through an
 * AtomicReference and clears the reference when the background task ends. Each task makes up to
 * three attempts. Every attempt streams the response into the target file while updating the
 * digest, and the task waits longer after each failure.
 */
package app.patch.loader;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import bolts.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import app.analytics.permission.ByteStringUtil;
import app.tinker.loader.listener.FileCallback;
import app.tinker.loader.listener.PatchInfo;
import app.enums.IoUtils;
import bolts.Continuation;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public final class PatchDownloader {
    /**
     * Replaceable implementation; when it is null, the first download call creates a
     * DownloaderImpl and every later call reuses it.
     */
    public static Downloader downloader;

    public static void download(PatchInfo patchInfo, File targetFile, FileCallback callback) {
        if (downloader == null) {
            downloader = new DownloaderImpl();
        }
        downloader.download(patchInfo, targetFile, callback);
    }

    public interface Downloader {
        void download(PatchInfo patchInfo, File targetFile, FileCallback callback);
    }

    public static final class DownloaderImpl implements Downloader {
        /**
         * Holds the task in flight, or null when idle; a request that arrives while it is set is
         * dropped, not queued.
         */
        public final AtomicReference<DownloadTask> taskRef;

        /**
         * One client shared by every task this downloader starts.
         */
        public final OkHttpClient client;

        public DownloaderImpl() {
            taskRef = new AtomicReference<>(null);
            client = new OkHttpClient.Builder().build();
        }

        @Override
        public final void download(final PatchInfo patchInfo, final File file, final FileCallback callback) {
            final DownloadTask task = new DownloadTask(client, patchInfo, file, callback);

            // only one download runs at a time
            if (!taskRef.compareAndSet(null, task)) {
                return;
            }

            Task.callInBackground(task).continueWith(new Continuation() {
                @Override
                public final Object then(Task completedTask) {
                    // Runs whether the task returned or threw, which frees the slot for the next
                    // download; compareAndSet leaves the slot alone if it no longer holds this
                    // task.
                    taskRef.compareAndSet(task, null);
                    return null;
                }
            });
        }
    }

    public static final class DownloadTask implements Callable {
        public OkHttpClient client;
        public FileCallback callback;
        public final File file;
        public PatchInfo patchInfo;

        public DownloadTask(OkHttpClient client, PatchInfo patchInfo, File file, FileCallback callback) {
            this.client = client;
            this.patchInfo = patchInfo;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public final Object call() {
            boolean downloaded = false;
            // Makes up to three attempts; after failed ones it sleeps 1000, 2000 and 3000 ms, so
            // three failures spend about six seconds waiting, including after the last.
            for (int tryTimes = 0; tryTimes < 3; tryTimes++) {
                if (download()) {
                    downloaded = true;
                    break;
                }
                SystemClock.sleep((tryTimes + 1) * 1000);
            }

            // When every attempt fails, the callback is not called at all.
            if (downloaded) {
                callback.onDownloaded(file);
            }

            return null;
        }

        public final boolean download() {

            InputStream fis = null;
            FileOutputStream fos = null;

            try {
                // The algorithm name comes from a decoded string; the digest is fed exactly the
                // bytes that are written to the file.
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));

                // Opened before the request is made, so each attempt truncates the target file and
                // rewrites it from the start.
                fos = new FileOutputStream(file);

                Call call = client.newCall(new Request.Builder().url(patchInfo.getUrl()).build());

                ResponseBody rb = call.execute().body();

                fis = rb.byteStream();
                byte[] buf = new byte[1024];
                int readBytes;
                // read returns -1 at end of stream; the loop also stops if a read returns 0.
                while ((readBytes = fis.read(buf)) > 0) {
                    fos.write(buf, 0, readBytes);
                    digest.update(buf, 0, readBytes);
                }

                final String md5 = ByteStringUtil.toHexString(digest.digest());

                // The hex form must match the expected value exactly under String.equals; a
                // mismatch fails this attempt, and the caller then retries.
                return md5 != null && md5.equals(patchInfo.getMd5());

            } catch (IOException | NoSuchAlgorithmException e) {
                // Logged with a decoded tag, after which the method falls through to return false.
                PatchUtils.logError(StringDecoder.decode(""), e.getMessage());

            } catch (Exception e) {
                // any other failure just fails this attempt
            } finally {
                // Both streams are closed whether the attempt succeeded or not; the null checks
                // cover failures that happen before either stream was opened.
                if (fos != null) {
                    IoUtils.closeOutput(fos);
                }
                if (fis != null) {
                    IoUtils.closeInput(fis);
                }
            }
            return false;
        }
    }
}
