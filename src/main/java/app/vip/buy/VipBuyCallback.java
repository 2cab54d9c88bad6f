/*
 * Handles the two failure outcomes of a WeChat payment that VipBuyCoroutine starts. On a general
 * error it shows a toast, reports a failed IAPResult to the optional caller callback and hides the
 * loading indicator. On the not-installed outcome it does the same, but shows no toast. Both paths
 * hide the loading indicator only when the presenter's host is a VipNotesView.
 */
package app.vip.buy;

import android.content.Context;

import cn.selvorix.R;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.Arrays;

import app.link.route.deeplink.StringDecoder;
import app.common.util.mvp.base.AppContext;
import app.util.ToastUtil;
import app.wxpay.pay.PayFailureHandler;
import app.vip.view.VipNotesView;
import app.analytics3.AppUtils;

/*
 * @description VIP购买回调处理器
 */
public final class VipBuyCallback implements PayFailureHandler {
    /**
     * May be null; every report to it is guarded by a null check.
     */
    public final IAPCommonApi.IAPCallback $callback;
    public final Context $context;
    public final VipEquityPresenter $presenter;

    public VipBuyCallback(IAPCommonApi.IAPCallback iAPCallback, Context context, VipEquityPresenter $receiver) {
        this.$callback = iAPCallback;
        this.$context = context;
        this.$presenter = $receiver;
    }

    @Override
    public void onError() {
        Context context = AppUtils.getContext();
        String template = AppUtils.getContext().getString(R.string.ajl);
        // Fills template R.string.ajl with R.string.atf as its single argument; Arrays.copyOf only
        // builds the one-element varargs array.
        String format = String.format(template, Arrays.copyOf(new Object[]{AppUtils.getContext().getString(R.string.atf)}, 1));
        ToastUtil.show(context, format);
        IAPCommonApi.IAPCallback iAPCallback = this.$callback;
        if (iAPCallback != null) {
            // The callback gets the raw ajl template text from $context, not the formatted toast
            // text.
            iAPCallback.onResult(IAPResult.fail(this.$context.getString(R.string.ajl)));
        }
        AppContext host = this.$presenter.getHost();
        // Any other host type, including null, becomes null here, so dismissLoading is skipped
        // without a ClassCastException.
        if (!(host instanceof VipNotesView)) {
            host = null;
        }
        VipNotesView vipNotesView = (VipNotesView) host;
        if (vipNotesView != null) {
            vipNotesView.dismissLoading();
        }
    }

    @Override
    public void onNotInstalled() {
        // Unlike onError, no toast is shown on this path; the failure goes only to the callback
        // and the view.
        IAPCommonApi.IAPCallback iAPCallback = this.$callback;
        if (iAPCallback != null) {
            iAPCallback.onResult(IAPResult.fail(StringDecoder.decode("")));
        }
        AppContext host = this.$presenter.getHost();
        if (!(host instanceof VipNotesView)) {
            host = null;
        }
        VipNotesView vipNotesView = (VipNotesView) host;
        if (vipNotesView != null) {
            vipNotesView.dismissLoading();
        }
    }
}
