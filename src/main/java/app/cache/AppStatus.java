/*
 * Pairs a status text with a debug flag for whatever implements it.
 */
package app.cache;

public interface AppStatus {

    String getStatus();

    boolean isDebug();

}
