package app.gl.transition.editor.ui.panel.cutout;

import app.base.callback.Callback;
import app.panel.core.BasePanel;

/**
 * The editor menu's cutout material entry (materials of one kind, with the menu's title index): its panel
 * is in no file, so it shows no view (getLayoutId 0).
 */
public class CutoutMaterialBuilder extends BasePanel<Callback> {
    public final int kind;
    public int title;

    public CutoutMaterialBuilder(int kind) {
        this.kind = kind;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
