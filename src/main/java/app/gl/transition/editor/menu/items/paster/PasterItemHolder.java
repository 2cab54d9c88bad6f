package app.gl.transition.editor.menu.items.paster;

import app.base.callback.Callback;
import app.panel.core.BasePanel;

/** The editor menu's entry for the paster entry: its panel is in no file, so it shows no view (getLayoutId 0). */
public class PasterItemHolder extends BasePanel<Callback> {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
