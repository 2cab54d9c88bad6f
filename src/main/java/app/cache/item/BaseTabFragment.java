package app.cache.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A page that a tab or a screen hosts: it sets its layout in onInit, shows a back button when its
 * host asks (argument ARG_SHOW_BACK), and hears onVisible each time it is shown again.
 */
public abstract class BaseTabFragment extends Fragment {
    public static final String ARG_SHOW_BACK = "show_back";

    private int layoutRes;

    public void onInit(Bundle bundle) {
    }

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onInit(savedInstanceState);
        return inflater.inflate(layoutRes, container, false);
    }

    public boolean showsBackButton() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(ARG_SHOW_BACK);
    }

    /** The page is shown again after being hidden. */
    public void onVisible() {
    }

    /** The page is chosen in its host's tab pager. */
    public void onPageVisible() {
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    public final boolean isUiAlive() {
        return isAdded() && getView() != null && getActivity() != null && !getActivity().isFinishing();
    }
}
