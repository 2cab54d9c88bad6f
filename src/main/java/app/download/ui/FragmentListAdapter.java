/*
 * Pages through CutoutTabFragment instances in the caller's own list, held by reference, so page
 * count and items follow that list. refreshAll asks each fragment to refresh its own adapter.
 */
package app.download.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.cutout.tab2.CutoutTabFragment;

public final class FragmentListAdapter extends FragmentStatePagerAdapter {
    public FragmentListAdapter(ArrayList<CutoutTabFragment> mFragmentList, FragmentManager fm) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    public final ArrayList<CutoutTabFragment> mFragmentList;

    @Override
    public int getCount() {
        return this.mFragmentList.size();
    }

    @Override
    public CutoutTabFragment getItem(int i) {
        // The pager passes indexes below getCount, so get never runs past the list.
        return this.mFragmentList.get(i);
    }


    public final void refreshAll() {
        if (this.mFragmentList.isEmpty()) {
            return;
        }
        Iterator<CutoutTabFragment> iterator = this.mFragmentList.iterator();
        while (iterator.hasNext()) {
            CutoutTabFragment it = iterator.next();
            it.refreshAdapter();
        }
    }
}
