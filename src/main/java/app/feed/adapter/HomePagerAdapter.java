/*
 * Feeds a pager its pages from a caller-supplied fragment list held by reference, so the list's
 * current size decides the page count. restoreState is overridden with an empty body, so saved
 * pager state is never restored.
 */
package app.feed.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;

    public HomePagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.fragments = fragments;
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter, androidx.viewpager.widget.PagerAdapter
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    public Fragment getItem(int position) {
        // An out-of-range position falls back to the first fragment, so with 3 fragments position
        // 5 returns fragment 0; an empty list makes first throw.
        Fragment first = CollectionsKt.getOrNull(this.fragments, position);
        return first == null ? CollectionsKt.first(this.fragments) : first;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.fragments.size();
    }
}
