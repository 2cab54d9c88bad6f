/*
 * Builds a panel whose pager of filter and background tab pages sits as the draggable top view of
 * a drag layout, with a tab strip kept in step with the pager. onViewCreated wires the views and
 * listeners and marks the view ready. It then either builds the pages at once or first queries
 * device pictures on a background task and builds them afterwards on the UI thread. Child pages
 * report selections and edits through playbackCallback, which passes them to the panel's operation
 * only while viewReady is true. reset tears the pager down and clears viewReady, so late callbacks
 * and a pending picture query do nothing.
 */
package app.editor.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bolts.Continuation;
import bolts.Task;

import common.widget.tab.TabStrip;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sugar.DragLayout;
import sugar.DragViewLayout;
import sugar.NoScrollViewPager;

import app.cache6.SessionHolder;
import app.reader.ui.pager.LayerChangeListener;
import app2.editor.ui.edit.panel.tabs.main.pages.BackgroundTabFragment;
import app2.editor.ui.edit.panel.tabs.main.pages.FilterTabFragment;
import app2.editor.ui.edit.data.effect.model.params.EffectParams;
import app.cutout.tab2.DrawerStateManager;
import app.panel.core.BasePanel;
import app.panel.anim.PanelAnimations;
import app2.base.params.PanelParams;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.ui.picker.select.Picture;
import app2.editor.tablayout.listener.CustomTabEntity;
import app2.editor.tablayout.listener.OnTabSelectListener;
import app2.editor.tablayout.entity.Builder;
import app2.widget.support.view.pager.loader.DataManagerLoader;

/**
 * Panel parameterised by tabType, which selects the set of pages setupTabs builds; the constructor
 * value can be replaced later through setTabType.
 */
public class EditTabFragment extends BasePanel<LayerChangeListener> implements View.OnClickListener {

    public DragViewLayout dragLayout;
    public TabStrip tabLayout;
    public NoScrollViewPager viewPager;
    public Context context;
    public PageAdapter pageAdapter;
    /**
     * Pages owned by the current adapter; each setupTabs call clears and refills it, so repeated
     * builds never accumulate pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Read only in onViewCreated, so setTopBarVisible must be called before the view is created to
     * affect the jc button.
     */
    public boolean topBarVisible = false;
    public int tabType;

    public EditTabFragment(int type) {
        this.tabType = type;
    }

    /**
     * Decides whether tab type 1 gets a second background page; when it is false at view creation,
     * loadPictures sets it from a media query before the tabs are built.
     */
    public boolean hasPictures = false;

    /**
     * True from the end of onViewCreated until reset; it gates callbacks from child pages and the
     * deferred tab build.
     */
    public boolean viewReady;


