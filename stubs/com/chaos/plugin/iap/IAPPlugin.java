package com.chaos.plugin.iap;

import android.content.Context;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;

import org.json.JSONObject;

import app.web.WebAppContext.Request2;
import app.webview.controller.ActionController;
import app.webview.core.PluginBase;
import app.webview.core.WebAppContext;

/**
 * Stand-in for the IAP web plugin SDK (com.chaos.plugin.iap, served by no registry): the page's "IAP"
 * bridge service. It hands the page's goods calls to the GoodsApi the host registered and answers the
 * page with the host's result; it buys and pays for nothing itself.
 */
public class IAPPlugin extends PluginBase {
    private static GoodsApi goodsApi;

    public IAPPlugin(Context context, ActionController controller) {
        super(context, controller);
    }

    public static void registerApi(GoodsApi api) {
        goodsApi = api;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String exec(String action, JSONObject param, WebAppContext webAppContext) {
        GoodsApi api = goodsApi;
        if ("isInstalled".equals(action)) {
            return String.valueOf(api != null && api.isInstalled());
        }
        IAPCommonApi.IAPCallback callback = result -> {
            Request2 answer = new Request2(result.success ? Request2.Status.OK : Request2.Status.ERROR, result.toMessage());
            answer.setSuccess(result.success);
            webAppContext.respond(answer);
        };
        if (api == null || !api.isSupport()) {
            callback.onResult(com.chaos.plugin.iap.model.IAPResult.fail("unsupported"));
        } else if ("godsList".equals(action)) {
            api.godsList(param, callback);
        } else if ("buyGoods".equals(action)) {
            api.buyGoods(param == null ? 0 : param.optInt("type"), param == null ? "" : param.optString("productId"), callback);
        } else if ("vipStatus".equals(action)) {
            api.vipStatus(param, callback);
        } else if ("freeTrial".equals(action)) {
            try {
                api.freeTrial(param, callback);
            } catch (org.json.JSONException e) {
                callback.onResult(com.chaos.plugin.iap.model.IAPResult.fail(e.getMessage()));
            }
        } else if ("customActions".equals(action)) {
            api.customActions(param == null ? null : param.optString("action"), param, callback);
        } else {
            return "";
        }
        return "";
    }
}
