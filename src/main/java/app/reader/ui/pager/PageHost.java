/*
 * Defines a host view that can be shown, reset and closed, reports readiness, and reads or
 * receives its PanelState.
 */
package app.reader.ui.pager;

import app.common.base.BaseView;
import app.reader.ui.page.panel.core.base.model.PanelState;

public interface PageHost extends BaseView {
    void onShow();

    @Override
    void onHostReset();

    boolean isHostReady();

    void onHostClosed();

    PanelState getHostState();

    void onHostChanged(PanelState panelState);
}
