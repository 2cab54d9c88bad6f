package app.cache.item;

import app.common.core.util.StringDecoder;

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
      EditMode.INSTANCE.enter(mode);
   }

   public final void exit(int mode) {
      EditMode.INSTANCE.exit(mode);
   }

   public final void setHost(SaveHost host) {
      BackPressHandler.host = host;
   }

   public final SaveHost getHost() {
      return host;
   }
}
