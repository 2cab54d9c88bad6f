/*
 * Gathers device identifiers for the ad code: an OAID from MiitHelper, the first entry from
 * DeviceIdentifier, and a hashed id built from them per call. getUniqueId relies on getDeviceId.
 * getDeviceId returns null whenever AdSdk reports the SDK disabled, and otherwise falls back to a
 * decoded default string.
 */
package app.ads.splash;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

import org.lorvaria.ssplib.util.Util;
import ads.fullscreen.AdSdk;
import app.analytics3.AppUtils;
import app.device.DeviceIdentifier;
import app.link.route.deeplink.StringDecoder;

public class DeviceIdUtils {

  static {
    StringDecoder.decode("");

    Collections.synchronizedSet(new HashSet<String>());
  }

  public static String getOaid() {
    String oaid = null;
    try {
      oaid = MiitHelper.getOAID();
    } catch (Exception e) {
    }
    // Null, empty or marker values all collapse to the same decoded default, so this method never
    // returns the raw failure value.
    if (oaid == null || oaid.length() <= 0 || oaid.equals(StringDecoder.decode(""))) {
      return StringDecoder.decode("");
    }
    return oaid;
  }

  public static String getUniqueId() {
    Context appCtx = AppUtils.getContext();
    // The random UUID and nanoTime make every call hash to a different result, so the id is not
    // stable between calls.
    String regStr = UUID.randomUUID().toString();
    String timeSensitive = String.valueOf(System.nanoTime());
    String deviceId = getDeviceId();
    // A null from a disabled SDK also takes this path to a Settings.System value.
    if (TextUtils.isEmpty(deviceId) || deviceId.equals(StringDecoder.decode(""))) {
      deviceId = Settings.System
          .getString(appCtx.getContentResolver(), StringDecoder.decode(""));
    }
    String rs = regStr +
        timeSensitive + deviceId;
    return Util.md5(rs);
  }

  public static String getDeviceId() {
    if (!AdSdk.isSdkEnabled()) {
      return null;
    }

    String deviceId = null;
    List<String> deviceIds = null;
    try {
      deviceIds = DeviceIdentifier.getDeviceIds(AppUtils.getContext());
    } catch (Exception x) {

    }
    // Only the first identifier is used. An exception from DeviceIdentifier leaves the list null,
    // and the method then returns the default.
    if (deviceIds != null && deviceIds.size() > 0) {
      deviceId = deviceIds.get(0);
    }
    return TextUtils.isEmpty(deviceId) ? StringDecoder.decode("") : deviceId;
  }
}
