/*
 * Builds an identifying string for a task from the tracer id, creation time, thread id and process
 * id. Timestamps and the task's class name are appended later.
 */
package app.stats.event;

import android.os.Process;

import app.sdk.PackageSizeOptions.BaseTask;

public class TraceSpan {
    public StringBuilder sb = new StringBuilder();
    public BaseTask task;

    public TraceSpan(BaseTask task, int tracerId) {
        this.task = task;
        // No separator sits between the time and the thread id, so their digits run together.
        sb.append(tracerId).append('-').append(System.currentTimeMillis()).append(Thread.currentThread().getId())
                .append('/').append(Process.myPid());
    }

    public BaseTask getTask() {
        return task;
    }

    public String describe() {
        // Each call appends the class name again.
        sb.append('-').append(this.task.getClass().getName());
        return sb.toString();
    }

    public void addTimestamp() {
        sb.append('-').append(System.currentTimeMillis());
    }
}
