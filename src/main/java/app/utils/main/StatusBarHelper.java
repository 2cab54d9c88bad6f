package app.utils.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Gives a page's status bar stand-in views the status bar's height, so the content starts below it. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void attach(Fragment fragment, View[] views) {
        if (fragment.getContext() == null) {
            return;
        }
        int id = fragment.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? fragment.getResources().getDimensionPixelSize(id) : 0;
        for (View view : views) {
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }
}
