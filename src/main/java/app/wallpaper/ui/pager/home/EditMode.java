/*
 * A singleton whose three edit-mode methods take an int and do nothing, so any call through
 * INSTANCE has no effect.
 */
package app.wallpaper.ui.pager.home;

public final class EditMode {

    public final static EditMode INSTANCE = new EditMode();

    public final void setEditMode(int phantomCapEvent) {
        // Intentionally does nothing.
    }

    public final void clearEditMode(int eventId) {
        // Intentionally does nothing.
    }

    public final void toggleEditMode(int eventId) {
        // Intentionally does nothing.
    }
}
