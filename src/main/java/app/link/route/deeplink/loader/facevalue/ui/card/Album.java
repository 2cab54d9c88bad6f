/*
 * Supplies the face-fusion card. It takes its unlock count from FusionPlayConfig, reads its
 * description from a string resource and uses a fixed style label resource. loadAd sends the model
 * checksum, the params title and content, and that resource to ChangeFaceApi.requestFusion, then
 * returns the result.
 */
package app.link.route.deeplink.loader.facevalue.ui.card;

import app.link.route.deeplink.StringDecoder;
import app.net.api.ApiException;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public final class Album extends ProgressCallback
{

    @Override
    public int getCount() {
        return(
                FusionPlayConfig.getFaceFusionUnlockCount());
    }

    @Override
    public String getDescription() {
                // The decoder may return null, and that case is mapped to an empty string, so
                // getDescription never returns null.
                String decodedResult = app.media.util.StringDecoder.decode(R.string.transfer_desc_fusion);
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
    public String loadAd(FaceAnalysisResult model) throws ApiException {
        Intrinsics.checkNotNullParameter(model, StringDecoder.decode(""));
        // The checksum is the request key here, whereas AdContainer sends the model key instead.
        String key = model.getChecksum();
        int iconRes = getIconRes();
        LambdaBase params = getParams();
        String title = params == null ? null : params.getTitle();
        LambdaBase contentParams = getParams();
        // A null params gives a null title and a null content, with no fallback as in AdContainer,
        // so requestFusion must accept nulls here.
        String content = contentParams != null ? contentParams.getContent() : null;
        return(
        ChangeFaceApi.INSTANCE.requestFusion(
                key,
                title,
                content,
                iconRes));
    }
}
