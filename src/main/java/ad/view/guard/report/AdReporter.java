package ad.view.guard.report;

import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

/** Counts an ad's requests, impressions and clicks on the request it was loaded for. */
public final class AdReporter {
    public static void onAdRequested(AdRequestParams params) {
        if (params != null) {
            params.requestCount++;
        }
    }

    public static void onAdImpressed(AdRequestParams params) {
        if (params != null) {
            params.impressionCount++;
            params.showTime = System.currentTimeMillis();
        }
    }

    public static void onAdClicked(AdRequestParams params) {
        if (params != null) {
            params.clickCount++;
        }
    }
}
