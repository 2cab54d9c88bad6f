package app.editor.lib.template.picker;

/** A tab of the photo picker opened from the template history: its title, and whether it holds videos. */
public final class PickerTab {
    public final String title;
    public final boolean video;

    public PickerTab(String title, boolean video) {
        this.title = title;
        this.video = video;
    }

    // Bit 1 of the mask: video was not given (false)
    public PickerTab(String title, boolean video, int mask, Object marker) {
        this(title, (mask & 2) == 0 && video);
    }
}
