package com.bramerel.edit.free.vip.view;

import com.core.lib.mvp.base.BaseCallback;

/** The VIP equity screen: it shows how a purchase ended. */
public interface VipEquityView extends BaseCallback {
    void showPurchaseSuccess();

    void showPurchaseError();
}
