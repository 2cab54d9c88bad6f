package app.analytics5;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.analytics5.core.DownloadListener;
import app.netinfo.NetworkUtils;
import app.task.TaskInfo;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's download engine for update packages, queried like the system's download manager: a
 * request is queued, fetched one at a time into its destination, and its row (status, local_uri)
 * answers a query. Status codes are the system's: 1 pending, 2 running, 4 paused (a wifi-only task
 * off wifi), 8 successful, 16 failed. Listeners hear each task's events.
 */
public class ScanSettings {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private static ScanSettings instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, TaskInfo> tasks = new ConcurrentHashMap<>();
    private final Map<Long, Request> requests = new ConcurrentHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    private ScanSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScanSettings instance(Context context) {
        if (instance == null) {
            instance = new ScanSettings(context);
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public long enqueue(final Request request) {
        final TaskInfo task = new TaskInfo();
        task.id = nextId.getAndIncrement();
        task.status = STATUS_PENDING;
        task.path = new File(request.dir, request.subPath).getAbsolutePath();
        tasks.put(task.id, task);
        requests.put(task.id, request);
        for (DownloadListener l : listeners) l.onCreate(task.id);
        if (request.networkType == 2 && !NetworkUtils.isWifi(context)) {
            task.status = STATUS_PAUSED;
            for (DownloadListener l : listeners) l.onWait(task);
            return task.id;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(request, task);
            }
        });
        return task.id;
    }

    private void fetch(Request request, TaskInfo task) {
        if (!tasks.containsKey(task.id)) {
            return;
        }
        task.status = STATUS_RUNNING;
        for (DownloadListener l : listeners) l.onStart(task.id);
        File file = new File(task.path);
        try (Response response = client.newCall(new okhttp3.Request.Builder().url(request.uri.toString()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            task.totalBytes = response.body().contentLength();
            // the file is written from its start, a restarted task's too
            task.downloadedBytes = 0;
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (!tasks.containsKey(task.id)) {
                        out.close();
                        file.delete();
                        for (DownloadListener l : listeners) l.onStop(task);
                        return;
                    }
                    out.write(buffer, 0, n);
                    task.downloadedBytes += n;
                    for (DownloadListener l : listeners) l.onProgress(task);
                }
            }
            task.status = STATUS_SUCCESSFUL;
            for (DownloadListener l : listeners) l.onSuccess(task);
        } catch (Exception e) {
            file.delete();
            task.status = STATUS_FAILED;
            task.errorMessage = String.valueOf(e.getMessage());
            for (DownloadListener l : listeners) l.onFailed(task);
        }
    }

    /**
     * Queues again the tasks that wait for their network (waiting: those whose network is here now) and
     * the failed ones (failed).
     */
    public void restart(boolean waiting, boolean failed) {
        for (final TaskInfo task : tasks.values()) {
            final Request request = requests.get(task.id);
            boolean again = waiting && task.status == STATUS_PAUSED
                    && (request.networkType != 2 || NetworkUtils.isWifi(context));
            if (again || (failed && task.status == STATUS_FAILED)) {
                task.status = STATUS_PENDING;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        fetch(request, task);
                    }
                });
            }
        }
    }

    /** Drops the task (a running one stops) and its file. */
    public void remove(long id) {
        TaskInfo task = tasks.remove(id);
        requests.remove(id);
        if (task == null) return;
        if (task.status != STATUS_RUNNING) {
            new File(task.path).delete();
        }
        for (DownloadListener l : listeners) l.onRemove(id);
    }

    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "status", "local_uri", "bytes_so_far", "total_size"});
        TaskInfo task = tasks.get(query.id);
        if (task != null) {
            cursor.addRow(new Object[]{task.id, task.status, Uri.fromFile(new File(task.path)).toString(),
                    task.downloadedBytes, task.totalBytes});
        }
        return cursor;
    }

    public static class Request {
        public final Uri uri;
        public String dir;
        public String subPath;
        public boolean hidden;
        public int networkType;
        public int notification;
        public String title;
        public String mimeType;

        public Request(Uri uri) {
            this.uri = uri;
        }

        public void setDestination(String dir, String subPath) {
            this.dir = dir;
            this.subPath = subPath;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        /** 2: wifi only, 1: any network. */
        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }

        public void setNotification(int notification) {
            this.notification = notification;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    public static class Query {
        public long id = -1;

        public void setId(long id) {
            this.id = id;
        }
    }
}
