package app.ads.mediation.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;

/** What a GroMore ad that has filled tells of itself: the network that filled it and its price. */
public final class MediationAdUtils {
    private MediationAdUtils() {
    }

    public static String getNetworkName(GMInterstitialFullAd ad) {
        GMAdEcpmInfo info = ad.getShowEcpm();
        return info == null ? null : info.getAdNetworkPlatformName();
    }

    /** The price the network bid, or null when it gave none. */
    public static Double getEcpm(GMInterstitialFullAd ad) {
        GMAdEcpmInfo info = ad.getShowEcpm();
        if (info == null || info.getPreEcpm() == null) {
            return null;
        }
        try {
            return Double.valueOf(info.getPreEcpm());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
