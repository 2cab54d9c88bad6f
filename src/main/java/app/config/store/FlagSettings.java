/*
 * Static accessors for a few preference-backed settings: a level, two timestamps and an enabled
 * flag. The flag is read from Prefs once, defaulting to true, and then served from memory; the
 * synchronized methods keep loaded and enabled in step.
 */
package app.config.store;

import app.analytics3.AppUtils;

import app.link.route.deeplink.StringDecoder;

public class FlagSettings {

  public static boolean enabled = true;

  public static boolean loaded = false;

  public static void saveLevel(int lvl) {
    Prefs.saveInt(StringDecoder.decode(""), lvl);
  }

  public static synchronized boolean isEnabled() {

    if (!loaded) {
      enabled = Prefs.getFlag(StringDecoder.decode(""), true);
      loaded = true;

    }

    return enabled;
  }

  public static void setStoredTime(long time) {
    Prefs.saveLong(StringDecoder.decode(""), time);
  }

  public static void setOtherTime(long time) {
    Prefs.saveLong(StringDecoder.decode(""), time);
  }

  public static synchronized void setEnabled(boolean flag) {

    // The flag is saved only in debug builds; otherwise the change lasts until the process ends,
    // and after that isEnabled loads the stored value again.
    if (AppUtils.isDebug()) {
      // save preference
      Prefs.setFlag(StringDecoder.decode(""), flag);
    }

    enabled = flag;
    // Setting loaded stops a later isEnabled from overwriting the new value with the stored one.
    loaded = true;
  }

  public static long getStoredTime() {
    // Returns 0 when no time has been stored.
    return Prefs.getLong(StringDecoder.decode(""), 0);
  }

  public static int getLevel() {
    return Prefs.getInt(StringDecoder.decode(""), 0);
  }

  public static long getOtherTime() {
    return Prefs.getLong(StringDecoder.decode(""), 0);
  }
}
