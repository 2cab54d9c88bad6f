package app.editor.core.page.label.model;

/** The label settings an edit screen hands back with its edited photo. */
public final class LabelSettings {
}
