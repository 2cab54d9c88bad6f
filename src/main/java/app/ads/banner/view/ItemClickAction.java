/*
 * Shared item-click handler set on each banner by HomeBannerLayout.bindBanner. When the network is
 * available it opens the banner's link through DeepLinkNavigator with the app context from
 * AppUtils; otherwise the tap does nothing.
 */
package app.ads.banner.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.link.route.deeplink.StringDecoder;
import app.deeplink2.DeepLinkNavigator;
import app.media.util.DisplayUtil;
import app.ui.base.Banner2;
import app.analytics3.AppUtils;

public final class ItemClickAction extends Lambda
        implements Function1 {
    public static final ItemClickAction INSTANCE = new ItemClickAction();

    @Override
    public Object invoke(Object item) {
        this.invoke((Banner2) item);
        return Unit.INSTANCE;
    }

    public final void invoke(Banner2 banner) {
        Intrinsics.checkNotNullParameter(banner,
                StringDecoder.decode(""));
        Context context = AppUtils.getContext();
        if (DisplayUtil.isNetworkAvailable(context)) {
            Intrinsics.checkNotNullExpressionValue(context,
                    StringDecoder.decode(""));
            DeepLinkNavigator.navigate(banner.getLink(), context,
                    StringDecoder.decode(""));
        }
    }

    public ItemClickAction() {
        // Declares an arity of 1 to the Kotlin Lambda base.
        super(1);
    }
}
