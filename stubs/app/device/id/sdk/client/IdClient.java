package app.device.id.sdk.client;

import android.content.Context;

/**
 * Stand-in for a phone maker's open-id SDK client (its OUID service, served by no registry): this device has no such
 * service, so it is not supported and gives no id.
 */
public final class IdClient {
    private IdClient() {
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public String getId(Context context, String type) {
        return null;
    }

    public static final class Holder {
        public static final IdClient INSTANCE = new IdClient();

        private Holder() {
        }
    }
}
