/*
 * Adds a refund-state setter to the onSuccess and onError callbacks.
 */
package app.feature.vip.notes.mvp.view;

public interface AdManager extends AppConfig {
    void setRefundState(boolean refunded);
}
