/*
 * Callback through which a panel reads and replaces the current ImageAdjustments, and receives
 * status changes, refresh requests and empty results.
 */
package app.sticker.cutout.module.resource.callback;

import app.ads.filter.ImageAdjustments;
import app.panel.listener.BaseCallback;
import app.panel.state.Status;

public interface PanelListener extends BaseCallback {
    ImageAdjustments getEditRendererBean();

    void onStatusChanged(Status status);

    void onEditBeanChanged(ImageAdjustments editRendererBean);

    void onRefresh();

    void onEmpty();
}
