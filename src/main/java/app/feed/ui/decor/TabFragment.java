/*
 * Builds a tab bar and ViewPager of up to two pages the first time the fragment resumes after its
 * view is created. setupTabs fills the shared titles list and a local fragments list in the same
 * order, so index i names page i and tab i. The pager adapter, the custom tab views and the
 * page-visible callback all rely on that order. onViewCreated clears titles and isLoaded so that a
 * new view is built once more on its next resume.
 */
package app.feed.ui.decor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.selvorix.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseFragment;
import app.paging.PagerFragmentAdapter;
import app.link.route.deeplink.StringDecoder;
import app.config7.RemoteConfig;
import app.cache.item.BaseTabFragment;
import app.cache.item.ClassifyFactory;

public final class TabFragment extends BaseFragment {
    /**
     * Set by setupTabs; null until the first resume after the view exists.
     */
    public PagerFragmentAdapter adapter;
    /**
     * Guards setupTabs so that titles are not appended twice for the same view.
     */
    public boolean isLoaded;
    /**
     * Tab titles in page order; filled only by setupTabs.
     */
    public final ArrayList<String> titles;
    public final String TAG = StringDecoder.decode("");
    public boolean isDebugEnabled;

    public TabFragment() {
        ArrayList<String> arrayList = new ArrayList<>();
        this.titles = arrayList;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        super.setContentLayout(R.layout.og);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isLoaded) {
            this.isLoaded = true;
            setupTabs();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        super.onViewCreated(view, bundle);
        // Resetting here, together with clearing titles, makes the next onResume rebuild the tabs
        // for the new view rather than reuse titles from an earlier one.
        this.isLoaded = false;
        this.titles.clear();
    }

    public final void setupTabs() {
        if (this.isDebugEnabled) {
            Log.d(this.TAG, StringDecoder.decode(""));
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each page is added only when its gate passes and its fragment is non-null, and its title
        // and fragment are appended together so both lists stay aligned.
        if (RemoteConfig.isTabOneEnabled()) {
            BaseTabFragment fragmentOne = ClassifyFactory.adManager.getTabOneFragment();
            if (fragmentOne != null) {
                this.titles.add(this.getString(R.string.alc));
                fragments.add(fragmentOne);
            }
        }

        if (ClassifyFactory.adManager.isTabTwoEnabled()) {
            // The tab-two manager is given this drawable before its fragment is fetched.
            ClassifyFactory.adManager.refreshTabTwo(R.drawable.a46);
            BaseTabFragment tabTwoEntranceFragment = ClassifyFactory.adManager.getTabTwoFragment();
            if (tabTwoEntranceFragment != null) {
                this.titles.add(this.getString(R.string.asw));
                fragments.add(tabTwoEntranceFragment);
            }
        }

        View rootView = this.getView();
        TabLayout tabLayout = (TabLayout) (rootView == null ? null : rootView.findViewById(com.filter.camera.lite.R.id.tab_layout));
        if (tabLayout != null) {
            View pagerRootView = this.getView();
            // Links the tabs to the pager while it has no adapter yet; tabs for the pages appear
            // once the adapter is set below.
            tabLayout.setupWithViewPager((ViewPager) (pagerRootView == null ? null : pagerRootView.findViewById(com.filter.camera.lite.R.id.vp_container)));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Bolds the newly selected tab's title, and onTabUnselected returns the
                    // previous title to normal; tabs without a custom view or title view are
                    // skipped.
                    View customView = tab != null ? tab.getCustomView() : null;
                    TextView tvTabTitle2 = customView != null ? (TextView) customView.findViewById(R.id.b2v) : null;
                    if (tvTabTitle2 != null) {
                        tvTabTitle2.setTypeface(Typeface.defaultFromStyle(1));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab != null ? tab.getCustomView() : null;
                    TextView tvTabTitle2 = customView != null ? (TextView) customView.findViewById(R.id.b2v) : null;
                    if (tvTabTitle2 != null) {
                        tvTabTitle2.setTypeface(Typeface.defaultFromStyle(0));
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        FragmentManager supportFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, StringDecoder.decode(""));
        // The adapter gets this fragment's child fragment manager, not the activity's.
        this.adapter = new PagerFragmentAdapter(fragments, supportFragmentManager);
        View pagerRootView = this.getView();
        ViewPager viewPager = (ViewPager) (pagerRootView == null ? null : pagerRootView.findViewById(com.filter.camera.lite.R.id.vp_container));
        if (viewPager != null) {
            viewPager.setAdapter(this.adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // getOrNull gives null for a position outside fragments instead of throwing,
                    // and pages that are not BaseTabFragment are ignored. For example, with only
                    // tab two enabled, position 0 calls onPageVisible on the tab-two fragment.
                    Object fragment = CollectionsKt.getOrNull(fragments, position);
                    BaseTabFragment tabFragment = fragment instanceof BaseTabFragment ? (BaseTabFragment) fragment : null;
                    if (tabFragment != null) {
                        tabFragment.onPageVisible();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        int index = 0;
        Iterator iterator = this.titles.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            int i = index++;
            // index++ goes negative only after int overflow; throwIndexOverflow then throws, so
            // the throw null is never reached.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String itemName = (String) next;
            View inflateRootView = this.getView();
            // Inflated against the tab layout to get its layout params but not attached;
            // setCustomView below attaches it.
            View customView = LayoutInflater.from(this.getActivity()).inflate(R.layout.mz, (ViewGroup) (inflateRootView == null ? null : inflateRootView.findViewById(com.filter.camera.lite.R.id.tab_layout)), false);
            TextView tvTabTitle = (TextView) customView.findViewById(R.id.b2v);
            tvTabTitle.setText(itemName);
            // Page 0 starts selected, so its title is bolded here to match what the selection
            // listener applies.
            if (i == 0) {
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(1));
            }

            // getTabAt(i) returns null when no tab exists at i, for example when the pager is
            // missing; that title's view is then dropped.
            TabLayout.Tab tabItem = tabLayout == null ? null : tabLayout.getTabAt(i);
            if (tabItem != null) {
                tabItem.setCustomView(customView);
            }
        }

        // The tab bar is only shown when there is more than one tab
        boolean hasMultipleTabs = this.titles.size() >= 2;
        View tabRootView = this.getView();
        tabLayout = (TabLayout) (tabRootView == null ? null : tabRootView.findViewById(com.filter.camera.lite.R.id.tab_layout));
        if (tabLayout != null) {
            // hasMultipleTabs ^ true is its negation. 8 is View.GONE and 0 is View.VISIBLE, so
            // zero tabs or a single tab hides the bar.
            tabLayout.setVisibility(hasMultipleTabs ^ true ? 8 : 0);
        }

    }
}
