/*
 * Holds a static bind hook that playbackCallback invokes when attached.
 */
package app.editor.tabs;

public final class ListenerUtil {
    public static void bind(PlaybackCallback cb) {
    }

}
