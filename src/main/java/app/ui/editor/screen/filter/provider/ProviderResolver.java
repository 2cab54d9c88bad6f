package app.ui.editor.screen.filter.provider;

import app.menu.items.ItemProvider;
import app.panel.params.EffectParams;

/** Gives a panel host (app.photo.edit.FilterPanel) the menu model that fills the panel of a menu entry. */
public interface ProviderResolver {
    ItemProvider resolve(EffectParams data);
}
