/*
 * Keeps one boolean flag in preferences through PrefsManager, under a preference name and key that
 * are decoded once at class load.
 */
package app.ads.splash;

import app.analytics3.AppUtils;
import app.prefs2.PrefsManager;
import app.link.route.deeplink.StringDecoder;

public class PrefsHelper {
  public final static String prefName;
  public final static String prefKey;
  static {
    StringDecoder.decode("");

    prefName = StringDecoder.decode("");

    prefKey = StringDecoder.decode("");
  }

  public static void setFlag(boolean newValue) {
    PrefsManager.putBoolean(AppUtils.getContext(), prefName, prefKey, newValue);
  }

  public static boolean getFlag() {
    // Returns true until setFlag has stored a value.
    return PrefsManager.getBoolean(AppUtils.getContext(), prefName, prefKey, true);
  }
}
