package app.editor.ui.edit.listener;

/** How the sticker editor animates a zoom. */
public interface ProgressRequestBody {
}
