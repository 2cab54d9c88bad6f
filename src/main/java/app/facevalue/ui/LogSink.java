/*
 * Declares a logging target for plain messages and tagged, leveled messages, which can be closed.
 */
package app.facevalue.ui;

public interface LogSink {
    void log(String message);

    void write(String tag, int level, String message);

    void close();
}
