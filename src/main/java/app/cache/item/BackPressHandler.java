/*
 * Singleton that relays edit-mode changes to EditMode.INSTANCE and holds one SaveHost in a static
 * field. Because host is static, setHost on any instance replaces it for every caller, and getHost
 * returns null until setHost has run.
 */
package app.cache.item;

import app.link.route.deeplink.StringDecoder;
import app.wallpaper.ui.pager.home.EditMode;

public final class BackPressHandler {
   public static SaveHost host;
   public static final BackPressHandler INSTANCE;

   static {
      // Decoded at class load; the results are not kept.
      StringDecoder.decode("");
      StringDecoder.decode("");
      StringDecoder.decode("");
      StringDecoder.decode("");
      INSTANCE = new BackPressHandler();
   }

   public final void enter(int mode) {
      EditMode.INSTANCE.setEditMode(mode);
   }

   public final void exit(int mode) {
      EditMode.INSTANCE.clearEditMode(mode);
   }

   public final void setHost(SaveHost host) {
      BackPressHandler.host = host;
   }

   public final SaveHost getHost() {
      return host;
   }
}
