package app.reader.ui.pager;

import app.panel.core.BasePanel;
import app.sticker.store.AppContext;

/** The host of a material panel (the sticker panel): what the panel hands on as the user works in it. */
public interface MaterialPresenter {
    /** The panel's close button: it leaves without keeping what it placed. */
    void close();

    /** The panel's OK button: what it placed is kept. */
    void refresh();

    /** The drag panel settled (0 open, 1 closed, 2 dragging). */
    void onPageSelected(int state);

    /** The drag panel moves. */
    void onScroll(int position, float offset, int offsetPixels);

    /** The panel's view is made for the materials of this type. */
    void onTabAttached(int type);

    /** A material downloaded (its file path set) is chosen: the host places it. */
    void onApplyMaterial(AppContext material);

    /** The store filter's chosen category changed in a page of the panel: a host that follows the filter takes it; the others keep what they placed. */
    default void onMaterialChanged(AppContext material, BasePanel<?> panel) {
    }
}
