/*
 * Type checks for values taken from a Bundle, grouping Integer with Long and Double with Float,
 * plus a helper that passes a bundle's entries on one by one.
 */
package app.config.store;

import android.os.Bundle;

import java.util.ArrayList;

import app.link.route.deeplink.StringDecoder;
import app.welverel.BundleGuard;

public class BundleTypes {

  public static boolean isString(Object value) {
    return value instanceof String;
  }

  public static boolean isBoolean(Object value) {
    return value instanceof Boolean;
  }

  /**
   * Long counts as an integer too, so callers must handle 64-bit values.
   */
  public static boolean isInteger(Object value) {
    return value instanceof Integer || value instanceof Long;
  }

  public static boolean isDouble(Object value) {
    return value instanceof Double || value instanceof Float;
  }

  /**
   * Nothing is written into to here; each key of from, its value and both bundles go to
   * BundleGuard.checkLegacyEntry, which decides what lands in to.
   */
  public static void copyBundle(Bundle to, Bundle from) {
    for (String key : from.keySet()) {
      BundleGuard.checkLegacyEntry(key, from.get(key), to, from);
    }
  }

  public static boolean isArrayList(Object value) {
    return value instanceof ArrayList;
  }

  // intentionally does nothing
  public static void report(int type, String value) {
  }

  static {
    StringDecoder.decode("PgY=");
    StringDecoder.decode("Pg4=");
    StringDecoder.decode("Pgg=");
    StringDecoder.decode("Phk=");
    StringDecoder.decode("PhlY");
  }

}
