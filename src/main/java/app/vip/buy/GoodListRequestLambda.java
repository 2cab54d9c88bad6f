package app.vip.buy;

import android.content.Context;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import com.filter.camera.lite.utils.VipGoods;
import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.camera.util.VipCache;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The VIP goods for the presenter: those of the goods groups last fetched (the goods cache), also handed to the page that asked for them. */
final class GoodListRequestLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Context context;
    private final VipEquityPresenter presenter;

    GoodListRequestLambda(Context context, VipEquityPresenter presenter, Continuation<? super GoodListRequestLambda> completion) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        List<VipGoods> goods = new ArrayList<>();
        for (VipGoodsGroup group : VipCache.instance.getGroups()) {
            goods.addAll(group.getGoods());
        }
        VipEquityPresenter.access$setGoodsList$p(presenter, goods);
        IAPCommonApi.IAPCallback callback = presenter.getGoodsCallback();
        if (callback != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("list", VipCache.instance.getGroups());
            callback.onResult(IAPResult.success(data));
        }
        return Unit.INSTANCE;
    }
}
