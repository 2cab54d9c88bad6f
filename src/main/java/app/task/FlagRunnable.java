/*
 * Base runnable whose run sets a flag that isDone reports; a subclass that overrides run must call
 * super to keep the flag set.
 */
package app.task;

/**
 * Tracks whether the task has finished executing.
 */
public abstract class FlagRunnable implements Runnable {
    public boolean done;

    public FlagRunnable(String name) {
    }

    @Override
    public void run() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
