package com.chaos.plugin.iap.api;

import org.json.JSONObject;

/**
 * Stand-in for the IAP web plugin SDK's goods API (com.chaos.plugin.iap, served by no registry):
 * the host lists its VIP goods and buys one for the page. The host does the buying; the plugin pays
 * for nothing itself.
 */
public interface GoodsApi extends IAPCommonApi {
    void godsList(JSONObject param, IAPCallback callback);

    void buyGoods(int type, String productId, IAPCallback callback);
}
