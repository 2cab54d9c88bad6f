package ad.view.guard;

import android.os.SystemClock;

import ads.mediation.core.params.AdSize;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

/**
 * An ad source's load request (native or full screen): what the source is asked for (size, count, placement json,
 * time-out, cache), and, once the ad is there, how long it stays valid and when it was seen,
 * clicked or closed.
 */
public class AdLoadConfig extends AdRequestParams {
    public boolean supportDeepLink;
    public AdSize adSize;
    public int adRefresh;
    public int adWidth;
    public int adHeight;
    public int adMargin;
    public String positionId;
    public String jsonParameter;
    public boolean isCacheEnabled;
    public String key;
    public String name;
    public String adType;
    public long startTime = SystemClock.elapsedRealtime();
    public long failTime;
    public long expireTime = cacheDurationMs;
    public long timestamp = System.currentTimeMillis();
    public String sampleClassName;
    public String sourceTag;
    public String sourceTypeTag;
    public int cost;
    public long closeTime;
    public long callShowTime;
    public long exposureTime;
    public long rewardTime;
    public String offerClass;

    public String getUnitId() {
        return adUnitId;
    }

    /** Time from the load's start to the impression. */
    public long getImpressionType() {
        return requestTime - startTime;
    }

    /** Time from the load's start to the click. */
    public long getClickType() {
        return responseTime - startTime;
    }

    /** Time from the load's start to the close. */
    public long getCloseType() {
        return closeTime - startTime;
    }

    /** Time from the load's start to the exposure. */
    public long getExposureType() {
        return exposureTime - startTime;
    }

    /** Time from the load's start to the reward. */
    public long getRewardType() {
        return rewardTime - startTime;
    }

    /** Time from the load's start to the app's call to show. */
    public long getCallShowType() {
        return callShowTime - startTime;
    }
}
