/*
 * Image check that ImageHandler calls on a background thread.
 */
package app.jsbridge.handler.callback;

public interface AppContext {
    boolean isValidUrl(String url);

    boolean isValidImage(String formatUrl);
    boolean saveImage(String base64);
}
