/*
 * Starts a WeChat payment and holds the PayCallback that WxPayEntryActivity later reports to. pay
 * saves the id and secret into AppContext, registers the app, then sends the request from
 * buildRequest. The callback is static, so it must be set before the result arrives and applies to
 * whichever payment finishes next.
 */
package app.wxpay.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

import kotlin.jvm.internal.Intrinsics;

public final class WxPayManager {
    public static PayCallback callback;
    public static final WxPayManager INSTANCE = new WxPayManager();

    /**
     * Inside this method callback means the PayFailureHandler parameter, which hides the static
     * PayCallback field; when it is null, the not-installed and error cases pass silently.
     */
    public final void pay(Context context, WechatPayRes res, PayFailureHandler callback) {
        IWXAPI iwxapi;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(res, "res");
        // Storing the id before sending lets WxPayEntryActivity create its IWXAPI with the same id
        // when the result comes back.
        AppContext.INSTANCE.setWechatId(res.getWechatId());
        AppContext.INSTANCE.setWechatSecret(res.getWechatSecret());
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, res.getWechatId(), false);
        createWXAPI.registerApp(res.getWechatId());
        try {
            if (createWXAPI.isWXAppInstalled()) {
                iwxapi = createWXAPI;
                iwxapi.sendReq(buildRequest(res));
            } else if (callback != null) {
                callback.onNotInstalled();
            }
        } catch (Exception e) {
            PayFailureHandler addOpenGraphObjectCallback = callback;
            if (addOpenGraphObjectCallback != null) {
                addOpenGraphObjectCallback.onError();
            }
        }
    }

    public final void setCallback(PayCallback callback) {
        WxPayManager.callback = callback;
    }

    public final PayCallback getCallback() {
        return callback;
    }

    public final PayReq buildRequest(WechatPayRes wechatPayRes) {
        TreeMap<String, String> headMap = new TreeMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        PayReq payReq = new PayReq();
        // Seconds since the epoch as text, for example 12345678 ms becomes "12345".
        String valueOf = String.valueOf(currentTimeMillis / ((long) 1000));
        String generateNonceStr = ApiException.generateNonceStr();
        String prepayId = wechatPayRes.getPrepayId();
        // TreeMap keeps keys sorted, so the entries passed to generateSign are always in the order
        // appid, noncestr, package, partnerid, prepayid, timestamp, whatever order they are put
        // in.
        headMap.put("appid", wechatPayRes.getWechatId());
        headMap.put("prepayid", prepayId);
        headMap.put("partnerid", wechatPayRes.getPartnerId());
        headMap.put("package", "Sign=WXPay");
        headMap.put("timestamp", valueOf);
        Intrinsics.checkNotNullExpressionValue(generateNonceStr, "nonceStr");
        headMap.put("noncestr", generateNonceStr);
        AppContext.INSTANCE.setPrepayId(prepayId);
        // The request reuses the same timestamp, nonce and prepay id that went into the map, so
        // the signed values match the sent ones.
        payReq.appId = wechatPayRes.getWechatId();
        payReq.nonceStr = generateNonceStr;
        payReq.packageValue = "Sign=WXPay";
        payReq.partnerId = wechatPayRes.getPartnerId();
        payReq.prepayId = prepayId;
        payReq.sign = ApiException.generateSign(headMap);
        payReq.timeStamp = valueOf;
        return payReq;
    }
}
