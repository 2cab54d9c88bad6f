package app.vip.buy;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.analytics3.AppUtils;
import app.camera.util.RightsAndInterests;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The user's VIP rights as the account's stored VIP status holds them (status 1: VIP, until the end time). */
final class RightsQueryLambda implements Function2<CoroutineScope, Continuation<? super RightsAndInterests>, Object> {
    RightsQueryLambda(Continuation<? super RightsQueryLambda> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super RightsAndInterests> completion) {
        Context context = AppUtils.getContext();
        return new RightsAndInterests(CommonSharedPrefs.getInt("vip_status_sp", context, "key_vip_status", 0),
                CommonSharedPrefs.getLong("vip_status_sp", context, "key_vip_end_time", 0L));
    }
}
