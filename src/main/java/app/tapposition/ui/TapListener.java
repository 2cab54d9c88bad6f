/*
 * Callbacks a panel uses to report an item choice, a cancel or a confirm.
 */
package app.tapposition.ui;

import app.card.growold.PreviewItem;

public interface TapListener {
    void onItemSelected(PreviewItem item);
    void onCancel();
    void onConfirm();

}
