package com.bramerel.edit.free.vip.view;

import com.core.lib.mvp.base.BaseCallback;

import app.vip.view.VipNotesView;

/** The VIP equity screen: it shows how a purchase ended, and hides its loading once the order is made. */
public interface VipEquityView extends BaseCallback, VipNotesView {
    void showPurchaseSuccess();

    void showPurchaseError();
}
