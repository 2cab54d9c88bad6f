/*
 * Supplies one kind of card: it picks its unlock count and style label resource by matching the
 * params' image URL against two decoded constants, and falls back to defaults when neither
 * matches. loadAd sends the params title, the model key and the resource from getIconRes to
 * ApiClient.requestFace and returns the resulting string. showResults builds an AdManager entry
 * from the same params and passes it, with two of the result strings, to the ad file held by
 * AdModelHolder. Every method calls getParams() again, and a null params counts as a null image
 * URL or title.
 */
package app.link.route.deeplink.loader.facevalue.ui.card;

import android.content.Context;

import app.link.route.deeplink.StringDecoder;
import app.link.route.deeplink.api.ApiException;
import app.link.route.deeplink.loader.AdModelHolder;
import app.link.route.deeplink.loader.ApiClient;
import app.link.route.deeplink.loader.CategoryPagerAdapter;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.StyleConfig;
import app.link.route.deeplink.loader.TimestampedFile;
import app.stats.core.event.model.AdManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class AdContainer extends ProgressCallback
{


    @Override
    public int getCount() {
                // Intrinsics.areEqual accepts nulls, so a null params or URL matches neither
                // constant and the method returns the default unlock count.
                LambdaBase params = getParams();
                String imageUrl = params == null ? null : params.getImageUrl();
                return(
                        Intrinsics.areEqual(
                                imageUrl, StringDecoder.decode(""))
                        ? FusionPlayConfig.getDelayMagicFace3d()
                        : Intrinsics.areEqual(
                                imageUrl, StringDecoder.decode(""))
                        ? FusionPlayConfig.getGrowYoungerUnlockCount()
                        : FusionPlayConfig.getDefaultUnlockCount());
    }

    @Override
    public int getIconRes() {
        LambdaBase params = getParams();
        String imageUrl = params == null ? null : params.getImageUrl();
        // The branches are checked in the same order as in getCount and the first match wins.
        // loadAd sends this resource id as part of its request.
        return(
                Intrinsics.areEqual(imageUrl,
                                StringDecoder.decode(""))
                        ?
                StyleConfig.INSTANCE.getStyleLabelRes(
                        StringDecoder.decode(""))
                        :
                Intrinsics.areEqual(
                                imageUrl, StringDecoder.decode(""))
                        ?
                StyleConfig.INSTANCE.getStyleLabelRes(
                        StringDecoder.decode(""))
                        :
                StyleConfig.INSTANCE.getStyleLabelRes(
                        StringDecoder.decode("")));
    }

    @Override
    public String loadAd(CategoryPagerAdapter model) throws ApiException {
        // checkNotNullParameter throws if model is null, so nothing below has to handle a null
        // model.
        Intrinsics.checkNotNullParameter(model, StringDecoder.decode(""));
        ApiClient apiClient = ApiClient.INSTANCE;
        LambdaBase params = getParams();
        String title;
        // The title falls back to a decoded constant when params or its title is null, so
        // requestFace never gets a null title from this method.
        if (params == null || (title = params.getTitle()) == null) {
            title = StringDecoder.decode("");
        }
        // The result is whatever requestFace returns; an ApiException it throws goes straight to
        // the caller.
        return(
        ApiClient.requestFace(
                apiClient,
                title,
                model.getKey(),
                null,
                getIconRes(),
                false,
                4,
                null));
    }

    @Override
    public void showResults(List<String> results) {
        Context ctx = getContext();
        // Without a context nothing can be shown, so the method returns before it builds the
        // entry.
        if (ctx == null) {
            return;
        }
        AdManager entry = new AdManager();
        StyleConfig styleConfig = StyleConfig.INSTANCE;
        LambdaBase params = getParams();
        entry.styleLabel =
                styleConfig.getStyleLabel(params == null ? null : params.getImageUrl());
        entry.source =
                StringDecoder.decode("");
        Map typeMap = getTypeMap();
        LambdaBase titleParams = getParams();
        // The name is looked up in the type map by title, so a null title or a title that is not
        // in the map leaves name null.
        entry.name = (String) typeMap
                .get(titleParams == null ? null : titleParams.getTitle());
        entry.cache = false;
        entry.placement =
                StringDecoder.decode("");
        entry.count = 1;
        TimestampedFile adFile = AdModelHolder.INSTANCE.getAdFile();
        // If no ad file is held, the entry is built but nothing is shown.
        if (adFile != null) {
            // The results go in reversed order, index 1 first and then index 0. getOrNull returns
            // null for missing indexes, so a one-element list gives null and then its only
            // element.
            adFile.show(
                    ctx,
                    results == null
                            ?
                            null
                            :
                            CollectionsKt.getOrNull(
                                    results, 1),
                    results == null
                            ?
                            null
                            :
                            CollectionsKt.getOrNull(
                                    results, 0),
                    entry,
                    StringDecoder.decode(""));
        }
    }
}
