/*
 * Callbacks a host implements for confirm, cancel, retry, load start, visibility and
 * item-selection changes.
 */
package app.tapposition.ui;

import java.util.List;

public interface TapPositionListener {
    void onConfirm();

    void onCancel();

    void onRetry();

    void onLoadStart() ;


    void onVisibilityChanged(boolean isVisible);

    void onItemsChanged(boolean enableSave, List<String> newTipsSelect);

}
