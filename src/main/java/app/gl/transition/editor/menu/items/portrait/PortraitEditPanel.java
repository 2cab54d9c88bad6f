package app.gl.transition.editor.menu.items.portrait;

import app.download.ui.contract.DownloadView;
import app.gl.transition.MainMenu;
import app.panel.core.BasePanel;

/** The editor menu's portrait entry (its children: the menu's items of 10013): its panel is in no file, so it shows no view. */
public class PortraitEditPanel extends BasePanel<DownloadView> {
    public final MainMenu menu;

    public PortraitEditPanel(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
