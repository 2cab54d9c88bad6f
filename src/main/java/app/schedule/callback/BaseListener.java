/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package app.schedule.callback;

public interface BaseListener {
}
