package app.gallery.ui.picker.select;

import android.view.View;

/** A caller's hook for a pop-up over a view (PopupController's guide): shown over a view, asked whether it is on or up, dismissed. */
public interface ItemCallback {
    boolean isShowing();

    boolean isEnabled();

    boolean dismiss();

    void show(View view);
}
