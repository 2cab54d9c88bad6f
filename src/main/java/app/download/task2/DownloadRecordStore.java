package app.download.task2;

import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The download tasks this process knows, each under its key (task id, digest of its stored record,
 * state), and whether the system has it running or paused.
 */
public class DownloadRecordStore {

    private static DownloadRecordStore instance;

    private final Map<TaskKey, Boolean> running = new HashMap<>();
    private final Context context;

    private DownloadRecordStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRecordStore(context);
        }
        return instance;
    }

    public static TaskKey taskKey(String id, String digest, int state) {
        return new TaskKey(id, digest, state);
    }

    public static TaskKey keyOf(DownloadInfo info) {
        return taskKey(info.id, AdEventCallback.digest(info), info.state);
    }

    public synchronized boolean contains(TaskKey key) {
        return running.containsKey(key);
    }

    public synchronized void start(TaskKey key) {
        running.put(key, Boolean.TRUE);
    }

    public synchronized void pause(TaskKey key) {
        running.put(key, Boolean.FALSE);
    }

    /** Forgets the tasks of the id (its stored record no longer matches). */
    public synchronized void remove(Context context, String id) {
        Iterator<TaskKey> keys = running.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().id.equals(id)) keys.remove();
        }
    }

    /** Queues the task of the id (the app's own update) and starts what is pending, for the source named. */
    public void add(String id, String from) {
        DownloadHelper helper = DownloadHelper.getInstance(context);
        helper.addPendingTask(id);
        helper.resumePending(false, from);
    }

    /** Orders the tasks by their priority, highest first (a priority that is no number counts 0). */
    public void sort(List<DownloadInfo> infos) {
        Collections.sort(infos, new Comparator<DownloadInfo>() {
            @Override
            public int compare(DownloadInfo a, DownloadInfo b) {
                return Integer.compare(priorityOf(b), priorityOf(a));
            }
        });
    }

    private static int priorityOf(DownloadInfo info) {
        try {
            return Integer.parseInt(info.priority);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Downloads each task that may go now. */
    public void retryAll(List<DownloadInfo> infos, String from) {
        DownloadHelper.getInstance(context).retryAll(infos, from);
    }

    public static final class TaskKey {
        public final String id;
        public final String digest;
        public final int state;

        public TaskKey(String id, String digest, int state) {
            this.id = id;
            this.digest = digest;
            this.state = state;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TaskKey)) {
                return false;
            }
            TaskKey other = (TaskKey) o;
            return state == other.state && Objects.equals(id, other.id) && Objects.equals(digest, other.digest);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, digest, state);
        }
    }
}
