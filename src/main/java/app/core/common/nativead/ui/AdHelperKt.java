/*
 * Exposes a static register method that takes a native ad listener and returns nothing.
 */
package app.core.common.nativead.ui;

import com.camera.app.ui.ad.AdEventDispatcher;

public final class AdHelperKt {
    public static void register(AdEventDispatcher.NativeAdListener register) {
    }
}
