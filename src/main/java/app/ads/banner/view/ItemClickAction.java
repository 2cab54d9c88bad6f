package app.ads.banner.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.link.route.deeplink.StringDecoder;
import app.common.base.support.check.ActionChecker;
import app.data.remote.api.response.banner.BannerData;
import app.analytics3.AppUtils;

public final class ItemClickAction extends Lambda
        implements Function1 {
    public static final ItemClickAction INSTANCE = new ItemClickAction();

    @Override
    public Object invoke(Object item) {
        this.invoke((BannerData) item);
        return Unit.INSTANCE;
    }

    public final void invoke(BannerData banner) {
        Intrinsics.checkNotNullParameter(banner,
                StringDecoder.decode(""));
        if (ActionChecker.isNetworkAvailable()) {
            Context context = AppUtils.getContext();
            Intrinsics.checkNotNullExpressionValue(context,
                    StringDecoder.decode(""));
            banner.dispatchClick(context,
                    StringDecoder.decode(""));
        }
    }

    public ItemClickAction() {
        super(1);
    }
}
