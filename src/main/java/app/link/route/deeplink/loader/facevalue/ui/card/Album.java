package app.link.route.deeplink.loader.facevalue.ui.card;

import app.link.route.deeplink.StringDecoder;
import app.link.route.deeplink.api.ApiException;
import app.link.route.deeplink.loader.Animation2;
import app.link.route.deeplink.loader.ApiClient;
import app.link.route.deeplink.loader.CategoryPagerAdapter;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import app.link.route.media.util.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;

public final class Album extends ProgressCallback
{

    @Override
    public int getCount() {
        return(
                FusionPlayConfig.getFusionUnlockCount());
    }

    @Override
    public String getDescription() {
                String decodedResult = ResourceStrings.getString(Animation2.transfer_desc_fusion);
        return(
                decodedResult ==
                        null
                                ?
                        ""
                        :
                decodedResult);
    }

    @Override
    public int getIconRes() {
        return(
                StyleConfig.INSTANCE.getStyleLabelRes(StringDecoder.decode("")));
    }

    @Override
    public String loadAd(CategoryPagerAdapter model) throws ApiException {
        Intrinsics.checkNotNullParameter(model, StringDecoder.decode(""));
        String key = model.getKey();
        int iconRes = getIconRes();
        LambdaBase params = getParams();
        String title = params == null ? null : params.getTitle();
        LambdaBase contentParams = getParams();
        String content = contentParams != null ? contentParams.getContent() : null;
        return(
        ApiClient.INSTANCE.requestFusion(
                key,
                title,
                content,
                iconRes));
    }
}
