package app2.app.feed.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The feed page's pop-up over its list: a plain dialog that the page opens and the user closes.
 */
public final class FilterDialog extends DialogFragment {
    public static FilterDialog newInstance() {
        return new FilterDialog();
    }
}
