/*
 * Reports home-page banner views and taps to the stats events, deriving a link type and a target
 * address from each banner. Both tracking methods ignore a null banner and turn the position into
 * a string, or null when it is absent. They share the same target and type helpers, so a view and
 * a tap on one banner report the same address and type.
 */
package app.deeplink3;

import kotlin.text.StringsKt;

import app.deeplink2.DeepLinkNavigator;
import app.stats.events.StatEventsKt;
import app.ui.base.Banner2;

public final class HomePageTracker {
    public static final HomePageTracker INSTANCE=new HomePageTracker();
    public String getTargetUrl(Banner2 banner) {
        // A type-one banner with a non-blank link has its query stripped before reporting. Blank
        // or null links, and banners of any other type, are reported unchanged.
        if (banner.isTypeOne()) {
            String target=banner.getLink();
            if (target==null || StringsKt.isBlank(target)) {
                return banner.getLink();
            } else {
                return DeepLinkNavigator.Companion.stripQuery(banner.getLink());
            }
        } else {
            return banner.getLink();
        }
    }

    public String getLinkType(Banner2 banner) {
        // Anything that is not type zero is reported as a deep link, including banners with no
        // type set.
        if (banner.isTypeZero()) {
            return "url" ;
        } else {
            return   "deeplink";
        }
    }

    public void trackView(Banner2 banner, Integer indexPos, String type) {
        if (banner == null) return;
        String linkType = getLinkType(banner);
        // the trailing int and null are the default-argument mask and marker
        StatEventsKt.sendHomeDetail("home_page", null, type,
                getTargetUrl(banner), null, linkType, null, indexPos==null?null : indexPos.toString(), null, null,
                null, 1874, null);
    }

    /**
     * Reports the same fields as trackView through the tap event, with its own default mask.
     */
    public void trackTap(Banner2 banner, Integer indexPos, String type) {
        if (banner == null) return;
        String linkType = getLinkType(banner);
        StatEventsKt.sendHomeEvent("home_page", null, null,
                type, getTargetUrl(banner),

                null, linkType, null, null, null,

                indexPos==null?null : indexPos.toString(), null, null,

                null, null, null, null,

                129958, null);
    }

}
