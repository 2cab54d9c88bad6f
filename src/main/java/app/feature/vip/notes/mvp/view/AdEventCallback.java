/*
 * Extends the refresh and load-more contract with a refund request for one order.
 */
package app.feature.vip.notes.mvp.view;

import com.filter.camera.lite.utils.VipOrder;

public interface AdEventCallback extends AppContext {
    void requestRefund(VipOrder vipOrder, String str, String str2, String str3, int i, String str4);
}
