package app.lib.base.module.cache.ui.factory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A page of the classify pager (ui.home.AdEventCallback), made by CacheFragmentFactory with its classify
 * id, name and type: the pager pauses the page it leaves and destroys its pages when it is done.
 */
public class CacheFragment extends Fragment {

    /** The page is no longer the one shown. */
    public void pause() {
        setUserVisibleHint(false);
    }

    /** The page leaves its host. */
    public void destroy() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction().remove(this).commitNowAllowingStateLoss();
    }
}
