package app.vip.buy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.camera.util.VipCache;
import app.net.HttpResult;
import app.network.BaseRequestHandler;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the VIP order server to make an order of the goods for the pay type (through the HTTP layer, whose address
 * follows the app.net.server setting): its answer's pay info, which the payer takes; none when the server can't be
 * reached or refuses.
 */
final class VipBuyRequestCoroutine implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    static final String ORDER_CREATE_URL = "http://localhost/vip/order/create";

    private final String goodsId;
    private final int payType;
    private final boolean payOneReward;
    private final String bindGoodsId;

    VipBuyRequestCoroutine(String goodsId, int payType, boolean payOneReward, String bindGoodsId,
            Continuation<? super VipBuyRequestCoroutine> completion) {
        this.goodsId = goodsId;
        this.payType = payType;
        this.payOneReward = payOneReward;
        this.bindGoodsId = bindGoodsId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super String> completion) {
        JSONObject json = new JSONObject();
        try {
            json.put("goodsId", goodsId).put("payType", payType).put("payOneReward", payOneReward).put("bindGoodsId", bindGoodsId);
        } catch (JSONException e) {
            return null;
        }
        return VipCache.postJson("vip_order", ORDER_CREATE_URL, json, new BaseRequestHandler<String>() {
            @Override
            public HttpResult<String> parser(Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    JSONObject answer = new JSONObject(body == null ? "" : body.string());
                    if (answer.optInt("code", -1) != 0) {
                        return new HttpResult<>(-2, response.code());
                    }
                    return new HttpResult<>(answer.getJSONObject("data").optString("payInfo"));
                } catch (JSONException e) {
                    return new HttpResult<>(-1, response.code(), e);
                }
            }
        });
    }
}
