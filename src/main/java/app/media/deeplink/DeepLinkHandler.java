package app.media.deeplink;

import android.content.Context;
import android.net.Uri;

/** What the deep-link navigator hands links to: builds, recognises and opens in-app links. */
public interface DeepLinkHandler {
    Uri buildUri(String path);

    boolean canHandle(String deepLink);

    boolean open(Context context, String deepLink, int requestCode, String type, boolean newTask);

    final class DefaultImpls {
        private DefaultImpls() { }

        // bit 16 of the mask leaves newTask at its default, false
        public static boolean open$default(DeepLinkHandler handler, Context context, String deepLink,
                int requestCode, String type, boolean newTask, int mask, Object marker) {
            return handler.open(context, deepLink, requestCode, type, (mask & 16) == 0 && newTask);
        }
    }
}
