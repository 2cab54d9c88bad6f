/*
 * Returns createTime minus launchTime, or -1 if either is zero; 1000 and 1250 give 250.
 */
package app.ads.splash;

public class DurationUtils {
  public static long getDuration(long launchTime, long createTime) {
    long duration = -1L;
    if(launchTime != 0 && createTime != 0) {
      duration = createTime - launchTime;
    }
    return duration;
  }
}
