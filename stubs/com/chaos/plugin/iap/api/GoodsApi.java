package com.chaos.plugin.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.chaos.plugin.iap.model.IAPResult;

/**
 * Stand-in for the IAP web plugin SDK's goods API (com.chaos.plugin.iap, served by no registry):
 * the host lists its VIP goods and buys one for the page, tells the user's VIP status, the free
 * trial and the page's other actions. The host does the buying; the plugin pays
 * for nothing itself.
 */
public interface GoodsApi extends IAPCommonApi {
    void godsList(JSONObject param, IAPCallback callback);

    void buyGoods(int type, String productId, IAPCallback callback);

    /** The user's VIP status; a host that keeps none answers that it has none. */
    default void vipStatus(JSONObject param, IAPCallback callback) {
        callback.onResult(IAPResult.fail("unsupported"));
    }

    default void freeTrial(JSONObject param, IAPCallback callback) throws JSONException {
        callback.onResult(IAPResult.fail("unsupported"));
    }

    /** The page's other actions, by name. */
    default void customActions(String action, JSONObject param, IAPCallback callback) {
        callback.onResult(IAPResult.fail("unsupported"));
    }
}
