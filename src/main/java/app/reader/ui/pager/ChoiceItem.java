package app.reader.ui.pager;

import app.panel.core.Panel;

/** Told when a tab of a panel host (app.photo.edit.FilterPanel) is tapped: the panel it stands for. */
public interface ChoiceItem {
    void onPanelSelected(Panel panel);
}
