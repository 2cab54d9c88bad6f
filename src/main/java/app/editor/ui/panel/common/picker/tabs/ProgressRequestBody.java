/*
 * Hosts a tab bar over a pager that cannot be swiped, inside a draggable layout, and builds its
 * pages from `mode`, `backgroundMode` and whether the device has pictures. `onInit` finds the
 * views, wires the listeners and sets `attached`. It then either builds the tabs at once or
 * queries pictures on a background thread and builds them on the UI thread. Fragment events reach
 * `operation` through the shared `callback`, and drag events are forwarded to it as well. `reset`
 * detaches the panel and drops the pager, adapter, fragments and context, so `onInit` must run
 * again before any method that uses them.
 */
package app.editor.ui.panel.common.picker.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import ui.widget.tab.TabBar;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import sugar.DragLayout;
import sugar.DragViewLayout;
import sugar.NoScrollViewPager;

import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.editor.tab.entity.TabItem;
import app.editor.tab.listener.OnTabSelectListener;
import app.editor.tab.listener.TabEntity;
import app.editor.ui.panel.common.operation.CountingInputStream;
import app.editor.ui.panel.common.picker.tabs.fragment.CutoutFragment;
import app.editor.ui.panel.common.picker.tabs.fragment.TabFragment;
import app.cache6.SessionHolder;
import app.editor.ui.panel.data.bean.item.holder.AppContext;
import app.editor.ui.panel.data.config.AppConfig;
import app.gallery.ui.picker.select.Picture;
import app.gallery.picker.MediaQueryUtils;
import app.widget.view.pager.adapter.empty.EmptyAdapter;

public class ProgressRequestBody extends BasePanel<CountingInputStream> implements View.OnClickListener {

    public Context context;
    public TabBar tabLayout;
    public NoScrollViewPager viewPager;
    public DragViewLayout dragLayout;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Created by `setupTabs`, so it is null before the tabs are built and again after `reset`;
     * most callers check for null first.
     */
    public ApiException pagerAdapter;
    /**
     * Chooses the page set in `setupTabs`: 0, 1 and 4 are handled, and any other value produces no
     * pages and no tabs.
     */
    public int mode;
    /**
     * Read only in mode 0: true gives a single background tab, false adds a cutout page after it.
     */
    public boolean backgroundMode = false;
    /**
     * Written by `loadPictures` on a background thread; in mode 1 a true value adds a second page,
     * and in `onInit` it skips the query.
     */
    public boolean hasPictures = false;
    /**
     * True from the end of `onInit` until `reset`; it gates forwarding of selections and item
     * changes to `operation`.
     */
    public boolean attached;

    /**
     * One instance is handed to every fragment built in `setupTabs`; `onReset` is forwarded even
     * when the panel is not attached.
     */
    public ActivityOwner callback = new ActivityOwner() {
        @Override
        public void onItemSelected(AppContext context) {
            if (attached && operation != null && context != null) {
                operation.onSelect(context, ProgressRequestBody.this);
            }
        }

        @Override
        public void onReset() {
            if (operation != null) {
                operation.onReset();
            }
        }

        @Override
        public void onItemChanged(AppContext context, int inputMode) {
            if (attached && operation != null) {
                // Passes the panel's own `mode` together with the fragment's `inputMode`.
                operation.onItemChanged(context, mode, inputMode);
            }

            if (pagerAdapter != null) {
                // After any item change the adapter is told which page is showing, even when the
                // change itself was not forwarded.
                pagerAdapter.onPageChanged(viewPager.getCurrentItem());
            }
        }
    };

