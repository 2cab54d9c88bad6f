package app.wxpay.web.bridge;

/** The host's share and pay handler for a page: WeChat share, WeChat pay, and a goods order ready to pay. */
public interface AppConfig {
    void onShareWeChat(String title, String desc, String url);

    void onWxPayRequest(String productId, String amount, String customerId, String appId, String packageInfo, String sign, String prevId, String jsonData);

    boolean onShareReady(String productId, String source, String payToken, String orderNo, String extraData);
}
