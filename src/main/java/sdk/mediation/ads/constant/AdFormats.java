package sdk.mediation.ads.constant;

import selvorix.AdType;

/** The ad formats a full-screen ad is requested in. */
public final class AdFormats {
    public static final AdType INTERSTITIAL = AdType.INTERSTITIAL;

    private AdFormats() {
    }
}
