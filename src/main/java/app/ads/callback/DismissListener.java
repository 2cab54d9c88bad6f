/*
 * Callback that receives a reflected Method to run once an ad is dismissed.
 */
package app.ads.callback;

import java.lang.reflect.Method;

public interface DismissListener {
   void onAdDismissed(Method dismissAction);
}
