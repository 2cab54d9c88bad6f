/*
 * Converts between pixels and density-independent units using the display metrics of a context,
 * and detaches a view from its parent.
 */
package app.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DisplayUtils {
  public static float getScreenHeightDp(Context context) {
    float density = context.getResources().getDisplayMetrics().density;
    // A density of zero or less is treated as 1 so the division cannot fail. For example, 1080 px
    // at density 2.75 gives 392.73 + 0.5 = 393.23.
    return (context.getResources().getDisplayMetrics().heightPixels
      / (density <= 0 ? 1 : density) + 0.5f);
  }

  public static int getScreenWidthPixels(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static float getScreenWidthDp(Context context) {
    float density = context.getResources().getDisplayMetrics().density;
    return (context.getResources().getDisplayMetrics().widthPixels
      / (density <= 0 ? 1 : density) + 0.5f);
  }

  public static int dpToPx(Context context, float dps) {
    float scale = context.getResources().getDisplayMetrics().density;
    // This rounds half up for positive input: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px. Density
    // is not guarded here.
    return (int)(dps * scale + 0.5f);
  }

  public static void removeFromParent(final View view) {
    if (view != null) {
      ViewParent parent = view.getParent();
      // Parents that are not ViewGroups are left alone, since only ViewGroup offers removeView.
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(view);
      }
    }
  }
}
