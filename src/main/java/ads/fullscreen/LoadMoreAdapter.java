/*
 * Class loading triggers one StringDecoder call, and setEnabled leaves all state unchanged.
 */
package ads.fullscreen;

import app.link.route.deeplink.StringDecoder;

public class LoadMoreAdapter {

  static {
    StringDecoder.decode("NQJQJwkyLnIcAwgedDoDCB5WJw==");
  }

  public static void setEnabled(boolean enable){

  }
}
