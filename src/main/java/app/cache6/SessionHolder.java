package app.cache6;

/** What this app offers in its settings: the photo editor's entries (cutout, edit, album) are part of it. */
public final class SessionHolder {
    private SessionHolder() {
    }

    public static boolean isEditorSupported() {
        return true;
    }
}
