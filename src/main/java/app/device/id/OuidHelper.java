/*
 * Records once whether the IdClient singleton reports support, then gates ID lookups on that
 * record. init must run first, because the other two methods throw a RuntimeException while
 * SdkState.initialized is false. Both flags live in the shared static SdkState.
 */
package app.device.id;

import android.content.Context;

import app.device.id.sdk.client.IdClient;
import app.device.id.sdk.client.SdkState;

public class OuidHelper {

    public static void init(Context context) {
        // The application context is passed instead of the caller's context.
        SdkState.supported = IdClient.Holder.INSTANCE.isSupported(context.getApplicationContext());
        SdkState.initialized = true;
    }

    // Returns the support flag recorded by init.
    public static boolean isInitialized() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Looks up the ID under the "OUID" key. Support is not checked here, so the lookup reaches
        // the client even when init recorded no support.
        return IdClient.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }
}
