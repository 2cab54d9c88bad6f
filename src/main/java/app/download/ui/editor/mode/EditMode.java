package app.download.ui.editor.mode;

/** The editor's mode that Updatable.onModeChanged hands on (only named in that signature). */
public interface EditMode {
}
