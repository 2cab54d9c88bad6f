/*
 * Serves a fixed list of fragments to a pager, resuming only the current page, and falls back to
 * the last fragment when asked for a position outside the list.
 */
package app.paging;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public class PagerFragmentAdapter extends FragmentStatePagerAdapter {

    public final ArrayList<Fragment> pages;

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getOrNull returns null outside the list, so with three pages a request for position 5
        // yields the last page; an empty list makes last() throw.
        Fragment fg = CollectionsKt.getOrNull(pages,position);
        return fg == null ? CollectionsKt.last(pages) : fg;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    public PagerFragmentAdapter(ArrayList<Fragment>fragments, FragmentManager fm) {
        super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = fragments;
    }
}
