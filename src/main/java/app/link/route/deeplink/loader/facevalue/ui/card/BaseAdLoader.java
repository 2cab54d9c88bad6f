/*
 * Supplies the age-change card. It takes its unlock count from FusionPlayConfig and uses a fixed
 * style label resource. loadAd turns the params title into an age with AgeParserKt.parseAge, wraps
 * it in a one-element list and sends it with the model checksum to
 * ChangeFaceApi.requestAge$default, then returns the result string.
 */
package app.link.route.deeplink.loader.facevalue.ui.card;

import app.link.route.deeplink.StringDecoder;
import app.net.api.ApiException;
import app.ads.loader.AgeParserKt;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BaseAdLoader extends ProgressCallback
{
    @Override
    public int getCount() {
        return(
                FusionPlayConfig.getFusionAgeOldUnlockCount());
    }

    @Override
    public String loadAd(FaceAnalysisResult model) throws ApiException {
        Intrinsics.checkNotNullParameter(model, StringDecoder.decode(""));
        ChangeFaceApi apiClient = ChangeFaceApi.INSTANCE;
        LambdaBase params = getParams();
        String title;
        // A null params leaves the title null, which selects the fixed age value below.
        if (params == null) {
            title = null;
        } else {
            title = params.getTitle();
        }
        // If the title is null, the age list is the single value 6; otherwise it holds whatever
        // parseAge returns for the title. The style resource is looked up inline here and does not
        // come from getIconRes.
        return(
        ChangeFaceApi.requestAge$default(
                apiClient,
                CollectionsKt.listOf(
                        title == null ? 6
                                :
                        AgeParserKt.parseAge(title)),
                model.getChecksum(),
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
