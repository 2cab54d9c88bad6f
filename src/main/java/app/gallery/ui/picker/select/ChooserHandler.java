package app.gallery.ui.picker.select;

import android.app.Activity;

import java.util.List;

/** Takes the picked photo paths when a caller hands the picker its own follow-up (SelectConfig.getLambda()). */
public interface ChooserHandler {
    void pick(Activity activity, List<String> paths, int limit, boolean fromCamera);

    void startChooser(Activity activity, List<String> paths, int limit, boolean fromCamera);

    final class Companion {
        // Bit 8 of the mask means fromCamera was left at its default, false.
        public static void startChooser$default(ChooserHandler handler, Activity activity, List<String> paths, int limit, boolean fromCamera, int mask, Object unused) {
            if ((mask & 8) != 0) {
                fromCamera = false;
            }
            handler.startChooser(activity, paths, limit, fromCamera);
        }
    }
}
