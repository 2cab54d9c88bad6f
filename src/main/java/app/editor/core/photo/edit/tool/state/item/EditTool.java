package app.editor.core.photo.edit.tool.state.item;

/** The editor tool in use that the undo history keeps (UndoHistory.setCurrentTool); this version calls none of its members. */
public class EditTool {
}
