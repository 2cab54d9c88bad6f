/*
 * Contract for a host that saves a named bitmap to a path and reports its mode and Activity.
 */
package app.cache.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

public interface SaveHost {
   void save(Context context, String name, Bitmap bitmap, String path, Boolean flag, String extra);

   int getMode();

   Activity getActivity();
}
