package ads.interstitial.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ads.fullscreen.AdLoadResult;
import ads.text.TextUtil;
import selvorix.AdPreloader;
import selvorix.AdSession;
import selvorix.AdSlotIds;

/** Requests the interstitials of the ad positions ahead of their showing and hands them out by unit id. */
public final class InterstitialAdLoader {
    private static final Map<String, AdLoadResult> results = new HashMap<>();

    private InterstitialAdLoader() {
    }

    public static synchronized void preload(Context context, int position) {
        String unitId = TextUtil.getInstance().getAdUnitId(AdPositionUtil.getPositionId(position));
        AdSession session = AdPreloader.preload(context, AdSlotIds.of(position));
        AdLoadResult held = results.get(unitId);
        if (held == null || held.getSession() != session) {
            results.put(unitId, new AdLoadResult(session, AdSlotIds.of(position)));
        }
    }

    public static synchronized AdLoadResult getAdLoadResult(String unitId) {
        return results.get(unitId);
    }
}
