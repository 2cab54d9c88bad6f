package org.lorvaria.ssplib.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.lorvaria.ssplib.OnDownloadCompleteListener;
import org.lorvaria.ssplib.OpenGuideManager;
import org.lorvaria.ssplib.SspSdk;
import org.lorvaria.ssplib.SspThreadExecutor;

/**
 * Downloads an advertised app's file on the ad library's threads, reporting progress, the end or
 * the error on the main thread. Each download gets an id; the last one of an app is found by the app's id,
 * and a downloaded app is remembered for the offer to open it once installed (OpenGuideManager).
 */
public final class DownloadManager {
    private static final AtomicLong nextId = new AtomicLong(1);
    private static final Map<String, Long> idsByApp = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    public static long executeDownload(final String url, final String filePath, final String applicationId,
                                       final OnDownloadCompleteListener listener) {
        final long id = nextId.getAndIncrement();
        if (applicationId != null && !applicationId.isEmpty()) {
            synchronized (idsByApp) {
                idsByApp.put(applicationId, id);
            }
        }
        SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                download(id, url, new File(filePath), listener);
                if (applicationId != null && !applicationId.isEmpty()) {
                    OpenGuideManager.INSTANCE.putDownloadPackage(SspSdk.Companion.getContext(), applicationId);
                }
                main.post(() -> listener.onDownloadComplete(id));
            } catch (final IOException | RuntimeException e) {
                new File(filePath).delete();
                main.post(() -> listener.onError(id, e));
            }
        });
        return id;
    }

    /** The id of the app's last download, or -1. */
    public static long queryDownloadId(String applicationId) {
        synchronized (idsByApp) {
            Long id = idsByApp.get(applicationId);
            return id == null ? -1L : id;
        }
    }

    private static void download(final long id, String url, File file, final OnDownloadCompleteListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final int total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                int done = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final int progress = done;
                    if (total > 0) {
                        main.post(() -> listener.progress(id, progress, total));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
