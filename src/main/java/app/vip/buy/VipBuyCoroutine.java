/*
 * Runs one VIP purchase as a coroutine state machine. It first checks the network, then fetches a
 * pay string on the IO dispatcher through VipBuyRequestCoroutine. It then passes that string to
 * the WeChat payer or to the Alipay payer. label records where to resume: 0 on the first run and 1
 * after withContext suspends. Every failure (no network, empty pay string, no Activity, exception)
 * reports IAPResult.fail to the optional callback. Every failure except no network also dismisses
 * loading on a VipNotesView host. The payment's final outcome arrives later through VipBuyCallback
 * or the three Alipay handlers, which all receive the same context, presenter and callback.
 */
package app.vip.buy;

import android.app.Activity;
import android.content.Context;

import cn.selvorix.R;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.link.route.deeplink.StringDecoder;
import app.common.util.mvp.base.AppContext;
import app.media.util.DisplayUtil;
import app.util.ToastUtil;
import app.pay.alipay.AlipayPayer;
import app.wxpay.pay.WechatPayRes;
import app.wxpay.pay.WxPayManager;
import app.vip.view.VipNotesView;
import app.analytics3.AppUtils;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$buy$1", f = "VipEquityPresenter.kt", l = {334}, m = "invokeSuspend")
public final class VipBuyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Resume point: 0 before the request, 1 while awaiting withContext; any other value makes
    // invokeSuspend throw IllegalStateException.
    public int label;
    public final Context $context;
    public final IAPCommonApi.IAPCallback $callback;
    public final VipEquityPresenter $presenter;
    // 43 selects the WeChat path; every other value goes to Alipay.
    public final int $payType;
    public final String $orderId;
    // Only forwarded to the request coroutine; not read anywhere else here.
    public final boolean $flag;
    public final String $productName;
    // Only forwarded to VipBuyCancelHandler.
    public final boolean $isAlipay;

    public VipBuyCoroutine(Context $context2, IAPCommonApi.IAPCallback $callback2, VipEquityPresenter $presenter2, int $payType2, String $orderId2, boolean $flag2, String $productName2, boolean $isAlipay2, Continuation<? super VipBuyCoroutine> continuation) {
        // Arity 2 matches the Function2 contract of scope plus continuation.
        super(2, (Continuation) continuation);
        this.$context = $context2;
        this.$callback = $callback2;
        this.$presenter = $presenter2;
        this.$payType = $payType2;
        this.$orderId = $orderId2;
        this.$flag = $flag2;
        this.$productName = $productName2;
        this.$isAlipay = $isAlipay2;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies every captured field into a fresh instance, so each launch starts with its own
        // label of 0.
        return (Continuation<Unit>) (Continuation) new VipBuyCoroutine(this.$context, this.$callback, this.$presenter, this.$payType, this.$orderId, this.$flag, this.$productName, this.$isAlipay, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invocation builds a new instance and runs it from state 0 with Unit as the dummy
        // input.
        return ((VipBuyCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        if (state == 0) {
            // Rethrows if the value passed in on the first entry is a failure.
            ResultKt.throwOnFailure(result);
        } else if (state != 1) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // The try covers the resume branch too, so a request failure rethrown at the resume step
        // also reaches the catch below.
        try {
            Object requestResult;
            if (state == 0) {
                // The no-network path returns before the stage reset and does not dismiss loading.
                if (!DisplayUtil.isNetworkAvailable(this.$context)) {
                    ToastUtil.show(this.$context, AppUtils.getContext().getString(R.string.arq));
                    IAPCommonApi.IAPCallback iAPCallback = this.$callback;
                    if (iAPCallback != null) {
                        iAPCallback.onResult(IAPResult.fail(this.$context.getString(R.string.arq)));
                    }
                    return Unit.INSTANCE;
                }
                // Resets the presenter's stage to 0 through the synthetic accessor before each
                // request.
                VipEquityPresenter.access$setStage$p(this.$presenter, 0);
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                VipBuyRequestCoroutine request = new VipBuyRequestCoroutine(this.$orderId, this.$payType, this.$flag, this.$productName, null);
                // label must be set before withContext, so that a resumed call enters the state 1
                // branch instead of requesting again.
                label = 1;
                requestResult = BuildersKt.withContext(dispatcher, request, this);
                // On suspension the marker goes back to the dispatcher, which later calls
                // invokeSuspend with the request's String result.
                if (requestResult == coroutineSuspended) {
                    return coroutineSuspended;
                }
            } else {
                ResultKt.throwOnFailure(result);
                requestResult = result;
            }
            String payInfo = (String) requestResult;
            // A null or empty pay string skips both payers and falls through to the failure report
            // at the toast below.
            if (payInfo != null && payInfo.length() != 0) {
                // pay type 43 goes through the WeChat payer, everything else through Alipay
                if (this.$payType == 43) {
                    // 1008 marks the constructor arguments left at their defaults
                    WxPayManager.INSTANCE.pay(this.$context,
                            new WechatPayRes(StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""), payInfo, null, null, null, null,
                                    null, null, 1008, null),
                            new VipBuyCallback(this.$callback, this.$context, this.$presenter));
                    return Unit.INSTANCE;
                }
                Context context = this.$context;
                // The Alipay payer needs an Activity; for example, an application context ends on
                // this failure branch without a toast.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity == null) {
                    AppContext host = this.$presenter.getHost();
                    if (!(host instanceof VipNotesView)) {
                        host = null;
                    }
                    VipNotesView vipNotesView = (VipNotesView) host;
                    if (vipNotesView != null) {
                        vipNotesView.dismissLoading();
                    }
                    IAPCommonApi.IAPCallback iAPCallback = this.$callback;
                    if (iAPCallback != null) {
                        iAPCallback.onResult(IAPResult.fail(StringDecoder.decode("")));
                    }
                    return Unit.INSTANCE;
                }
                // payAsync returns at once. Success, error and cancel are reported later by the
                // handlers, so loading is not dismissed here.
                AlipayPayer.INSTANCE.payAsync(activity, payInfo,
                        new VipBuySuccessHandler(this.$orderId, this.$callback, this.$context, this.$presenter),
                        new VipBuyErrorHandler(this.$orderId, this.$callback, this.$presenter),
                        new VipBuyCancelHandler(this.$context, this.$isAlipay, this.$orderId, this.$presenter, this.$callback));
                return Unit.INSTANCE;
            }
            // An empty pay string is reported with the same arq message as a missing network.
            ToastUtil.show(this.$context, AppUtils.getContext().getString(R.string.arq));
            IAPCommonApi.IAPCallback iAPCallback = this.$callback;
            if (iAPCallback != null) {
                iAPCallback.onResult(IAPResult.fail(this.$context.getString(R.string.arq)));
            }
            AppContext host = this.$presenter.getHost();
            if (!(host instanceof VipNotesView)) {
                host = null;
            }
            VipNotesView vipNotesView = (VipNotesView) host;
            if (vipNotesView != null) {
                vipNotesView.dismissLoading();
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            // API errors and any other failure are reported the same way
            ToastUtil.show(this.$context, AppUtils.getContext().getString(R.string.arq));
            // The catch does not return; after reporting, control falls through to the final
            // return.
            IAPCommonApi.IAPCallback iAPCallback = this.$callback;
            if (iAPCallback != null) {
                iAPCallback.onResult(IAPResult.fail(this.$context.getString(R.string.arq)));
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
        // Reached only after the catch block, because every other path returns earlier.
        return Unit.INSTANCE;
    }
}
