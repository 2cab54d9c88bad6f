package selvorix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A pager adapter over named pages; each page's fragment is made once and kept by name. */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> pages;
    private final Map<String, Fragment> fragments = new HashMap<>();

    public TabPagerAdapter(ArrayList<String> pages, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    public abstract Fragment createFragment(String pageName);

    @Override
    public Fragment getItem(int position) {
        String name = pages.get(position);
        Fragment fragment = fragments.get(name);
        if (fragment == null) {
            fragment = createFragment(name);
            fragments.put(name, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public Fragment findFragment(String pageName) {
        return fragments.get(pageName);
    }

    public void clear() {
        fragments.clear();
    }
}
