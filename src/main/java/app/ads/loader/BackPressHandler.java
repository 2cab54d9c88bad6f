/*
 * Single-method back-press callback; each implementation decides what its boolean result means.
 */
package app.ads.loader;

public interface BackPressHandler {
    boolean onBackPressed();
}
