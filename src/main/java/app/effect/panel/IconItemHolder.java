package app.effect.panel;

import app.base.callback.Callback;
import app.panel.core.BasePanel;

/** The editor menu's entry for the icon entry: its panel is in no file, so it shows no view (getLayoutId 0). */
public class IconItemHolder extends BasePanel<Callback> {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
