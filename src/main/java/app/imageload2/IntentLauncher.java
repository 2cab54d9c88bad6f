/*
 * Starts an activity for an update entry and reports whether it started. SettingsLauncher uses the
 * AppInfo url when hasUrl() is true, and UrlLauncher uses the channel argument when isDirect() is
 * true. Both return false when their condition fails or startActivity throws.
 */
package app.imageload2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.link.route.deeplink.StringDecoder;
import app.pkginfo.AppInfo;

@SuppressLint("LongLogTag")
public interface IntentLauncher {

    public boolean launch(Context context, AppInfo appInfo, String channel);

    public static class SettingsLauncher implements IntentLauncher {
        @Override
        public boolean launch(Context context, AppInfo appInfo, String channel) {
            if (appInfo.hasUrl()) {
                Intent intent = new Intent(StringDecoder.decode("AARdJwIIDhc8AxUPVyFDAAlNPAIPRG8cKDY="));
                intent.setData(Uri.parse(appInfo.getUrl()));
                // The context may be an Application rather than an Activity, and starting an
                // activity from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only startActivity is inside the try. An exception from the decoder or Uri.parse
                // reaches the caller instead of becoming false.
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }

    public static class UrlLauncher implements IntentLauncher {
        @Override
        public boolean launch(Context context, AppInfo appInfo, String channel) {
            if (appInfo.isDirect()) {
                Intent intent = new Intent(StringDecoder.decode("AARdJwIIDhc8AxUPVyFDAAlNPAIPRG8cKDY="));
                // The caller's channel string, not anything from appInfo, becomes the launch
                // target here.
                intent.setData(Uri.parse(channel));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }
}
