/*
 * Runs an Alipay payment off the UI thread and turns its outcome into one of three callbacks.
 * payAsync hands payTask to a bolts background task, which calls PayTask.payV2 with prepayId and
 * returns the result map, or an empty map on any exception. handlePayResult then runs on the UI
 * thread, wraps the map in PayResult and picks onSuccess, onCancel or onFailed by its result
 * status.
 */
package app.pay.alipay;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AlipayPayer {

    public static final AlipayPayer INSTANCE = new AlipayPayer();

    public static final Map payTask(String prepayId, Activity act) {
        Intrinsics.checkNotNullParameter(prepayId, "$prepayId");
        Intrinsics.checkNotNullParameter(act, "$act");
        try {
            // The sign_type entry from AppConfig.params sets the boolean passed to payV2, true
            // only for "RSA2"; any exception here or during payment yields an empty map instead.
            Map<String, String> sign = AppConfig.params(prepayId);
            return new PayTask(act)
                    .payV2(prepayId, Intrinsics.areEqual(sign.get("sign_type"), "RSA2"));
        } catch (Exception e) {
            return MapsKt.emptyMap();
        }
    }

    public final void payAsync(Activity act, String prepayId, Function0<Unit> onSuccess,
                               Function1<? super String, Unit> onFailed,
                               Function0<Unit> onCancel) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(prepayId, "prepayId");
        // payTask blocks, so it runs on a background thread, and the continuation is posted to
        // Task.UI_THREAD_EXECUTOR so every callback runs on the UI thread.
        Task.callInBackground(() -> payTask(prepayId, act))
                .continueWith((t) -> handlePayResult(onFailed, onSuccess, onCancel, t),
                        Task.UI_THREAD_EXECUTOR);
    }

    public static final Unit handlePayResult(Function1 onFailed,
                                             Function0 onSuccess, Function0 onCancel,
                                             Task task) {
        Map<String, String> result = (Map<String, String>) task.getResult();
        if (result.isEmpty() && onFailed != null) {
            onFailed.invoke("返回数据为空");
        }
        PayResult payResult = new PayResult(result);
        String status = payResult.getResultStatus();
        Unit unit = null;
        // "9000" is reported on success, "6001" when the payment was cancelled
        if (Intrinsics.areEqual(status, "9000")) {
            if (onSuccess != null) {
                onSuccess.invoke();
                unit = Unit.INSTANCE;
            }
        } else if (Intrinsics.areEqual(status, "6001")) {
            if (onCancel != null) {
                onCancel.invoke();
                unit = Unit.INSTANCE;
            }
        } else if (onFailed != null) {
            String resultStatus = payResult.getResultStatus();
            Intrinsics.checkNotNullExpressionValue(resultStatus, "result.resultStatus");
            onFailed.invoke(resultStatus);
            unit = Unit.INSTANCE;
        }
        // Unit.INSTANCE only when a callback actually ran; null when the branch taken had no
        // callback supplied.
        return unit;
    }
}
