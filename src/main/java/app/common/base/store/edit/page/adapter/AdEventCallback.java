package app.common.base.store.edit.page.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.studio.base.core.editor.tab.resource.TabResourceFragment;

/** The store view's pager: one material page a category. */
public class AdEventCallback extends FragmentStatePagerAdapter {
    public final List<TabResourceFragment> pages;

    public AdEventCallback(List<TabResourceFragment> pages, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /** The pages' lists draw their items again (after a change the host made, such as a VIP purchase). */
    public void refresh() {
        for (TabResourceFragment page : pages) {
            if (page.adapter != null) {
                page.adapter.notifyDataSetChanged();
            }
        }
    }
}
