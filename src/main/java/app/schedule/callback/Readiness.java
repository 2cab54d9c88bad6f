/*
 * Single-method contract that lets callers poll whether an implementer is ready.
 */
package app.schedule.callback;

public interface Readiness {
    boolean isReady();
}
