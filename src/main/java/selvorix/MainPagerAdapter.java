package selvorix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** A pager adapter over a fixed list of fragments. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public MainPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void destroy() {
        fragments.clear();
        notifyDataSetChanged();
    }
}
