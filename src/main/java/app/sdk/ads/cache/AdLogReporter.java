/*
 * Builds analytics event bundles for the stages of an ad request (request, load, impression,
 * failure and click) and hands each one to AnalyticsBridge.send. Every bundle starts with two
 * fixed decoded key/value entries, followed by the placement id, request id and ad type read from
 * a Request2. The constructor records the start time and the Request2 that logLoad later reads.
 * Callers set the public fields isTimeout, isFromCache and placementId before calling logLoad, so
 * that it can report them. Most methods return early when canLog finds the ActivityOwner instance
 * is not enabled.
 */
package app.sdk.ads.cache;

import android.os.Bundle;

import app.link.route.deeplink.StringDecoder;
import app.util.AnalyticsBridge;
import app.sdk.ads.data.source.LoadConfig;
import app.sdk.ads.settings.ActivityOwner;
import app.analytics3.AppUtils;

public class AdLogReporter {

   /**
    * Set at construction; logLoad subtracts it from the current time, so a reporter built at 1000
    * ms and logged at 1450 ms reports 450.
    */
   public long startTime;
   public boolean isTimeout;
   public boolean isFromCache;
   public String placementId;
   /**
    * logLoad reads placement id, request id and ad type from this field, while the other log
    * methods use the Request2 argument passed to them.
    */
   public Request2 bidResult;

   /**
    * isTimeout is reset to false here; isFromCache keeps its default false, and placementId stays
    * null until a caller assigns it.
    */
   public AdLogReporter(Request2 BidResult) {
      this.isTimeout = false;
      this.startTime = System.currentTimeMillis();
      this.bidResult = BidResult;
   }
   public void logRequest(Request2 BidResult) {
      if (!canLog()) {
         return;
      }
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), BidResult.getPlacementId());
      bundle.putString(StringDecoder.decode(""), BidResult.getRequestId());
      bundle.putString(StringDecoder.decode(""), BidResult.getAdType().toString());
      AnalyticsBridge.send(bundle);
   }
   public void logLoad(LoadConfig config, int count) {
      if (!canLog()) {
         return;
      }
      long elapsed = System.currentTimeMillis() - this.startTime;
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), this.bidResult.getPlacementId());
      bundle.putString(StringDecoder.decode(""), this.bidResult.getRequestId());
      bundle.putString(StringDecoder.decode(""), this.bidResult.getAdType().toString());
      bundle.putLong(StringDecoder.decode(""), elapsed);
      // Booleans are sent as ints, 1 for true and 0 for false.
      bundle.putInt(StringDecoder.decode(""), this.isTimeout ? 1 : 0);
      bundle.putInt(StringDecoder.decode(""), this.isFromCache ? 1 : 0);
      bundle.putInt(StringDecoder.decode(""), count);
      // This is the separately assigned placementId field, not the request's placement id sent
      // above, and it may be null if never set.
      bundle.putString(StringDecoder.decode(""), this.placementId);
      // config is dereferenced here, so it must be non-null.
      bundle.putString(StringDecoder.decode(""), config.type);
      AnalyticsBridge.send(bundle);
   }
   public void logImpression(Request2 BidResult) {
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), BidResult.getPlacementId());
      bundle.putString(StringDecoder.decode(""), BidResult.getRequestId());
      bundle.putString(StringDecoder.decode(""), BidResult.getAdType().toString());
      AnalyticsBridge.send(bundle);
   }
   /**
    * Gated by isAllowed on ActivityOwner rather than the isEnabled check that canLog uses; the
    * string argument goes in as an extra entry ahead of the request fields.
    */
   public void logFailure(Request2 BidResult, String string) {
      if (!ActivityOwner.getInstance(AppUtils.getContext()).isAllowed()) {
         return;
      }
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), string);
      bundle.putString(StringDecoder.decode(""), BidResult.getPlacementId());
      bundle.putString(StringDecoder.decode(""), BidResult.getRequestId());
      bundle.putString(StringDecoder.decode(""), BidResult.getAdType().toString());
      AnalyticsBridge.send(bundle);
   }
   public void logClick(Request2 BidResult) {
      if (!canLog()) {
         return;
      }
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
      bundle.putString(StringDecoder.decode(""), BidResult.getPlacementId());
      bundle.putString(StringDecoder.decode(""), BidResult.getRequestId());
      bundle.putString(StringDecoder.decode(""), BidResult.getAdType().toString());
      AnalyticsBridge.send(bundle);
   }
   /**
    * Looks up the ActivityOwner instance on every call, so each log method sees the setting
    * current at the moment it logs.
    */
   public boolean canLog() {
      return ActivityOwner.getInstance(AppUtils.getContext()).isEnabled();
   }
}
