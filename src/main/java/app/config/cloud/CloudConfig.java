/*
 * Reads one named cloud config file as typed values and reacts to updates of that file. Each
 * getter reads through getString, which uses local properties when present and otherwise asks
 * AppUtils for the cloud value. When the constructor registers the instance, file updates reach
 * onConfigUpdated on the main thread, and subclasses override that method.
 */
package app.config.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

@Deprecated
public class CloudConfig implements AppUtils.CloudFileListener {

    public String configName;
    public Properties properties;

    static {
        StringDecoder.decode("IwtKPA4xGFYl");
    }

    public CloudConfig(final Context context, final String configName, String contains, boolean init) {
        this(context, configName, contains, init, true);
    }

    /**
     * With register true, this instance is registered with AppUtils as the listener for the file
     * named configName.
     */
    public CloudConfig(final Context context, final String configName, String contains, boolean init, boolean register) {
        context.getApplicationContext();
        this.configName = configName;
        if (register)
            AppUtils.registerCloudFileListener(this, configName);
    }

    @Deprecated
    public static void registerConfig(String configName, CloudConfig cloudConfig) {

    }

    @Deprecated
    public void onConfigUpdated() {

    }

    @Override
    public void onCloudFileUpdated(String fileName) {
        // Posted to the main looper so that onConfigUpdated always runs on the UI thread,
        // whichever thread reported the update. The fileName argument is not used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onConfigUpdated();
            }
        });
    }

    public float getFloat(String key, float defValue) {
        try {
            // The default goes in as text, so a missing key parses back to it. For example,
            // getFloat("k", 2.5f) with no value gives "2.5", which parses to 2.5.
            float r = Float.parseFloat(getString(key, String.valueOf(defValue)));
            return r;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            long r = Long.parseLong(getString(key, String.valueOf(defValue)));
            return r;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            // A non-integer value such as "1.5" or "abc" throws here, and the method returns
            // defValue instead.
            int r = Integer.parseInt(getString(key, String.valueOf(defValue)));
            return r;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        if (properties != null)
            return properties.getProperty(key, defValue);
        String value = AppUtils.getCloudProperty(configName, key, defValue);
        return value;
    }

    public String getString(String key) {
        if (properties != null)
            return properties.getProperty(key);
        // Unlike the two-argument form, this overload gives null when the key is missing.
        String value = AppUtils.getCloudProperty(configName, key, null);
        return value;
    }

}
