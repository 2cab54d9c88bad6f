package app.editor.panel;

import app.photo.filter.panel.ui.edit.filterlist.AppContext;

/** The menu's filter entry: the filter panel, opened on the filter group given as its label. */
public class ItemBuilderSimple extends AppContext {

    public void setLabel(String label) {
        setPendingQuery(label);
    }
}
