package app.main.core.feature.photo.edit;

/** The photo edit page's filter panel listener: a filter applied or picked at a strength (percent), and the panel's steps. */
public interface LayerListenerDispatcher {
    void onLayerAdded(DataItem item, int percent);

    void onLayerSelectedChanged(DataItem item, int percent);

    void close();

    void onShow();

    void onHide();

    void onEnter();

    void onExit();
}
