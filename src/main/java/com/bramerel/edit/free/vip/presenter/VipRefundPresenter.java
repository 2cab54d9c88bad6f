/*
 * Runs a refund request for a VipOrder and reports the outcome to the current view. requestRefund
 * null-checks the reference arguments and launches RefundCoroutine with the same values. That
 * coroutine uses withContext to run FocusResetTask on the IO dispatcher, which calls VipCache
 * refund and resumes with a RefundResult. The view is read through getView only when the outcome
 * is reported, and it receives setRefundState only if it is an AdManager. True is sent only for a
 * non-null result whose isRefundResult is true, and every exception path sends false.
 */
package com.bramerel.edit.free.vip.presenter;

import com.filter.camera.lite.utils.VipOrder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.common.base.ui.host.BaseCallback;
import app.link.route.deeplink.StringDecoder;
import app.camera.util.RefundResult;
import app.feature.vip.notes.mvp.presenter.VipNotesPresenter;
import app.feature.vip.notes.mvp.view.AdEventCallback;
import app.feature.vip.notes.mvp.view.AdManager;

public final class VipRefundPresenter extends VipNotesPresenter implements AdEventCallback {
    @Override
    public void requestRefund(VipOrder vipOrder, String iDRight, String iSImpervious, String iSErcIn, int iSDiagnostic, String flashExif) {
        // iSDiagnostic is an int, so it has no check; a null in any of the five other arguments
        // throws before anything is launched.
        Intrinsics.checkNotNullParameter(vipOrder, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(iDRight, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(iSImpervious, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(iSErcIn, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(flashExif, StringDecoder.decode(""));
        // The null continuation leaves this instance as a template; create copies its captured
        // values into a new instance bound to a real continuation.
        launch(new RefundCoroutine(vipOrder, iDRight, iSImpervious, iSErcIn, iSDiagnostic, flashExif, null));
    }

    @DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipRefundPresenter$requestRefund$1", f = "VipRefundPresenter.kt", l = {25}, m = "invokeSuspend")
    final class RefundCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        final String $flashExif;
        final String $iDRight;
        final int $iSDiagnostic;
        final String $iSErcIn;
        final String $iSImpervious;
        final VipOrder $insets;
        // Starts at 0 and is set to 1 just before withContext, so a suspended call resumes in case
        // 1.
        public int label;

        RefundCoroutine(VipOrder vipOrder, String iDRight, String iSImpervious, String iSErcIn, int iSDiagnostic, String flashExif, Continuation<? super RefundCoroutine> continuation) {
            super(2, (Continuation) continuation);
            this.$insets = vipOrder;
            this.$iDRight = iDRight;
            this.$iSImpervious = iSImpervious;
            this.$iSErcIn = iSErcIn;
            this.$iSDiagnostic = iSDiagnostic;
            this.$flashExif = flashExif;
        }

        // Label 0 starts the refund call on the IO dispatcher, label 1 resumes with its result;
        // any failure reports an unsuccessful refund to the view.
        @Override
        public final Object invokeSuspend(Object obj) {
            Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // adManager serves the failure paths and adManager2 the success path; both start null,
            // so a view that is not an AdManager gets no callback.
            AdManager adManager = null;
            // Starts true and is cleared only when the result is null or not a refund.
            boolean refunded = true;
            AdManager adManager2 = null;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    try {
                        // The label must change before the call: if withContext suspends, re-entry
                        // has to land in case 1 rather than send the request a second time.
                        this.label = 1;
                        obj = BuildersKt.withContext(Dispatchers.getIO(), new FocusResetTask(this.$insets, this.$iDRight, this.$iSImpervious, this.$iSErcIn, this.$iSDiagnostic, this.$flashExif, null), this);
                        // If withContext finishes without suspending, obj already holds the
                        // RefundResult and the break leads to the reporting block.
                        if (obj == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        BaseCallback view = VipRefundPresenter.this.getView();
                        if (view instanceof AdManager) {
                            adManager = (AdManager) view;
                        }
                        if (adManager != null) {
                            adManager.setRefundState(false);
                        }
                        e.printStackTrace();
                        return Unit.INSTANCE;
                    }
                    break;
                case 1:
                    try {
                        // On resumption, a failure from the IO block arrives inside obj;
                        // throwOnFailure rethrows it so it is handled like the synchronous case.
                        ResultKt.throwOnFailure(obj);
                    } catch (Exception e) {
                        BaseCallback view = VipRefundPresenter.this.getView();
                        if (view instanceof AdManager) {
                            adManager = (AdManager) view;
                        }
                        if (adManager != null) {
                            adManager.setRefundState(false);
                        }
                        e.printStackTrace();
                        return Unit.INSTANCE;
                    }
                    break;
                default:
                    // Reached only if the coroutine is resumed after it has already completed.
                    throw new IllegalStateException(StringDecoder.decode(""));
            }
            try {
                // A null result passes the cast, so null reaches the check below.
                RefundResult refundResult = (RefundResult) obj;
                BaseCallback view = VipRefundPresenter.this.getView();
                if (view instanceof AdManager) {
                    adManager2 = (AdManager) view;
                }
                if (adManager2 != null) {
                    // For example, a null result or one whose isRefundResult is false sends false,
                    // while a non-null result with isRefundResult true keeps refunded true.
                    if (refundResult == null || !refundResult.isRefundResult()) {
                        refunded = false;
                    }
                    adManager2.setRefundState(refunded);
                }
            } catch (Exception e) {
                BaseCallback view = VipRefundPresenter.this.getView();
                if (view instanceof AdManager) {
                    adManager = (AdManager) view;
                }
                if (adManager != null) {
                    adManager.setRefundState(false);
                }
                e.printStackTrace();
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // The scope passed as obj is ignored; the copy shares the captured order and strings
            // with this instance.
            return (Continuation<Unit>) (Continuation) new RefundCoroutine(this.$insets, this.$iDRight, this.$iSImpervious, this.$iSErcIn, this.$iSDiagnostic, this.$flashExif, (Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            // Each invoke runs a fresh copy from label 0, so the template instance's state is
            // never advanced.
            return ((RefundCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
