/*
 * Contract for logging a message together with a throwable.
 */
package app.analytics.tracking;

/** Receives a log message together with a throwable. */
public interface AppConfig {

    void log(String message, Throwable throwable);

}
