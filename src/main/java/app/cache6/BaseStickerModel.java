package app.cache6;

import java.util.List;

import app.core.item.ItemAction;
import app.fonts.adapter.WatermarkDialog;
import app.panel.params.EffectParams;

/** An editor's menu model (app.menu.items.ItemProvider): its entries, their panels' pages, and its watermark panel. */
public abstract class BaseStickerModel implements ItemAction {
    public WatermarkDialog watermarkDialog;

    @Override
    public abstract List<EffectParams> getItems(int panel);

    public abstract void clearPages();

    /** The index an entry's panel is given (MainMenu's keeps one; this menu gives none). */
    public int getValue(EffectParams item) {
        return 0;
    }

    /** The editor closed: the pages its panels kept go. */
    public void clear() {
        clearPages();
    }

    public WatermarkDialog getPanel() {
        return watermarkDialog;
    }
}
