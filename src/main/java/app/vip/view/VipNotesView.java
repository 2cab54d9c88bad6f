package app.vip.view;

import app.common.util.mvp.base.AppContext;

/** A VIP screen that shows a loading state while an order is made. */
public interface VipNotesView extends AppContext {
    void dismissLoading();
}
