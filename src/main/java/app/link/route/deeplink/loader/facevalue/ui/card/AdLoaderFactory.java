/*
 * Turns a category string into a new card instance. Each case matches on the hash first and then
 * confirms with equals against a decoded constant, so a different string that shares a hash falls
 * through to the fallback.
 */
package app.link.route.deeplink.loader.facevalue.ui.card;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoaderFactory {

    /**
     * category must not be null, because checkNotNullParameter throws on null. Each call builds a
     * fresh instance, so callers do not share state through this factory.
     */
    public static final ProgressCallback create(String category) {
        Intrinsics.checkNotNullParameter(category, StringDecoder.decode(""));
        // Dispatch on the hash of the category, then confirm with equals; unknown categories fall back to AdContainer.
        switch (category.hashCode()) {
            case 1018011361:
                if (!category.equals(StringDecoder.decode(""))) {
                    // A failed equals breaks out of the switch to the AdContainer fallback below.
                    break;
                }
                return new FaceValueCard();
            case 1294103254:
                if (!category.equals(StringDecoder.decode(""))) {
                    break;
                }
                return new Album();
            case 1307802003:
                if (!category.equals(StringDecoder.decode(""))) {
                    break;
                }
                return new BaseAdLoader();
            case 1570040239:
                if (!category.equals(StringDecoder.decode(""))) {
                    break;
                }
                return new AdContainer();
            case 2128851821:
                if (!category.equals(StringDecoder.decode(""))) {
                    break;
                }
                return new AdHelperKt();
            default:
                break;
        }
        return new AdContainer();
    }
}
