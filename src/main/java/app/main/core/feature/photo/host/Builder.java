package app.main.core.feature.photo.host;

import android.util.SparseArray;

import app.main.core.feature.photo.adjust.AdjustPanel;
import app.main.core.feature.photo.edit.CutoutEditController;
import app.main.core.feature.photo.edit.FilterPanel;

/** What the photo edit page is built with: each menu panel's listener (71001 filter ... 71004 watermark), its menu controller and its panels. */
public class Builder {
    /** The page's menu controller (setController). */
    public CutoutEditController listener;
    private final SparseArray<Object> filterListeners = new SparseArray<>();
    private FilterPanel filterPanel;
    private AdjustPanel adjustPanel;

    public void setFilterListener(int type, Object filterListener) {
        filterListeners.put(type, filterListener);
    }

    public Object getFilterListener(int type) {
        return filterListeners.get(type);
    }

    public void setController(CutoutEditController controller) {
        listener = controller;
    }

    public FilterPanel getFilterPanel() {
        if (filterPanel == null) {
            filterPanel = new FilterPanel(this);
        }
        return filterPanel;
    }

    public AdjustPanel getAdjustPanel() {
        if (adjustPanel == null) {
            adjustPanel = new AdjustPanel(this);
        }
        return adjustPanel;
    }
}
