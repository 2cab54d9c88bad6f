package app.base.edit;

/** A view that shows an edit in progress (app.menu.edit.EditView builds on it). */
public interface BaseEditView {
}
