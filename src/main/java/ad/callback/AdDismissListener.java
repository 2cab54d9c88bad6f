/*
 * Minimal ad callback: error and click from StringDecoder plus a dismiss event.
 */
package ad.callback;

public interface AdDismissListener extends StringDecoder {
    void onAdDismissed();
}
