/*
 * Feeds a ViewPager one WallpaperCategoryFragment per AppConfig. Fragments are cached by config id
 * so getFragment can reach a live page. getItem reuses a cached fragment or builds one from the
 * config and pageType, and destroyItem drops the cache entry. restoreState does nothing, so the
 * adapter does not restore saved pages.
 */
package app.wallpaper.ui.pager.home;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.wallpaper.category.WallpaperCategoryFragment;
import app.wallpaper.category.model.data.AppConfig;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public final List<AppConfig> items;
    /**
     * Keyed by AppConfig id, not by pager position.
     */
    public final HashMap<Integer, Fragment> fragments;
    public final int pageType;

    public CategoryPagerAdapter(List<AppConfig> list, FragmentManager fragmentManager, int type) {
        // Only the visible page reaches RESUMED; the other pages stay at most STARTED.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = list;
        this.pageType = type;
        this.fragments = new HashMap<>();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing by value catches the entry even if position no longer maps to the same config.
        if (fragments.values().contains(object)) {
            fragments.values().remove(object);
        }
        AppConfig profile = CollectionsKt.getOrNull(items, position);
        if (profile != null){
            Fragment data = fragments.remove(profile.getId());
        }

    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Fragment getItem(int i) {
        AppConfig config = CollectionsKt.getOrNull(this.items, i);
        // An out-of-range position falls back to the first config; getCount is 0 for an empty
        // list, so the pager does not ask then.
        if (config == null) {
            config = CollectionsKt.first(this.items);
        }
        Fragment fragment = this.fragments.get(config.getId());
        if (fragment == null) {
            fragment = new WallpaperCategoryFragment(config.getName(), config.getId(),config,pageType);
        }
        this.fragments.put(config.getId(), fragment );
        return fragment;
    }

    public final Fragment getFragment(int id) {
        return this.fragments.get(id);
    }


    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // intentionally empty
    }
}
