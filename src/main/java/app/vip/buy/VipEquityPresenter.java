/*
 * Presenter for a VIP purchase screen: it starts purchases, listens for the WxPayManager payment
 * result, and then polls a rights query until it reports the rights as held. A successful payment
 * logs a stat event, may open Album for a bound product, marks VipManager as refreshing and posts
 * a message with arg1 1000 to the main-thread handler. checkRights runs the query on the IO
 * dispatcher and either applies the result or calls scheduleRetry. scheduleRetry uses the stage
 * field as a backoff counter. goodsList feeds checkPayMode and findBindGoodsId, so bound-product
 * handling depends on the goods being loaded first. release drops any pending handler messages.
 */
package app.vip.buy;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cn.sybetro.account.login.PhoneLoginActivity;
import cn.selvorix.R;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.GoodsExtra;
import com.filter.camera.lite.utils.VipGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import com.core.lib.mvp.base.BaseCallback;
import com.core.lib.mvp.base.IPresenter;
import com.core.lib.mvp.base.presenter.BasePresenter;
import app.link.route.deeplink.ConfigManager;
import app.link.route.deeplink.StringDecoder;
import app.camera.util.EventBus;
import app.camera.util.RightsAndInterests;
import com.core.lib.support.stat.StatReporter;
import com.core.lib.support.state.PlayerState;
import app.util.toast.ToastUtils;
import app.util.ToastUtil;
import app.media.util.DisplayUtil;
import app.usercenter.model.VipManager;
import com.bramerel.edit.free.vip.Album;
import com.bramerel.edit.free.vip.view.VipEquityView;
import app.wxpay.pay.PayCallback;
import app.wxpay.pay.WxPayManager;

import app.analytics3.AppUtils;
import app.ad.splash.UserAttribution;

/**
 * VipEquity界面presenter
 */
