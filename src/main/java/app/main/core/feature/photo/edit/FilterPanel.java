package app.main.core.feature.photo.edit;

import app.main.core.feature.photo.host.Builder;
import app.widget.item.EditItem;

/** The photo edit page's filter panel: the filter picked and its strength, applied through the page's filter listener (71001). */
public class FilterPanel extends BasePanel {
    private final Builder builder;
    private DataItem filter;
    private float percent;

    public FilterPanel(Builder builder) {
        super(new EditItem(71001));
        this.builder = builder;
    }

    @Override
    public void release() {
        filter = null;
        percent = 0f;
    }

    public void setItem(DataItem item) {
        filter = item;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void apply() {
        Object listener = builder.getFilterListener(71001);
        if (listener instanceof LayerListenerDispatcher) {
            ((LayerListenerDispatcher) listener).onLayerAdded(filter, Math.round(percent * 100));
        }
    }

    public void refresh() {
        apply();
    }
}