    /**
     * Used only for tab type 0: true builds just the filter page instead of filter plus
     * background.
     */
    public boolean singleTab;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amw://cancel fragment
                if (operation != null) {
                    operation.onCancel();
                }
                break;
            case R.id.jc:
                // For panel type 23105 the close runs after PanelAnimations.hide completes; every
                // other type closes immediately.
                if (params.type == 23105) {
                    PanelAnimations.hide(rootView, new Runnable() {
                        @Override
                        public void run() {
                            if (operation != null) {
                                operation.close();
                            }
                        }
                    });
                } else {
                    if (operation != null) {
                        operation.close();
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.l9;
    }


    /**
     * One shared listener is handed to every page that setupTabs builds.
     */
    public PlaybackCallback playbackCallback = new PlaybackCallback() {
        @Override
        public void onAttach() {
            ListenerUtil.bind(this);
        }

        @Override
        public void onItemSelected(EffectParams t) {
            // Drops selections that arrive before the view is ready or after reset.
            if (!viewReady) {
                return;
            }
            if (operation == null || t == null) {
                return;
            }
            operation.onItemAdded(t, EditTabFragment.this);
        }

        @Override
        public void onItemChanged(EffectParams t, int type) {
            // The change is forwarded with this panel's tabType only when ready, but the visible
            // page is refreshed whenever an adapter exists.
            if (viewReady && operation != null) {
                operation.onItemChanged(t, tabType, type);
            }
            if (pageAdapter != null) {
                pageAdapter.refreshItem(viewPager.getCurrentItem());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getContainerId(View rootView) {
        return SessionHolder.getSessionId(rootView.getContext());
    }

    /**
     * Only tab type 0 drives the drawer mode: a filter page sets mode 0 and any other page sets
     * mode 2. Requires pageAdapter to be built and pos to be a valid page index.
     */
    public final void updateMode(int pos) {
        if (tabType != 0)
            return;
        Fragment f = pageAdapter.getItem(pos);
        if (f instanceof FilterTabFragment) {
            DrawerStateManager.instance.get().setMode(0);
        } else {
            DrawerStateManager.instance.get().setMode(2);
        }
    }

    /**
     * Page counts: type 0 gives one or two pages depending on singleTab, type 1 gives one or two
     * depending on hasPictures, and types 2 and 3 give one each; any other type leaves both lists
     * empty. Each tab entry is added in the same order as its page, so a tab index matches the
     * pager index.
     */
    public final void setupTabs() {
        fragments.clear();
        ArrayList<CustomTabEntity> items = new ArrayList<>();
        Resources res = context.getResources();
        switch (tabType) {
            case 0:
                if (singleTab) {
                    FilterTabFragment filterTab = new FilterTabFragment();
                    filterTab.setType(10);
                    filterTab.setListener(playbackCallback);
                    fragments.add(filterTab);
                    items.add(new Builder(1, res.getString(R.string.cq), 0, 0));
                } else {
                    FilterTabFragment filterTab = new FilterTabFragment();
                    filterTab.setType(10);
                    filterTab.setListener(playbackCallback);
                    fragments.add(filterTab);
                    BackgroundTabFragment pic = new BackgroundTabFragment();
                    pic.setStyle(14);
                    pic.setListener(playbackCallback);
                    fragments.add(pic);
                    items.add(new Builder(1, res.getString(R.string.cq), 0, 0));
                    items.add(new Builder(1, res.getString(R.string.x7), 0, 0));
                }

                break;
            case 1:
                FilterTabFragment filterTabb = new FilterTabFragment();
                filterTabb.setType(13);
                filterTabb.setListener(playbackCallback);
                fragments.add(filterTabb);
                if (hasPictures) {
                    BackgroundTabFragment pics = new BackgroundTabFragment();
                    pics.setStyle(16);
                    pics.setListener(playbackCallback);
                    fragments.add(pics);
                    items.add(new Builder(1, res.getString(R.string.a_a), 0, 0));
                    items.add(new Builder(1, res.getString(R.string.alj), 0, 0));
                } else {
                    items.add(new Builder(1, res.getString(R.string.a_a), 0, 0));
                }
                break;
            case 2:
                FilterTabFragment FilterTab = new FilterTabFragment();
                FilterTab.setType(13);
                FilterTab.setListener(playbackCallback);
                fragments.add(FilterTab);
                items.add(new Builder(1, res.getString(R.string.a_a), 0, 0));
                break;
            case 3:
                BackgroundTabFragment pic = new BackgroundTabFragment();
                pic.setStyle(16);
                pic.setListener(playbackCallback);
                fragments.add(pic);
                items.add(new Builder(1, res.getString(R.string.alj), 0, 0));
                break;
        }

        tabLayout.setTabData(items);
        // Requires context to be a FragmentActivity. The offscreen limit equals the page count, so
        // every page stays alive while switching; for example, two pages give a limit of 2.
        pageAdapter = new PageAdapter(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pageAdapter);
    }


    @Override
    public void onViewCreated() {
        context = rootView.getContext();
        tabLayout = rootView.findViewById(R.id.f1);
        dragLayout = rootView.findViewById(R.id.b72);

        // The pager is created in code with a freshly generated id and installed as the drag
        // layout's top view; swiping is disabled, so pages change only through the tab strip.
        viewPager = new NoScrollViewPager(rootView.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(true);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, R.color.si));
        dragLayout.setTopView(viewPager);
        dragLayout.setDragEnable(true);
        dragLayout.setOnStateChangeListener(new DragLayout.OnStateChangeListener() {

            @Override
            public void onStateChanged(int state) {
                if (operation != null) {
                    operation.onPageSelected(state);
                }
                // Any non-zero drag state tells the adapter its page is shown; state 0 only
                // notifies the operation.
                if (state != 0 && viewPager != null) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof PageAdapter)
                        ((PageAdapter) adapter).onPageShown();
                }
            }

            @Override
            public void onScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (operation != null) {
                    operation.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        });

        ViewTreeObserver vto = dragLayout.getViewTreeObserver();
        // One-shot listener that unregisters itself on the first layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (dragLayout == null) {
                    return;
                }
                dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        final View jc = rootView.findViewById(R.id.jc);
        rootView.findViewById(R.id.amw).setOnClickListener(this);
        jc.setOnClickListener(this);
        // When params is null the jc button keeps its layout visibility; for type 23105 it follows
        // topBarVisible, and for every other type it is shown.
        PanelParams panelParams = params;
        if (panelParams != null) {
            if (panelParams.type == 23105) {
                if (topBarVisible) {
                    jc.setVisibility(View.VISIBLE);
                } else {
                    jc.setVisibility(View.GONE);
                }
            } else {
                jc.setVisibility(View.VISIBLE);
            }
        }
        rootView.findViewById(R.id.eu).setBackgroundColor(context.getResources().getColor(R.color.si));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Negative positions clamp to 0 and anything past 1 maps to 2, keeping the tab
                // strip and the drawer mode on the same index as the pager.
                if (pos <= 0) {
                    tabLayout.setCurrentTab(0);
                    updateMode(0);
                } else if (pos == 1) {
                    tabLayout.setCurrentTab(1);
                    updateMode(1);
                } else {
                    tabLayout.setCurrentTab(2);
                    updateMode(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The operation learns the tab type before any page exists, and viewReady is set before
        // the build so callbacks from the new pages are accepted.
        if (operation != null) {
            operation.onTabTypeChanged(tabType);
        }
        viewReady = true;
        // the tabs depend on whether any pictures exist, so query them first if not known yet
        if (hasPictures) {
            setupTabs();
        } else {
            loadPictures();
        }

    }

    public void setTopBarVisible(boolean show) {
        topBarVisible = show;
    }


    @Override
    public void reset() {
        // Clearing viewReady first makes in-flight page callbacks and the loadPictures
        // continuation return early; the pager's adapter is replaced before the pager is dropped,
        // so it no longer points at the old PageAdapter.
        viewReady = false;
        rootView = null;
        if (viewPager != null) {
            dragLayout.removeView(viewPager);
            viewPager.removeAllViews();
            viewPager.setAdapter(new DataManagerLoader());
            viewPager = null;
            pageAdapter = null;
        }
        context = null;
        // The drawer state is reset even when no pager existed.
        DrawerStateManager.instance.get().onReset();
    }


    public final void loadPictures() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public ArrayList<Picture> call() throws Exception {
                // Runs off the UI thread; hasPictures becomes true only for a non-null, non-empty
                // result, and the list itself is discarded.
                ArrayList<Picture> pics = MediaQueryUtils.queryPictures(CameraApp.getGlobalContext());
                hasPictures = pics != null && pics.size() > 0;
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {

            @Override
            public Object then(Task<Object> task) throws Exception {
                // Skips the build if the query threw or the panel was reset in the meantime; a
                // failed query leaves hasPictures unchanged. The build runs on UI_THREAD_EXECUTOR
                // because it touches views.
                if (task.isFaulted() || !viewReady) {
                    return null;
                }
                setupTabs();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Takes effect on the next setupTabs call; the current pages are not rebuilt.
     */
    public void setTabType(int type) {
        this.tabType = type;
    }

    public void refreshCurrentItem() {
        // Does nothing until setupTabs has created an adapter.
        if (pageAdapter != null) pageAdapter.setCurrentPage(viewPager.getCurrentItem());
    }


}
