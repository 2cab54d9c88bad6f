/*
 * Keeps one process-wide app id and secret in static fields, so the pay flow can store them and
 * the result activity can later read the same id without being passed it.
 */
package app.wxpay.pay;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the WeChat app id and secret of the current payment.
 */
public final class AppContext {
    /**
     * Both start empty and stay so until a setter runs; the setters throw on null instead of
     * storing it.
     */
    public static String wechatId = "";
    public static String wechatSecret = "";
    public static final AppContext INSTANCE = new AppContext();

    public final void setWechatId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        wechatId = str;
    }

    public final void setWechatSecret(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        wechatSecret = str;
    }

    // The prepay id is only checked, it is not kept.
    public final void setPrepayId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final String getWechatId() {
        return wechatId;
    }

    public final String getWechatSecret() {
        return wechatSecret;
    }
}
