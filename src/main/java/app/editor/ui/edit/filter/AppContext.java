package app.editor.ui.edit.filter;

/** The filter applied to the sticker editor's background picture. */
public class AppContext {
}
