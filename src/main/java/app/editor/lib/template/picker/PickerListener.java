package app.editor.lib.template.picker;

/** Part of the template history's picker request (MediaSelectRequest.Builder); the picker's own defaults apply. */
public final class PickerListener {
}
