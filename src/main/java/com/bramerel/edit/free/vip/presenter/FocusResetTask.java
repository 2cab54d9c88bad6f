/*
 * Runs one refund call as a coroutine body that never suspends. invokeSuspend passes the six
 * captured values to VipCache.instance.refund and returns that call's result as the coroutine's
 * value. create copies the captured values into a new instance bound to the given continuation,
 * and invoke builds that instance and runs it at once with Unit as the resume value.
 * VipRefundPresenter runs it through withContext on the IO dispatcher.
 */
package com.bramerel.edit.free.vip.presenter;

import com.filter.camera.lite.utils.VipOrder;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.link.route.deeplink.StringDecoder;
import app.camera.util.RefundResult;
import app.camera.util.VipCache;

// Performs the refund request itself and hands back its result.
@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipRefundPresenter$requestRefund$1$data$1", f = "VipRefundPresenter.kt", l = {}, m = "invokeSuspend")
public final class FocusResetTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super RefundResult>, Object> {
    // The $-prefixed fields hold the arguments captured at construction; they are read only by
    // invokeSuspend and create.
    public final String $flashExif;
    public final String $iDRight;
    public final int $iSDiagnostic;
    public final String $iSErcIn;
    public final String $iSImpervious;
    public final VipOrder $insets;
    // The state stays 0 because the body has no suspension point, so it runs once per instance.
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        Object unused = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Any state other than 0 means a resumption after completion, which falls through to the
        // exception below.
        if (this.label == 0) {
            // A failed resume value is rethrown here, before any refund call is made.
            ResultKt.throwOnFailure(obj);
            VipCache instance = VipCache.instance;
            VipOrder vipOrder = this.$insets;
            String iDRight = this.$iDRight;
            String iSImpervious = this.$iSImpervious;
            String iSErcIn = this.$iSErcIn;
            int iSDiagnostic = this.$iSDiagnostic;
            String flashExif = this.$flashExif;
            // The result is returned as is and may be null; the presenter treats null as a failed
            // refund.
            return instance.refund(vipOrder, iDRight, iSImpervious, iSErcIn, iSDiagnostic, flashExif);
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public FocusResetTask(VipOrder vipOrder, String iDRight, String iSImpervious, String iSErcIn, int iSDiagnostic, String flashExif, Continuation<? super FocusResetTask> continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.$insets = vipOrder;
        this.$iDRight = iDRight;
        this.$iSImpervious = iSImpervious;
        this.$iSErcIn = iSErcIn;
        this.$iSDiagnostic = iSDiagnostic;
        this.$flashExif = flashExif;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope passed as obj is ignored; only the continuation is carried into the copy.
        return (Continuation<Unit>) (Continuation) new FocusResetTask(this.$insets, this.$iDRight, this.$iSImpervious, this.$iSErcIn, this.$iSDiagnostic, this.$flashExif, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super RefundResult> continuation) {
        return ((FocusResetTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
