package app.editor.ui.edit.listener;

/** Told when the sticker editor's picture is dragged. */
public interface ApiException {
}