public final class VipEquityPresenter extends BasePresenter
        implements IPresenter {
    /**
     * Products offered on the screen, assigned through access$setGoodsList$p; checkPayMode and
     * findBindGoodsId treat null as having no products.
     */
    public List<VipGoods> goodsList;
    /**
     * Set only by handleRightsResult when the rights end more than ten years ahead; purchase then
     * refuses to buy. Nothing in this class sets it back to false.
     */
    public boolean lifetimeVip;
    /**
     * Run by updateVipExpiry after a rights check, except when PlayerState reports 2.
     */
    public Function0<Unit> onRightsChecked;
    /**
     * Product of the most recent purchase call; the payment listener reads it to tag stat events
     * and to look up a bound product.
     */
    public String productId;
    /**
     * Callback of the most recent purchase call; the payment listener reports success or failure
     * to it, so a newer purchase call replaces the older one.
     */
    public IAPCommonApi.IAPCallback purchaseCallback;
    /**
     * Read and written only through access$getRetryCount$p and access$setRetryCount$p.
     */
    public int retryCount;
    public StringCallback errorListener;
    /**
     * Backoff step for scheduleRetry: 0, 1 and 2 select 10, 30 and 60 second delays, and any other
     * value resets it to 0. A rights check that finds the rights held also resets it to 0.
     */
    public int stage;
    /**
     * Built on the main looper, so its messages are handled on the UI thread; release clears its
     * queue.
     */
    public final RetryHandler handler;
    public IAPCommonApi.IAPCallback queryCallback;
    /**
     * Stored by loadGoods before the goods request starts.
     */
    public IAPCommonApi.IAPCallback goodsCallback;


    /**
     * Registers the payment listener before the handler is created; this is safe because the
     * listener reads the handler only inside its callback methods, which run after the constructor
     * has assigned it.
     */
    public VipEquityPresenter() {
        super();

        new ArrayList<>();
        WxPayManager.INSTANCE.setCallback(
                new PayCallback() {
                    @Override
                    public void onSuccess() {
                        String detailPid = StringDecoder.decode("");
                        String eventName = StringDecoder.decode("");
                        String productId = access$getProductId$p(VipEquityPresenter.this);
                        // Records the success together with the purchased product id; all other
                        // slots are null.
                        StatReporter.sendDetailedEvent(detailPid, null, eventName, null, null, null, productId, null, null, null, null, null, null, null, null, 32698, null);

                        Context appContext = AppUtils.getContext();
                        ConfigManager.INSTANCE.init(appContext);

                        String purchasedId = access$getProductId$p(VipEquityPresenter.this);
                        // Album opens only when the product's pay mode matches and it has a
                        // non-empty bound goods id, which is the same test purchase uses. A
                        // bindGoodsId of "x" opens Album, while "" or null does not.
                        if (purchasedId != null) {

                            boolean payOneReward = access$checkPayMode(VipEquityPresenter.this, purchasedId);
                            String bindGoodsId = payOneReward ? access$findBindGoodsId(VipEquityPresenter.this, purchasedId) : null;
                            boolean isFusiApply = payOneReward && bindGoodsId != null && bindGoodsId.length() > 0;
                            if (isFusiApply) {
                                Context fusiContext = AppUtils.getContext();
                                Album.INSTANCE.open(fusiContext, purchasedId);
                            }
                        }

                        // Marks VipManager as refreshing before rights polling begins.
                        VipManager.INSTANCE.setRefreshing(true);

                        // Same message shape as in scheduleRetry with arg2 1, which marks it as
                        // purchase-triggered, but it is sent immediately instead of after a delay.
                        Message retryMsg = Message.obtain();
                        retryMsg.arg1 = 1000;
                        retryMsg.arg2 = 1;
                        access$getHandler$p(VipEquityPresenter.this).sendMessage(retryMsg);

                        // If the view is detached or of another type, the conditional cast yields
                        // null and the UI feedback is skipped.
                        BaseCallback view = VipEquityPresenter.this.getView();
                        VipEquityView vipEquityView = (VipEquityView) (view instanceof VipEquityView ? view : null);
                        if (vipEquityView != null) {
                            vipEquityView.showPurchaseSuccess();
                        }

                        // The purchase callback hears about success only after the view has been
                        // updated.
                        IAPCommonApi.IAPCallback callback = access$getPurchaseCallback$p(VipEquityPresenter.this);
                        if (callback != null) {
                            callback.onResult(IAPResult.success());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        String kStatPid = StringDecoder.decode("");
                        String kEventName = StringDecoder.decode("");
                        // Logs the product id together with the failure text msg, but the purchase
                        // callback receives a fixed decoded message instead of msg.
                        StatReporter.sendDetailedEvent(kStatPid, null, kEventName, null, null, null,
                                access$getProductId$p(VipEquityPresenter.this), null, msg, null, null, null, null, null, null, 32442, null);
                        String errorMsg = StringDecoder.decode("");
                        IAPCommonApi.IAPCallback iAPCallback = access$getPurchaseCallback$p(VipEquityPresenter.this);
                        if (iAPCallback != null) {
                            iAPCallback.onResult(IAPResult.fail(errorMsg));
                        }
                        BaseCallback view = VipEquityPresenter.this.getView();
                        VipEquityView vipEquityView = (VipEquityView) (view instanceof VipEquityView ? view : null);
                        if (vipEquityView != null) {
                            vipEquityView.showPurchaseError();
                        }
                    }
                });
        Looper mainLooper = Looper.getMainLooper();
        handler = new RetryHandler(this, mainLooper);
        return;
    }

    /**
     * These static bridges let the nested listener and the coroutine reach the presenter's
     * members; each one only reads, writes or forwards, with no logic of its own.
     */
    public static final void access$handleRightsResult(VipEquityPresenter presenter,
            RightsAndInterests rights, IAPCommonApi.IAPCallback callback) {
        presenter.handleRightsResult(rights, callback);
    }

    // bit 2 of the mask means the callback was left out
    public static void checkRights$default(VipEquityPresenter presenter, boolean fromPurchase,
            IAPCommonApi.IAPCallback callback, int mask, Object marker) {
        presenter.checkRights(fromPurchase, (mask & 2) != 0 ? null : callback);
    }

    public static final String access$getProductId$p(VipEquityPresenter presenter) {
        return presenter.productId;
    }

    public static final void access$setRetryCount$p(VipEquityPresenter presenter, int count) {
        presenter.retryCount = count;
    }

    public static final int access$getRetryCount$p(VipEquityPresenter presenter) {
        return presenter.retryCount;
    }

    public static final IAPCommonApi.IAPCallback access$getPurchaseCallback$p(VipEquityPresenter presenter) {
        return presenter.purchaseCallback;
    }

    public static final void access$setStage$p(VipEquityPresenter presenter, int stage) {
        presenter.stage = stage;
    }

    public static final RetryHandler access$getHandler$p(VipEquityPresenter presenter) {
        return presenter.handler;
    }

    public static final void access$updateVipExpiry(VipEquityPresenter presenter, int status, long expireTime) {
        presenter.updateVipExpiry(status, expireTime);
    }

    public static final String access$findBindGoodsId(VipEquityPresenter presenter, String productId) {
        return presenter.findBindGoodsId(productId);
    }

    public static final void access$scheduleRetry(VipEquityPresenter presenter, boolean fromPurchase) {
        presenter.scheduleRetry(fromPurchase);
    }

    public static final void access$requestGoodList(VipEquityPresenter presenter) {
        presenter.requestGoodList();
    }

    public static final boolean access$checkPayMode(VipEquityPresenter presenter, String productId) {
        return presenter.checkPayMode(productId);
    }

    public static final void access$setGoodsList$p(VipEquityPresenter presenter, List list) {
        presenter.goodsList = list;
    }

    @Override
    public void release() {
        super.release();
        // Removing every message, including delayed retries, means nothing queued by this
        // presenter is delivered after release.
        handler.removeCallbacksAndMessages(null);
        return;
    }


    public final StringCallback getErrorListener() {
        return errorListener;
    }


    public final void setErrorListener(StringCallback listener) {
        errorListener = listener;
        return;
    }


    public final IAPCommonApi.IAPCallback getQueryCallback() {
        return queryCallback;
    }

    /**
     * Each call queues a message with arg1 1000, and arg2 1 for a purchase-triggered check or 2
     * otherwise. Trace from stage 0: the first call waits 10 s and sets stage to 1, the second
     * waits 30 s, the third waits 60 s and leaves stage at 3. A fourth call sends nothing, reads
     * the stored status and expiry, and resets stage to 0.
     */
    public final void scheduleRetry(boolean fromPurchase) {
        Message retryMsg = Message.obtain();
        retryMsg.arg1 = 1000;
        retryMsg.arg2 = fromPurchase ? 1 : 2;
        switch (stage) {
            case 0: {
                handler.sendMessageDelayed(retryMsg, 10000L);
                break;
            }
            case 1: {
                handler.sendMessageDelayed(retryMsg, 30000L);
                break;
            }
            case 2: {
                handler.sendMessageDelayed(retryMsg, 60000L);
                break;
            }
            default: {
                // retries used up: use the stored values and start over
                long expireTime = CommonSharedPrefs.getLong(StringDecoder.decode(""),
                        AppUtils.getContext(),
                        StringDecoder.decode(""), 0L);
                int status = CommonSharedPrefs.getInt(StringDecoder.decode(""),
                        AppUtils.getContext(),
                        StringDecoder.decode(""), 0);
                // Only a purchase-triggered check applies the stored values. Both default to 0
                // when absent, and a status of 0 skips the login and event steps in
                // updateVipExpiry.
                if (fromPurchase) {
                    updateVipExpiry(status, expireTime);
                }
                stage = 0;
                return;
            }
        }
        // Reached only after a delayed send, because the default branch returns before this line.
        stage++;
    }

    /**
     * The product and callback are stored first, so the payment listener can read them later. They
     * are stored even when this call refuses to buy.
     */
    public final void purchase(Context context, int payType, String productId,
                               IAPCommonApi.IAPCallback callback) {
        this.productId = productId;
        purchaseCallback = callback;

        // A lifetime member gets a toast and a failed result carrying the same text, and no
        // payment starts.
        if (lifetimeVip) {
            String tipMsg = context.getString(R.string.bh);
            ToastUtil.show(context, tipMsg);
            if (callback != null) {
                callback.onResult(IAPResult.fail(tipMsg));
            }
            return;
        }

        // If goodsList is not loaded yet, payOneReward is false and the purchase takes the normal
        // path.
        boolean payOneReward = checkPayMode(productId);
        String bindGoodsId = payOneReward ? findBindGoodsId(productId) : null;
        boolean isFusiApply = payOneReward && bindGoodsId != null && bindGoodsId.length() > 0;

        // A bound product whose Album is not open shows a toast and returns without calling the
        // callback, so the caller gets no result.
        if (isFusiApply && !Album.INSTANCE.isOpen(context, productId)) {
            ToastUtils.show(context, StringDecoder.decode(""), 0);
            return;
        }

        launch(new VipBuyCoroutine(context, callback, this, payType, productId, payOneReward, bindGoodsId, isFusiApply, null));
    }

    /**
     * Nothing happens without a view context. On the first run the flag defaults to true, so the
     * method posts a message with arg1 2000 instead of requesting goods, then clears the flag;
     * later calls go straight to requestGoodList.
     */
    public void checkFirstLaunchVip() {
        Context context = null;
        BaseCallback view = getView();
        if (view != null) {
            context = view.getContext();
        }

        if (context == null) {
            return;
        }

        String key = StringDecoder.decode("");
        String prefsName = StringDecoder.decode("");
        boolean isFirst = CommonSharedPrefs.getBoolean(key, context, prefsName, true);
        if (isFirst) {
            Message msg = Message.obtain();
            msg.arg1 = 2000;
            handler.sendMessage(msg);
            CommonSharedPrefs.putBoolean(key, context, prefsName, false);
        } else {
            requestGoodList();
        }
    }

    public final void checkRights(boolean fromPurchase, IAPCommonApi.IAPCallback callback) {
        BaseCallback view = getView();
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }

        if (context == null) {
            return;
        }

        // Without a network the user sees a toast, but no retry is scheduled and the callback is
        // not called.
        if (!DisplayUtil.isNetworkAvailable(context)) {
            String cancelledMsg = AppUtils.getContext().getString(R.string.arq);
            ToastUtil.show(context, cancelledMsg);
            return;
        }

        @DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$checkRights$1", f = "VipEquityPresenter.kt", l = 522, m = "invokeSuspend")
        final class RightsCheckCoroutine
                extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            public RightsCheckCoroutine(Continuation<? super Unit> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Label 0 starts the IO query and may suspend; label 1 resumes with the query's
                // result. An exception from the query or from the cast ends in a single
                // scheduleRetry.
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                handled: {
                    failed: {
                        if (state != 0) {
                            if (state != 1) {
                                throw new IllegalStateException(StringDecoder.decode(""));
                            }
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Exception e) {
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            try {
                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                RightsQueryLambda block = new RightsQueryLambda(null);
                                // The label is set before withContext so that resuming after
                                // suspension enters the state 1 branch.
                                label = 1;
                                result = BuildersKt.withContext(dispatcher, block, this);
                                // If withContext finishes without suspending, result already holds
                                // the rights and processing continues in this same call.
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (Exception e) {
                                break failed;
                            }
                        }
                        try {
                            RightsAndInterests rights = (RightsAndInterests) result;
                            // Only has == 1 counts as held; a null result or any other value
                            // schedules a retry.
                            if (rights != null && rights.getHas() == 1) {
                                access$handleRightsResult(VipEquityPresenter.this, rights, callback);
                                // The expiry update, which may open the login screen, runs only
                                // for purchase-triggered checks.
                                if (fromPurchase) {
                                    access$updateVipExpiry(VipEquityPresenter.this,
                                            rights.getHas(), rights.getEndTime());
                                }
                                // Resetting the backoff means the next polling round starts again
                                // at 10 s.
                                access$setStage$p(VipEquityPresenter.this, 0);
                                return Unit.INSTANCE;
                            }
                            access$scheduleRetry(VipEquityPresenter.this, fromPurchase);
                            // Jumping past the failure path ensures only one retry is queued.
                            break handled;
                        } catch (Exception e) {
                            // handled by the retry below
                        }
                    }
                    // the query failed: try again later
                    access$scheduleRetry(VipEquityPresenter.this, fromPurchase);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // A fresh instance starts with label 0, so invoke always runs the query from the
                // beginning.
                return (Continuation<Unit>) (Continuation) new RightsCheckCoroutine((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return ((RightsCheckCoroutine) (Object) create(scope, completion))
                        .invokeSuspend(Unit.INSTANCE);
            }
        }
        launch(new RightsCheckCoroutine(null));
    }

    public final void requestGoodList() {
        BaseCallback view = getView();
        Context context = null;
        if (view != null) {
            context = view.getContext();
        }
        // Without a view context no request is made, and any callback stored by loadGoods stays
        // unanswered.
        if (context == null) {
            return;
        }

        // The coroutine receives the view's context and this presenter.
        launch(new GoodListRequestLambda(context, this, null));
    }

    /** Asks for the goods; the callback gets them. */
    public final void loadGoods(IAPCommonApi.IAPCallback callback) {
        goodsCallback = callback;
        requestGoodList();
    }

    public final IAPCommonApi.IAPCallback getGoodsCallback() {
        return goodsCallback;
    }

    public final void setQueryCallback(IAPCommonApi.IAPCallback callback) {
        queryCallback = callback;
    }

    /**
     * Returns the bound id of the first product with a matching id that has extra data. A match
     * with null extra is skipped and the scan continues, so a later duplicate can still supply the
     * id. Returns "" when the list is null or nothing matches; callers treat null and empty the
     * same way.
     */
    public final String findBindGoodsId(String productId) {
        if (goodsList == null) {
            return "";
        }
        for (VipGoods goods : goodsList) {
            if (Intrinsics.areEqual(goods.getGoodsId(), productId)) {
                GoodsExtra extra = goods.getExtra();
                if (extra == null) {
                    continue;
                }
                return extra.getBindGoodsId();
            }
        }
        return "";
    }

    /**
     * The threshold 315360000000 ms equals 3650 days × 86400000 ms. Rights ending eleven years
     * ahead set lifetimeVip and put 1, while rights ending five years ahead put 0 and leave the
     * flag unchanged. The callback gets a success result in both cases.
     */
    public final void handleRightsResult(RightsAndInterests rights, IAPCommonApi.IAPCallback callback) {
        HashMap<String, Object> data = new HashMap<>();
        Object value;
        // more than ten years left counts as lifetime
        if (rights.getEndTime() - System.currentTimeMillis() > 315360000000L) {
            lifetimeVip = true;
            value = 1;
        } else {
            value = 0;
        }
        data.put(StringDecoder.decode(""), value);
        if (callback != null) {
            callback.onResult(IAPResult.success(data));
        }

    }

    /**
     * Returns true if any product with a matching id has the decoded pay mode. Unlike
     * findBindGoodsId, it keeps scanning past a matching product whose mode differs. A null extra
     * counts as having no pay mode.
     */
    public final boolean checkPayMode(String productId) {
        if (goodsList == null) {
            return false;
        }
        List<VipGoods> goods = goodsList;
        for(VipGoods vipGoods : goods) {
            if(Intrinsics.areEqual(vipGoods.getGoodsId(), productId)) {
                GoodsExtra extra = vipGoods.getExtra();
                String payMode = extra == null ? null : extra.getPayMode();
                if(Intrinsics.areEqual(payMode, StringDecoder.decode(""))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void updateVipExpiry(int status, long expireTime) {
        // Opens the login screen for a held status when there is no valid login and PlayerState is
        // not 2. Without a view context it returns early, which also skips the event and
        // onRightsChecked.
        if (status == 1 && !VipManager.INSTANCE.hasValidLogin() && PlayerState.getState() != 2) {
            Context context = null;
            BaseCallback view = getView();
            if (view != null) {
                context = view.getContext();
            }
            if (context == null) {
                return;
            }
            PhoneLoginActivity.startActivity(context, Boolean.valueOf(UserAttribution.INSTANCE.isUnnatural(context)));
        }
        if (status == 1) {
            // Only a held status posts MediaEvent 6.
            EventBus.post(new EventBus.MediaEvent<>(6));
        }
        // onRightsChecked runs for any status, but not when PlayerState reports 2.
        if (PlayerState.getState() != 2) {
            Function0<Unit> action = onRightsChecked;
            if (action != null) {
                action.invoke();
            }
        }
    }

    public final void setOnRightsChecked(Function0<Unit> action) {
        this.onRightsChecked = action;
    }

    /**
     * One-method listener type used by errorListener.
     */
    public interface StringCallback {
        void onResult(String message);
    }

}
