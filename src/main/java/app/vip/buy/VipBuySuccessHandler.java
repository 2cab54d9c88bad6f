package app.vip.buy;

import android.content.Context;
import android.os.Message;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.core.lib.mvp.base.BaseCallback;
import com.bramerel.edit.free.vip.view.VipEquityView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An Alipay payment the payer reports paid: as for WeChat's, the user's rights are asked for again (VIP comes only
 * from them), the screen shows the purchase and the purchase's caller hears of it.
 */
final class VipBuySuccessHandler implements Function0<Unit> {
    private final String orderId;
    private final IAPCommonApi.IAPCallback callback;
    private final Context context;
    private final VipEquityPresenter presenter;

    VipBuySuccessHandler(String orderId, IAPCommonApi.IAPCallback callback, Context context, VipEquityPresenter presenter) {
        this.orderId = orderId;
        this.callback = callback;
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        Message retry = Message.obtain();
        retry.arg1 = 1000;
        retry.arg2 = 1;
        VipEquityPresenter.access$getHandler$p(presenter).sendMessage(retry);
        BaseCallback view = presenter.getView();
        if (view instanceof VipEquityView) {
            ((VipEquityView) view).showPurchaseSuccess();
        }
        if (callback != null) {
            callback.onResult(IAPResult.success());
        }
        return Unit.INSTANCE;
    }
}
