package app.base.edit;

/** An editing page of the editor (app.menu.edit.EditPage builds on it). */
public interface Page {
}
