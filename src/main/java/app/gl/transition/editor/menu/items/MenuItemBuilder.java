package app.gl.transition.editor.menu.items;

import app.base.callback.Callback;
import app.panel.core.BasePanel;

/** The editor menu's entry for the menu's more entry: its panel is in no file, so it shows no view (getLayoutId 0). */
public class MenuItemBuilder extends BasePanel<Callback> {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
