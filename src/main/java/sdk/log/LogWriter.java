package sdk.log;

/** Where Logger sends a line besides its file: log() hands it to the writer's write(). */
public abstract class LogWriter {

    public void log(int level, Thread thread, long time, String tag, String message, Throwable throwable) {
        write(level, thread, time, tag, message, throwable);
    }

    public abstract void write(int level, Thread thread, long time, String tag, String message, Throwable throwable);
}
