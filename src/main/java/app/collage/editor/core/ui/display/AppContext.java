package app.collage.editor.core.ui.display;

import app.collage.page.display.NativeAdListener;

/**
 * The host of a collage page (the picker): it loads a page's photos when the page first shows, and
 * hands the page's grid its children and ad slots, as it does for the picker's other page fragment.
 */
public interface AppContext extends NativeAdListener {
    void load(int pageIndex);
}
