/*
 * Interface for app-level login settings such as the debug flag, identifiers, host, codes, channel
 * and extras. The constant initialized makes initStrings run when the interface initializes, and
 * that call decodes three strings and discards them.
 */
package app.login;

import android.os.Bundle;

import app.link.route.deeplink.StringDecoder;

public interface AppConfig {


    boolean initialized = initStrings();

    static boolean initStrings() {
        StringDecoder.decode("AgJYOwMEBmY2HwQOUCE=");
        StringDecoder.decode("AgJYOwMEBmYnCAUaWDYGBB4=");
        StringDecoder.decode("AgJYOwMEBmYmBQAYXAofBBxcOxgE");

        return true;
    }

    boolean isDebug();

    String getTag();

    int getVersion();

    String getAppId();

    String getKey();

    String getName();

    String getHost();

    int[] getCodes();

    String getChannelId();

    Bundle getExtras();
}
