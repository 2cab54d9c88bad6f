/*
 * Pager adapter serving a caller-supplied list of AppConfig fragments as pages, with the page
 * count and each position mapping directly onto that list.
 */
package app.sticker.cutout.module.resource.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class AdEventCallback extends FragmentStatePagerAdapter {
    /**
     * Kept by reference as passed in, so the caller's list and the pager's pages are the same
     * list.
     */
    public final List<AppConfig> fragments;

    public AdEventCallback(@NonNull FragmentManager fm, List<AppConfig> fragments) {
        // Only the visible page is resumed; pages off screen stay started but not resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