    public ProgressRequestBody(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc) {
            // When `EditorEntry.source` equals 23105, closing waits for the animation run on
            // `rootView`; otherwise `close` runs at once.
            if (EditorEntry.source == 23105) {
                PanelAnimations.runWithAnimation(rootView, () -> {
                    if (operation != null) {
                        operation.close();
                    }
                });
            } else {
                if (operation != null) {
                    operation.close();
                }
            }
        } else if (id == R.id.amw) {
            if (operation != null) {
                operation.onBack();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.l9;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getOffset(View view) {
        // The panel's offset equals the status bar height reported by `SessionHolder`.
        return SessionHolder.getStatusBarHeight(view.getContext());
    }

    public void onResultReceived(int feature, String address) {
        if (pagerAdapter != null) {
            // If the tabs have not been built yet, the result is dropped.
            pagerAdapter.notifyError(feature, address);
        }
    }

    @Override
    public void onInit() {
        context = rootView.getContext();
        tabLayout = rootView.findViewById(R.id.f1);
        dragLayout = rootView.findViewById(R.id.b72);

        // The pager is created in code with a generated id because the adapter gets a fragment
        // manager, and fragment pager adapters attach their pages by the container's id.
        viewPager = new NoScrollViewPager(rootView.getContext());
        viewPager.setId(View.generateViewId());
        // Pages change only through tab selection, never by swiping.
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, R.color.si));
        dragLayout.setContentView(viewPager);

        View close = rootView.findViewById(R.id.jc);
        View back = rootView.findViewById(R.id.amw);

        back.setOnClickListener(this);
        close.setOnClickListener(this);

        dragLayout.setDragEnable(true);
        dragLayout.setOnStateChangeListener(new DragLayout.OnStateChangeListener() {
            @Override
            public void onScrolled(int offsetRelativeToBase, float offsetPercent, int verticalOffset) {
                if (operation != null) {
                    operation.onScroll(offsetRelativeToBase, offsetPercent, verticalOffset);
                }
            }

            @Override
            public void onStateChanged(int state) {
                if (operation != null) {
                    operation.onPageState(state);
                }

                // Any non-zero drag state tells an `ApiException` adapter that the page is idle;
                // state 0 only reaches `operation`.
                if (state != 0 && viewPager != null) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof ApiException) {
                        ((ApiException) adapter).onPageIdle();
                    }
                }
            }
        });

        // This listener only removes itself on the first layout pass.
        dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dragLayout == null) {
                    return;
                }

                dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        View shadow = rootView.findViewById(R.id.eu);
        shadow.setBackgroundColor(context.getResources().getColor(R.color.si));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager positions to tabs: 0 or below goes to tab 0, 1 to tab 1, and anything
                // from 2 up to tab 2. For example, in mode 1 with pictures, position 1 selects tab
                // 1.
                if (position <= 0) {
                    tabLayout.setCurrentTab(0);
                    notifyPageChanged(0);
                } else if (position == 1) {
                    tabLayout.setCurrentTab(1);
                    notifyPageChanged(1);
                } else {
                    tabLayout.setCurrentTab(2);
                    notifyPageChanged(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (operation != null) {
            // The mode reaches `operation` before any page exists.
            operation.setMode(mode);
        }

        // Set before the tabs are built, so events from the fragments created next are forwarded.
        attached = true;

        if (hasPictures) {
            setupTabs();
        } else {
            loadPictures();
        }
    }

    /**
     * Rebuilds the fragment list and the tab labels in the same order, so tab index equals page
     * index. It needs `context` to be a `FragmentActivity` for the cast below. For example, mode 0
     * without background mode gives a type-10 `TabFragment` and a type-14 `CutoutFragment`, two
     * tabs, and an offscreen limit of 2.
     */
    public final void setupTabs() {
        fragments.clear();
        ArrayList<TabEntity> tabList = new ArrayList<>();

        Resources resources = context.getResources();
        switch (mode) {
            case 0:
                // Both branches give the `TabFragment` the same argument and type;
                // `backgroundMode` decides only whether a cutout page follows.
                if (backgroundMode) {
                    TabFragment tabFragment = new TabFragment();

                    Bundle args = new Bundle();
                    args.putBoolean("key_is_background", true);
                    tabFragment.setArguments(args);
                    tabFragment.setType(10);
                    tabFragment.setCallback(callback);

                    fragments.add(tabFragment);
                    tabList.add(new TabItem(1, resources.getString(R.string.cq), 0, 0));
                } else {
                    TabFragment tabFragment = new TabFragment();

                    Bundle args = new Bundle();
                    args.putBoolean("key_is_background", true);
                    tabFragment.setArguments(args);
                    tabFragment.setType(10);
                    tabFragment.setCallback(callback);

                    fragments.add(tabFragment);

                    CutoutFragment cutoutFragment = new CutoutFragment();
                    cutoutFragment.setType(14);
                    cutoutFragment.setCallback(callback);

                    fragments.add(cutoutFragment);

                    tabList.add(new TabItem(1, resources.getString(R.string.cq), 0, 0));
                    tabList.add(new TabItem(1, resources.getString(R.string.x7), 0, 0));
                }
                break;
            case 4:
                CutoutFragment cutoutFragment = new CutoutFragment();
                cutoutFragment.setType(14);
                cutoutFragment.setCallback(callback);

                fragments.add(cutoutFragment);
                tabList.add(new TabItem(1, resources.getString(R.string.b6), 0, 0));
                break;
            case 1:
                TabFragment tabFragment = new TabFragment();
                tabFragment.setType(13);
                tabFragment.setCallback(callback);

                fragments.add(tabFragment);
                // The album page is added only when the picture query found at least one picture.
                if (hasPictures) {
                    CutoutFragment photoAlbum = new CutoutFragment();
                    photoAlbum.setType(16);
                    photoAlbum.setCallback(callback);

                    fragments.add(photoAlbum);
                    tabList.add(new TabItem(1, resources.getString(R.string.a_a), 0, 0));
                    tabList.add(new TabItem(1, resources.getString(R.string.alj), 0, 0));
                } else {
                    tabList.add(new TabItem(1, resources.getString(R.string.a_a), 0, 0));
                }
                break;
        }

        tabLayout.setTabData(tabList);

        pagerAdapter = new ApiException(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        // The offscreen limit equals the page count, so every page stays alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void reset() {
        // Cleared first so late fragment callbacks no longer reach `operation`.
        attached = false;
        rootView = null;

        if (viewPager != null) {
            // `dragLayout` is touched only when a pager exists, because both were set up together
            // in `onInit`.
            dragLayout.removeView(viewPager);

            viewPager.removeAllViews();
            // An empty adapter is swapped in before the references are dropped, which detaches the
            // old adapter from the pager.
            viewPager.setAdapter(new EmptyAdapter());
            viewPager = null;
            pagerAdapter = null;
        }

        fragments.clear();
        context = null;

        AppConfig.shared.get().onReset();
    }

    public void refresh() {
        if (pagerAdapter != null) {
            // Re-sends the current pager index to the adapter; it does nothing before the tabs are
            // built.
            pagerAdapter.setCurrentPage(viewPager.getCurrentItem());
        }
    }

    // Only mode 0 reports which kind of tab is showing.
    public final void notifyPageChanged(int position) {
        if (mode != 0) {
            return;
        }

        // Reached from `onPageSelected`, which fires only once an adapter is set. A `TabFragment`
        // page reports tab 0, and any other page reports tab 2.
        if (pagerAdapter.getItem(position) instanceof TabFragment) {
            AppConfig.shared.get().setTab(0);
        } else {
            AppConfig.shared.get().setTab(2);
        }
    }

    public final void loadPictures() {
        Task.callInBackground(() -> {
            // The media query runs off the UI thread; `hasPictures` is true only for a non-null,
            // non-empty result.
            ArrayList<Picture> pictures = MediaQueryUtils.queryPictures(CameraApp.getGlobalContext());
            hasPictures = pictures != null && pictures.size() > 0;
            return null;
        }).continueWith(task -> {
            // If the query throws, the tabs are never built and the pager stays without an
            // adapter.
            if (task.isFaulted()) {
                return null;
            }

            // Runs on `Task.UI_THREAD_EXECUTOR` because building tabs touches views and the
            // fragment manager.
            setupTabs();

            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public void notifyDataChanged() {
        if (pagerAdapter != null) {
            // Forwards a data refresh to the adapter, or does nothing before the tabs are built.
            pagerAdapter.onRefresh();
        }
    }
}
