/*
 * Copies GroMore show-time eCPM data from an IGroMoreAdInfo onto an AdLoadConfig, changing the
 * config in place. If either argument is null, it sends a LogRecord carrying the current stack
 * trace from getStackTrace and returns. If no eCPM info is available, it sends a record with the
 * ad's details.
 */
package org.lorvaria.mediation.gromore.adapter.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Arrays;

import org.lorvaria.mediation.gromore.adapter.IGroMoreAdInfo;

import app.util.bundle.LogRecord;
import ad.view.guard.AdLoadConfig;
import app.ads.tracking.mediation.AdReportKit.AdSourceType;
import app.util.ArrayUtils;
import app.link.route.deeplink.StringDecoder;

public class GroMoreUtil {

    public static final String TAG = StringDecoder.decode("");


    public static String getStackTrace() {
        Thread currentThread = Thread.currentThread();
        if (currentThread == null) {
            return "";
        }
        // The array includes this helper's own frame and its caller's, so the logged trace shows
        // where updateAdParameter was reached with a null argument.
        StackTraceElement[] thread = currentThread.getStackTrace();
        if (ArrayUtils.isEmpty(thread)) {
            return "";
        }
        return Arrays.toString(thread);
    }

    public static void updateAdParameter(AdLoadConfig adEventCallback, IGroMoreAdInfo iGroMoreAdInfo) {
        if (adEventCallback == null || iGroMoreAdInfo == null) {
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setMessage(StringDecoder.decode(""));
            logRecord.setCategory(StringDecoder.decode(""));
            logRecord.setContent(getStackTrace());
            logRecord.build().send();
            return;
        }
        // Set before the eCPM check, so the config is marked as GroMore even when no eCPM info
        // exists.
        adEventCallback.sourceType = AdSourceType.GROMORE;
        final GMAdEcpmInfo gmAdEcpmInfo = iGroMoreAdInfo.getShowEcpm();
        if (gmAdEcpmInfo == null) {
            LogRecord logRecord = new LogRecord();
            logRecord.setTag(StringDecoder.decode(""));
            logRecord.setMessage(StringDecoder.decode(""));
            logRecord.setAdType(adEventCallback.adType);
            logRecord.setContent(adEventCallback.rawContent);
            logRecord.setAdId(adEventCallback.adId);
            logRecord.setCategory(StringDecoder.decode(""));
            logRecord.setDestroyed(Boolean.toString(iGroMoreAdInfo.isHulkAdDestroyed()));
            logRecord.build().send();
        }
        // With no eCPM info, adSourceId and ecpm keep their earlier values.
        if (gmAdEcpmInfo != null) {
            adEventCallback.adSourceId = gmAdEcpmInfo.getAdNetworkRitId(); // adNetworkRitId: the winning network's slot is the request's ad source
            try {
                // The cast truncates toward zero, so "12.9" becomes 12. A null or non-numeric
                // string throws, is printed, and leaves ecpm unchanged.
                adEventCallback.ecpm = (int) Double.parseDouble(gmAdEcpmInfo.getPreEcpm());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
