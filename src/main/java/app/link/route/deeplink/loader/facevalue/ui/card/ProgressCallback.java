package app.link.route.deeplink.loader.facevalue.ui.card;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.loader.FaceAnalysisResult;
import app.net.api.ApiException;

/**
 * A face effect card of the deep link's magic tricks (AdLoaderFactory picks one by its category):
 * the card's texts (params), how many unlocks it takes, the face server's serve mode, and the
 * request that makes the effect for a detected face (its result's id).
 */
public abstract class ProgressCallback {
    public LambdaBase params;
    public Context context;
    /** The card titles' names in the result record. */
    public final Map<String, String> typeMap = new HashMap<>();

    public abstract int getCount();

    public abstract int getIconRes();

    public abstract String loadAd(FaceAnalysisResult face) throws ApiException;

    public String getDescription() {
        return "";
    }

    /** The effect's result images, handed on to the result page; a card with none shows nothing. */
    public void showResults(List<String> results) {
    }

    public final LambdaBase getParams() {
        return params;
    }

    public final Map<String, String> getTypeMap() {
        return typeMap;
    }

    public final Context getContext() {
        return context;
    }
}
