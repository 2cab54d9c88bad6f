package app.download.task2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The download tasks this process knows, each under its key (task id, digest of its stored record,
 * state), and whether the system has it running or paused.
 */
public class DownloadRecordStore {

    private static DownloadRecordStore instance;

    private final Map<TaskKey, Boolean> running = new HashMap<>();

    public static synchronized DownloadRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRecordStore();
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
