/*
 * Reads and writes rating state in one private SharedPreferences file. It offers typed get/put
 * helpers plus a named accessor for each key. Missing keys read as 0, 0L or false. Writes use
 * apply, so they reach disk asynchronously, while later reads in the same process see the new
 * value at once.
 */
package app.link.route.deeplink.rate.common;

import android.content.Context;

public class RatePrefs {


  public static long getLong2(Context context, String key, long def) {

    return context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE)
        .getLong(key, def);
  }
  public static void putInt2(Context context, String key, int value) {

    context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE)
        .edit()
        .putInt(key, value)
        .apply();
  }

  public static int getInt2(Context context, String key, int def) {

    return context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE)
        .getInt(key, def);
  }

  public static boolean getBoolean2(Context context, String key, boolean def) {

    return context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE)
        .getBoolean(key, def);
  }

  public static void putBoolean2(Context context, String key, boolean value) {

    context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE)
        .edit()
        .putBoolean(key, value)
        .apply();
  }

  /**
   * Always returns true, whatever the context or stored data.
   */
  public static boolean isEnabled(Context context) {
    return true;
  }

  public static void setHandLayer(Context context, boolean value) {
    context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE).edit().putBoolean(
        "KEY_HAND_LAYER", value).apply();
  }

  /**
   * RateManager stops allowing the prompt once this value reaches 5.
   */
  public static int getRateUsedCount(Context context) {
    return getInt2(context, "key_r_u_d_c", 0);
  }

  /**
   * RateManager subtracts this from System.currentTimeMillis, so the default 0 counts as a very
   * long elapsed time.
   */
  public static long getLastRateTime(Context context) {
    return getLong2(context, "key_r_u_d_m", 0L);
  }

  public static int getShownCount(Context context) {
    return getInt2(context, "key_s_t_c_c", 0);
  }

  /**
   * Writes the same key that getShownCount reads. It goes straight to the preferences rather than
   * through putInt2, with the same effect.
   */
  public static void setShownCount(Context context, int count) {
    context.getSharedPreferences("AceRateUs", Context.MODE_PRIVATE)
        .edit()
        .putInt("key_s_t_c_c", count)
        .apply();
  }

  public static boolean hasLegacyRated(Context context) {
    return getBoolean2(context, "l_g_r_has_o", false);
  }

  /**
   * RateManager compares this against the remote threshold, and it only matters when
   * hasLegacyRated is true.
   */
  public static int getRateVersion(Context context) {
    return getInt2(context, "key_r_u_v_u", 0);
  }
}
