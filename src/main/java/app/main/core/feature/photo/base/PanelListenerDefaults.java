package app.main.core.feature.photo.base;

import app.main.core.feature.photo.edit.LayerListenerDispatcher;

/** What a filter panel listener does on the panel's entry and exit when it does nothing of its own: nothing. */
public final class PanelListenerDefaults {
    private PanelListenerDefaults() {
    }

    public static void onEnter(LayerListenerDispatcher listener) {
    }

    public static void onExit(LayerListenerDispatcher listener) {
    }
}
