package app.config.store;

import android.os.Bundle;

import java.util.ArrayList;

import app.link.route.deeplink.StringDecoder;
import app.welverel.BundleGuard;

public class BundleTypes {

  public static boolean isString(Object obj) {
    return obj instanceof String;
  }

  public static boolean isBoolean(Object obj) {
    return obj instanceof Boolean;
  }

  public static boolean isInteger(Object obj) {
    return obj instanceof Integer || obj instanceof Long;
  }

  public static boolean isDouble(Object obj) {
    return obj instanceof Double || obj instanceof Float;
  }

  public static void copyBundle(Bundle to, Bundle from) {
    for (String key : from.keySet()) {
      BundleGuard.checkLegacyEntry(key, from.get(key), to, from);
    }
  }

  public static boolean isArrayList(Object obj) {
    return obj instanceof ArrayList;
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
