package app.link.route.deeplink.loader.facevalue.ui.card;

import app.link.route.deeplink.StringDecoder;
import app.link.route.deeplink.api.ApiException;
import app.link.route.deeplink.loader.ApiClient;
import app.link.route.deeplink.loader.CategoryPagerAdapter;
import app.link.route.deeplink.loader.FaceAdProvider;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import kotlin.jvm.internal.Intrinsics;

public final class BaseAdLoader extends ProgressCallback
{
    @Override
    public int getCount() {
        return(
                FusionPlayConfig.getFusionAgeOldUnlockCount());
    }

    @Override
    public String loadAd(CategoryPagerAdapter model) throws ApiException {
        Intrinsics.checkNotNullParameter(model, StringDecoder.decode(""));
        ApiClient apiClient = ApiClient.INSTANCE;
        LambdaBase params = getParams();
        String title;
        if (params == null) {
            title = null;
        } else {
            title = params.getTitle();
        }
        return(
        ApiClient.requestChangeFace(
                apiClient,
                u926u926u924u92a.u915u93e.u92au930u92au94du94du936_2.ककररकक्(
                        title == null ? 6
                                :
                        FaceAdProvider.parseAge(title)),
                model.getKey(),
                null,
                StyleConfig.INSTANCE.getStyleLabelRes(
                        StringDecoder.decode("")),
                false,
                4,
                null));
    }

    @Override
    public int getIconRes() {
        return(
                StyleConfig.INSTANCE.getStyleLabelRes(StringDecoder.decode("")));
    }
}
