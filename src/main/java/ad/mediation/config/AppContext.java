/*
 * Size descriptor whose kind is always 1; its masked constructor fills an omitted slot, width and
 * height with 1, the screen width and 0.
 */
package ad.mediation.config;

import app.link.route.deeplink.common.display.DensityUtils;

import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppContext extends ProgressRequestBody {
    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public AppContext(int slot, int width, int height, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 6 with slot 2 gives slot 2, the app's screen width and height 0; bit 1
        // alone would set slot to 1.
        this((defaultsMask & 1) != 0 ? 1 : slot, (defaultsMask & 2) != 0 ? DensityUtils.getScreenWidth(MediationInitializer.companion.getAppContext()) : width, (defaultsMask & 4) != 0 ? 0 : height);
    }

    public AppContext(int slot, int width, int height) {
        super(slot, 1, width, height, null);
    }
}
