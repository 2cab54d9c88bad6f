package app.base.common.feature.utils;

import android.app.Activity;
import android.text.TextUtils;

import billing.BillingService;

import app.usercenter.model.VipManager;

/**
 * The VIP purchase: hands a goods order to the store's billing service. Only an order the service
 * answers as paid turns VIP on; any other answer leaves it as it was.
 */
public final class ProgressRequestBody {
    public static final ProgressRequestBody instance = new ProgressRequestBody();

    /** Below zero while the billing service cannot take orders. */
    public int getState() {
        return BillingService.getState();
    }

    /** True when the order was paid. */
    public boolean startPay(Activity activity, String productId, String source, String payToken, String extraData, String orderNo) {
        if (activity == null || TextUtils.isEmpty(productId) || getState() < 0) {
            return false;
        }
        if (BillingService.purchase(activity, productId, orderNo) != BillingService.PAID) {
            return false;
        }
        VipManager.INSTANCE.setVipFlag(true);
        return true;
    }
}
