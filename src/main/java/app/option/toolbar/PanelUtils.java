package app.option.toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The camera menu bars' view helpers: icons turned with the device, and the bar redrawn when its panel's mode changes.
 */
public final class PanelUtils {

    private PanelUtils() {
    }

    /** Turns the icons of a bar (or one icon) to the device's orientation, in degrees. */
    public static void applyOrientation(View view, int orientation) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyOrientation(group.getChildAt(i), orientation);
            }
        } else if (view instanceof ImageView) {
            view.animate().rotation(orientation).start();
        }
    }

    public static void onChange(PanelCallback bar, int index) {
        bar.refreshItems();
    }
}
