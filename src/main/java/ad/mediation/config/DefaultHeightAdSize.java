/*
 * Size descriptor of kind 2 whose default height is 340 rather than the 0 used by AppContext.
 */
package ad.mediation.config;

import app.link.route.deeplink.common.display.DensityUtils;

import org.brilaria.mediation.runtime.MediationInitializer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultHeightAdSize extends ProgressRequestBody {
    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public DefaultHeightAdSize(int slot, int width, int height, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 4 with slot 3 and width 720 yields slot 3, width 720 and height 340;
        // mask 2 instead replaces width with the current screen width.
        this((defaultsMask & 1) != 0 ? 1 : slot, (defaultsMask & 2) != 0 ? DensityUtils.getScreenWidth(MediationInitializer.companion.getAppContext()) : width, (defaultsMask & 4) != 0 ? 340 : height);
    }

    public DefaultHeightAdSize(int slot, int width, int height) {
        super(slot, 2, width, height, null);
    }
}
