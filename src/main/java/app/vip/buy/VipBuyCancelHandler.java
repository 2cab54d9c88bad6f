package app.vip.buy;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An Alipay payment the user cancelled: the purchase fails as cancelled and the screen stops loading. */
final class VipBuyCancelHandler implements Function0<Unit> {
    private final Context context;
    private final boolean isAlipay;
    private final String orderId;
    private final VipEquityPresenter presenter;
    private final IAPCommonApi.IAPCallback callback;

    VipBuyCancelHandler(Context context, boolean isAlipay, String orderId, VipEquityPresenter presenter, IAPCommonApi.IAPCallback callback) {
        this.context = context;
        this.isAlipay = isAlipay;
        this.orderId = orderId;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        if (callback != null) {
            callback.onResult(IAPResult.fail("cancel"));
        }
        VipBuyErrorHandler.dismissLoading(presenter);
        return Unit.INSTANCE;
    }
}
