package app.core.item;

import java.util.List;

import app.panel.params.EffectParams;

/** A menu that lists the child entries of one of its entries. */
public interface ItemAction {
    List<EffectParams> getItems(int id);
}
