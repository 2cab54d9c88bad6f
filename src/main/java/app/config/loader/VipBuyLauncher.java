package app.config.loader;

import android.content.Context;

import selvorix.DeepLinkRouter;

/** Opens the VIP purchase page (the route table's "vip_buy"), telling it where the user came from. */
public final class VipBuyLauncher {
    private VipBuyLauncher() {
    }

    public static void launch(Context context, String source) {
        DeepLinkRouter.open("xapplink://cn.selvorix/vip_buy", context, source);
    }
}
