package app.vip.buy;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.core.lib.mvp.base.BaseCallback;
import com.bramerel.edit.free.vip.view.VipEquityView;

import app.common.util.mvp.base.AppContext;
import app.vip.view.VipNotesView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** An Alipay payment that failed: the purchase fails with the payer's message, the screen shows the error. */
final class VipBuyErrorHandler implements Function1<String, Unit> {
    private final String orderId;
    private final IAPCommonApi.IAPCallback callback;
    private final VipEquityPresenter presenter;

    VipBuyErrorHandler(String orderId, IAPCommonApi.IAPCallback callback, VipEquityPresenter presenter) {
        this.orderId = orderId;
        this.callback = callback;
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(String message) {
        if (callback != null) {
            callback.onResult(IAPResult.fail(message));
        }
        dismissLoading(presenter);
        BaseCallback view = presenter.getView();
        if (view instanceof VipEquityView) {
            ((VipEquityView) view).showPurchaseError();
        }
        return Unit.INSTANCE;
    }

    static void dismissLoading(VipEquityPresenter presenter) {
        AppContext host = presenter.getHost();
        if (host instanceof VipNotesView) {
            ((VipNotesView) host).dismissLoading();
        }
    }
}
