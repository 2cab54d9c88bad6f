/*
 * Serves a list of fragments owned by the caller to a FragmentStatePagerAdapter, and passes
 * update, reset and clear calls on to the pages that implement TabPage. Other fragments are
 * skipped.
 */
package app2.FeatureGate.app.link.route.deeplink.tabs;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app2.FeatureGate.app.link.route.deeplink.tabs.deeplink.TabPage;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so later edits to the caller's list change the page count and items.
     */
    public List<Fragment> pages;

    public TabPagerAdapter(List<Fragment> pages, FragmentManager fm) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        return pages.get(i);
    }

    // Saved state is ignored.
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Sends update(-1, "") to every TabPage. This is the call updateAll(type, path) makes, with
     * those arguments fixed.
     */
    public void updateAll() {
        for (Fragment fragment : pages) {
            if (fragment instanceof TabPage) {
                ((TabPage) fragment).update(-1, "");
            }
        }
    }

    public void updateOthers(int index) {
        // Pages are compared by identity, so only the page at index is skipped. An index outside
        // the list throws from List.get.
        Fragment current = getItem(index);
        for (Fragment fragment : pages) {
            if (fragment != current && (fragment instanceof TabPage)) {
                ((TabPage) fragment).update(-1, "");
            }
        }
    }

    public void reset(int index) {
        // A fragment that does not implement TabPage is left untouched.
        Fragment fragment = getItem(index);
        if (fragment instanceof TabPage) {
            ((TabPage) fragment).reset();
        }
    }

    public void updateAll(int type, String path) {
        for (Fragment fragment : pages) {
            if (fragment instanceof TabPage) {
                ((TabPage) fragment).update(type, path);
            }
        }
    }

    public void clearAll() {
        for (Fragment fragment : pages) {
            if (fragment instanceof TabPage) {
                ((TabPage) fragment).clear();
            }
        }
    }
}
