package app.reader.ui.pager;

import app.panel.core.Panel;

/** Told when an entry of a panel's option list is chosen (AdjustPanel's adjustments). */
public interface EffectItemListener {
    void onSelect(Panel panel);
}
