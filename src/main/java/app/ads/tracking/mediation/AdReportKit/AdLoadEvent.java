package app.ads.tracking.mediation.AdReportKit;

import com.google.common.base.Optional;

import ad.view.guard.AdLoadConfig;
import app.ads.sdk.style.AdStyle;

/**
 * One load of a native ad unit as the strategy layer makes it: the unit's request, then one per
 * source of its strategy (the mediation's request, with the unit's options, the source's values and
 * the album's style copied in).
 */
public class AdLoadEvent extends AdLoadConfig {
    public String adContext;
    public String deepLinkState;
    public String linkMode;
    public String pricing;
    public String bidId;
    public String bidFloor;
    public String bidCurrency;
    public String floorPrice;
    public String bidSeat;
    public String dealId;
    public String extraData;
    public String cacheKey;
    public String adFormat;
    public boolean checkExpiry;
    public boolean forceReload;
    public AdStyle style;

    public Optional<String> getTagOption() {
        return Optional.fromNullable(tag);
    }
}
