/*
 * Decides whether a rating prompt may be shown and records a shown count when it may. The decision
 * uses rating state persisted through RatePrefs and limits read from RemoteConfig. shouldShowRate
 * is the gate, and updateRateState reruns that same gate on the global application context before
 * it writes anything.
 */
package app.link.route.deeplink.rate;

import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateUtils;

import com.bramerel.edit.free.CameraApp;

import app.config7.RemoteConfig;
import app.link.route.deeplink.rate.common.RatePrefs;

public class RateManager {

  public static RateManager instance;

  /**
   * Creates the shared instance lazily with double-checked locking on the class, so every caller
   * gets the same object.
   */
  public static RateManager getInstance() {
    if (instance == null) {
      synchronized (RateManager.class) {
        if (instance == null) {
          instance = new RateManager();
        }
      }
    }

    return instance;
  }



  public boolean shouldShowRate(Context context) {

    if (context == null) {
      return false;
    }

    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return false;
    }

    Context appContext = context.getApplicationContext();

    // Checks run in a fixed order, and each one returns early, so preferences are never read for a
    // null context or in landscape.
    if (RatePrefs.getRateUsedCount(appContext) >= 5) {
      return false;
    }

    // interval is given in days
    if (System.currentTimeMillis() - RatePrefs.getLastRateTime(appContext)
        < RemoteConfig.getIntervalDays() * DateUtils.DAY_IN_MILLIS) {
      // Reached while less time than the remote interval has passed since the stored rate time.
      // For example, an interval of 3 days is 259,200,000 ms. A never-stored time of 0 makes the
      // gap the whole current epoch time, so this check does not block in that case.
      return false;
    }

    boolean hasLegacyRated = RatePrefs.hasLegacyRated(appContext);
    int lastRateVersion = RatePrefs.getRateVersion(appContext);
    int freqCtrl = RemoteConfig.getThreshold();
    // Blocks only when both the legacy flag is set and the stored version is below the remote
    // threshold. For example, with threshold 3, a stored version of 2 blocks and a stored version
    // of 3 passes.
    if (hasLegacyRated && lastRateVersion < freqCtrl) {
      return false;
    }

    return true;
  }

  /**
   * When rating is allowed, stores 1 as the shown count if none was stored yet, otherwise 0.
   */
  public void updateRateState() {
    if (!shouldShowRate(CameraApp.getGlobalContext())) {
      return;
    }
    int shownCount = RatePrefs.getShownCount(CameraApp.getGlobalContext());

    int showRateUi = 0;

    // On repeated allowed calls the stored value alternates: 0 becomes 1, and the next call turns
    // 1 back into 0.
    if (shownCount < 1) {
      showRateUi = 1;
    }
    RatePrefs.setShownCount(CameraApp.getGlobalContext(), showRateUi);
  }
}
