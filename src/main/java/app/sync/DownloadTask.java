package app.sync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.permission.HashHelper;

/**
 * Downloads a cloud file from its record's url into the request's temporary file; when its MD5 is the
 * record's id it takes the file's place (status 64), else it is dropped (status 128). Status 16
 * cancels it.
 */
public final class DownloadTask implements Runnable {
    public final DownloadRequest request;
    public final DataTaskListener listener;
    public final AtomicInteger status = new AtomicInteger(1);

    public DownloadTask(DownloadRequest request, DataTaskListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void setStatus(int newStatus) {
        status.set(newStatus);
    }

    @Override
    public void run() {
        FileRecord record = request.record;
        boolean done = false;
        if (status.get() != 16 && record.url != null) {
            listener.onStart();
            File tmp = request.file;
            tmp.getParentFile().mkdirs();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(record.url).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1 && status.get() != 16) out.write(buf, 0, n);
                    }
                    if (status.get() != 16 && HashHelper.hashOf(tmp).equals(record.id)) {
                        File target = record.getFile();
                        target.delete();
                        done = tmp.renameTo(target);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (connection != null) connection.disconnect();
                tmp.delete();
            }
        }
        synchronized (TaskManager.lock) {
            TaskManager.Holder.getInstance().tasks.remove(record.name);
        }
        record.status = done ? 64 : 128;
        if (done) {
            record.displayName = record.getFile().getAbsolutePath();
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
        listener.onFinish();
    }
}
