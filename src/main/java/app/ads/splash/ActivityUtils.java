/*
 * Finds the Activity that hosts a view by climbing its parents, then reports that Activity's class
 * name, or null when no Activity is reached.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ActivityUtils {
  public static Activity getActivity(View v) {
    try {
      for (;;) {
        Context context = v.getContext();
        if (context instanceof Activity) {
          return (Activity)context;
        }
        // The climb stops at the root, or at a parent that is not a View, because only Views carry
        // a context to test.
        if (v.getParent() == null || !(v.getParent() instanceof View)) {
          return null;
        }
        v = (View)(v.getParent());
      }
    } catch (Exception e) {
      return null;
    }
  }

  public static String getActivityNameForView(View view) {
    Activity activity = getActivity(view);
    if(activity == null) {
      return null;
    }
    return getActivityClassName(activity);
  }

  public static String getActivityClassName(Activity activity) {
    return activity.getClass().getName();
  }
}
