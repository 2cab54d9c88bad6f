package app.gl.transition.editor.menu.items.text;

import app.base.callback.Callback;
import app.panel.core.BasePanel;

/** The editor menu's entry for the text entry: its panel is in no file, so it shows no view (getLayoutId 0). */
public class TextItemBuilder extends BasePanel<Callback> {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
