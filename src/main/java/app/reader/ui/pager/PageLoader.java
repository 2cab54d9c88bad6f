/*
 * Defines a loading view that is shown, exposes its loading PanelState, takes a MaskConfig through
 * setLoadCallback and is told of failures with a PanelState.
 */
package app.reader.ui.pager;

import app.common.base.BaseView;
import app.reader.ui.page.edit.layer.mask.MaskConfig;
import app.reader.ui.page.panel.core.base.model.PanelState;

public interface PageLoader extends BaseView {
    void onShow();

    PanelState getLoadingState();

    void setLoadCallback(MaskConfig maskConfig);

    void onLoadFailed(PanelState panelState);
}
