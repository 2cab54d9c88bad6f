/*
 * Close-focused ad callback adding a dismiss event and an optional impression hook.
 */
package ad.callback;

public interface AdCloseListener extends StringDecoder {
    void onAdDismissed();

    /** The ad was seen; listeners that only care about its close leave it. */
    default void onAdImpressed() {
    }
}
