package app.device.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.Collections;
import java.util.List;

import app.sdk.PackageSizeOptions;
import app.stats.db.RecordStore;
import app.stats.worker.ScheduledTask;
import device.info.DeviceInfo;

/**
 * The device-info collector: started once after the consent, it runs its tasks on its own thread, each when its
 * interval has passed since its last run (the first run after the start's spread, {@link DeviceUtils#getRandomDelay}),
 * and keeps their records in its record store (odin.db).
 */
public final class Tracker {
    static volatile Tracker instance;

    private final RecordStore recorder;
    private final Handler handler;
    private final SharedPreferences runs;
    private final List<ScheduledTask> tasks;

    private Tracker(Context context) {
        recorder = new RecordStore(context);
        runs = context.getSharedPreferences("device_info_runs", Context.MODE_PRIVATE);
        tasks = Collections.singletonList(new DeviceInfo(context, new PackageSizeOptions.BaseTask()));
        HandlerThread thread = new HandlerThread("device-info");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized void start(Context context) {
        if (instance != null) {
            return;
        }
        Tracker tracker = new Tracker(context.getApplicationContext());
        instance = tracker;
        tracker.handler.postDelayed(tracker::runDueTasks, DeviceUtils.getRandomDelay());
    }

    public static Tracker get() {
        return instance;
    }

    static boolean isStarted() {
        return instance != null;
    }

    public RecordStore getRecorder() {
        return recorder;
    }

    /** Runs each task whose interval has passed (or whose last run is in the future), then waits for the next one. */
    private void runDueTasks() {
        long next = Long.MAX_VALUE;
        for (ScheduledTask task : tasks) {
            long interval = task.getInterval().getValue();
            long now = System.currentTimeMillis();
            long last = runs.getLong(task.getTag(), 0L);
            if (DeviceUtils.isTimeExpired(interval, last)) {
                FlatBufferBuilder builder = new FlatBufferBuilder();
                int record = task.build(builder);
                if (record != 0) {
                    builder.finish(record);
                    recorder.insertFlatRecord(builder, task.getTypeId());
                }
                runs.edit().putLong(task.getTag(), now).apply();
                last = now;
            }
            next = Math.min(next, last + interval - now);
        }
        handler.postDelayed(this::runDueTasks, Math.max(next, 0L));
    }
}
