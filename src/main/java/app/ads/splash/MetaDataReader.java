/*
 * Reads one value from this application's manifest meta-data and returns it as text.
 */
package app.ads.splash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaDataReader {
  public static String getMetaData(Context context, String key) {
    try {
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Object object = null;
      if(ai.metaData != null) {
        object = ai.metaData.get(key);
      }
      // A missing bundle or key gives an empty string rather than null, as does
      // NameNotFoundException. Non-string values, such as integers, come back through toString.
      return object != null ? object.toString() : "";
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return "";
  }
}
