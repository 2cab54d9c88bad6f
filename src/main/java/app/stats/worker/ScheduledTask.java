package app.stats.worker;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import app.config4.CacheConfigs;
import app.device.utils.TraceLog;
import app.sdk.PackageSizeOptions;

/**
 * One task of the device-info collector: it writes what it reads of the device as a flatbuffer record of its type,
 * at its interval, for its duration, when its precondition allows.
 */
public abstract class ScheduledTask {
    private final Context context;
    public final PackageSizeOptions.BaseTask baseTask;

    public ScheduledTask(Context context, PackageSizeOptions.BaseTask baseTask) {
        this.context = context;
        this.baseTask = baseTask;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The task's record written into the builder when its precondition allows, its offset; 0 when it may not run or
     * its reading failed (the failure is logged and the collector goes on).
     */
    public int build(FlatBufferBuilder builder) {
        CacheConfigs.FlagConfig precondition = getPreconditions();
        if (precondition != null && !precondition.isEnabled()) {
            return 0;
        }
        try {
            return buildPayload(builder);
        } catch (Throwable t) {
            TraceLog.logError(t);
            return 0;
        }
    }

    /** Writes the task's record into the builder; its offset, or 0 when there is nothing to write. */
    public abstract int buildPayload(FlatBufferBuilder builder);

    public abstract CacheConfigs.DurationConfig getInterval();

    public abstract CacheConfigs.DurationConfig getDuration();

    public abstract int getTypeId();

    public abstract String getTag();

    /** The setting that must be on for the task to run; none by default. */
    public CacheConfigs.FlagConfig getPreconditions() {
        return null;
    }
}
