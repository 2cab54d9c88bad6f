/*
 * Feeds a fixed list of CacheFragment pages to a ViewPager. The page count and each page come
 * straight from that list. pauseItem and destroyAll pass lifecycle calls on to the pages, and
 * saveState returns null, so no page state is kept.
 */
package app.lib.base.module.cache.ui.home;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.lib.base.module.cache.ui.factory.CacheFragment;

public final class AdEventCallback extends FragmentStatePagerAdapter {
    /**
     * This is the caller's list, not a copy. After changing it, notifyDataSetChanged must be
     * called before the pager sees the change.
     */
    public final ArrayList<CacheFragment> fragmentList;

    public AdEventCallback(ArrayList<CacheFragment> mFragmentList, FragmentManager fm) {
        super(fm);
        this.fragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public CacheFragment getItem(int i) {
        return this.fragmentList.get(i);
    }

    public final void pauseItem(int i) {
        CacheFragment item = getItem(i);
        // The check fails only when the list holds null at that position.
        if (item instanceof CacheFragment) {
            item.pause();
        }
    }

    public final void destroyAll() {
        if (!this.fragmentList.isEmpty()) {
            Iterator<CacheFragment> it = this.fragmentList.iterator();
            while (it.hasNext()) {
                it.next().destroy();
            }
        }
    }

    // No fragment state is saved.
    @Override
    public Parcelable saveState() {
        return null;
    }
}
