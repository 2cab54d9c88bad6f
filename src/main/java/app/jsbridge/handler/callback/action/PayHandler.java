/*
 * Forwards a payment request from the page to the host AppConfig.pay, mapping camelCase JSON keys
 * to its parameters.
 */
package app.jsbridge.handler.callback.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;

import app.jsbridge.handler.callback.AppConfig;
import app.jsbridge.handler.callback.Builder;
import app.jsbridge.handler.callback.CountingInputStream;

public final class PayHandler extends Builder {
    @Override
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        super.handle(action,jsonObject,callback);
        // Missing keys read as empty strings, so pay may receive blanks, and nothing is validated
        // here.
        final String partnerid=jsonObject.optString("partnerId");
        final String prepayid=jsonObject.optString("prepayId");
        final String packageValue=jsonObject.optString("packageValue");
        final String noncestr=jsonObject.optString("nonceStr");
        final String timestamp=jsonObject.optString("timeStamp");
        final String sign=jsonObject.optString("sign");
        final String signType=jsonObject.optString("signType");
        final String orderid=jsonObject.optString("orderId");
        AppConfig appConfig= CountingInputStream.INSTANCE.getAppConfig();
        // Without a registered AppConfig, the payment is skipped silently.
        if (appConfig!=null){
            appConfig.pay(partnerid,prepayid,packageValue,noncestr,timestamp,sign,signType,orderid);
        }
        // Success is reported either way, so it means only that the request was handled here, not
        // that payment completed.
        setResult(callback,true,"");

        return "";
    }
}
