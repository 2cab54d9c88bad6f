/*
 * Loads material categories for one panel type into a draggable bottom sheet, then builds one tab
 * and one resource fragment per category and pages material items into each tab. initViews wires
 * the views and calls startLoading, which calls requestData. A successful category load goes to
 * bindTabs, which creates per-category adapters, the pager adapter and the CallbackDispatcher
 * keyed by category id. Each adapter's AssetClickListener then requests further pages, starts
 * downloads and reports clicks and applies, and the results flow back through stickerManager. The
 * isAttached flag (set in initViews, cleared in onDestroy) and a non-null stickerManager gate
 * every asynchronous callback, so results that arrive late are dropped.
 */
package app.cutout.tabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.selvorix.R;

import sugar.ExceptionLayout;
import sugar.DragViewLayout;
import sugar.DragScrollLayout;
import sugar.NoScrollViewPager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import app.stats.events.AssetTracker;
import app.reader.ui.pager.MaterialPresenter;
import app.download.CallbackDispatcher;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.common.base.store.edit.page.adapter.AdEventCallback;
import app.common.base.store.edit.page.category.FilterCategoryFactory;
import app.studio.base.core.editor.tab.resource.TabResourceFragment;
import app.data.entity.SolidCategoryInfo;
import app.api.code.ResultCode;
import app.cutout.edit.material.store.data.api.MaterialRequest;
import app.download.task.DownloadHelper;
import app.sticker.store.AppContext;
import app.cutout.edit.material.store.data.api.bean.MaterialLoader;
import app.cutout.edit.material.store.listener.CallbackHolo;
import app.download.task.DownloadCallback;
import app.download.task.TaskDispatcher;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.base.core.ViewUtil;
import app.common.base.ui.view.filter.CategoryProvider;

public class CutoutTabFragment extends BasePanel<MaterialPresenter> implements View.OnClickListener, ExceptionLayout.ReloadListener, CategoryProvider {


    /**
     * Panel kind fixed at construction. A value of 4 routes page requests to loadStickers and any
     * other value to loadTexts; it is also passed to loadFirst and FilterCategoryFactory.
     */
    private int pageType;
    private DragViewLayout slidingLayout;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ExceptionLayout exceptionLayout;
    private Context context;
    /**
     * Pager adapter created in bindTabs. It stays null until categories arrive, so
     * refreshCurrentPage does nothing before then.
     */
    private AdEventCallback adapter;
    private TextView titleView;
    /**
     * Set only in setEffectParams and null until then. It is passed to AssetTracker and to every
     * resource adapter as the page name.
     */
    private String statPage;
    /**
     * True from the start of initViews until onDestroy; every asynchronous result checks it before
     * touching views.
     */
    private boolean isAttached = false;
    /**
     * Built in bindTabs from the category-id to adapter map, then released and nulled in
     * onDestroy. It does not exist before the first successful category load, which is why every
     * routing call checks it for null.
     */
    private CallbackDispatcher stickerManager;
    /**
     * Id of the material whose download started most recently. A finished download is applied only
     * if its id still matches, so clicking A and then B means A's completion marks it ready
     * without applying it.
     */
    private String selectedId = "";
    /**
     * PAGE_SIZE is the page size for loadStickers; PAGE_LIMIT below is used only by loadTexts.
     */
    public static final Integer PAGE_SIZE = 7;
    public static final Integer PAGE_LIMIT = 80;

    /**
     * Read only in initViews and only for 23106 panels, so it must be set before the views are
     * created to have any effect.
     */
    private boolean closeVisible = false;

    public CutoutTabFragment(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l8;
    }



    /**
     * Both buttons forward to operation, and taps are ignored while no operation is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jc) {
            if (operation == null) {
                return;
            }
            operation.close();
        } else if (id == R.id.amw) {
            if (operation == null) {
                return;
            }
            operation.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onHide() {
    }

    /**
     * bindTabs creates one instance per category adapter. As an inner class it reads and writes
     * the fragment's selectedId, stickerManager and pageType.
     */
    public class AssetClickListener implements CallbackHolo {


        @Override
        public void onAssetClick(String device, String id) {
            // 23105: sticker, 23106: status text
            String assetType = "";
            // Any other effect type logs an empty asset label.
            if (effectParams.type == 23105) {
                assetType = "sticker";
            } else if (effectParams.type == 23106) {
                assetType = "status_text";
            }
            AssetTracker.logShort("store_asset_click", statPage, assetType, id, device + "");
        }

        @Override
        public void onDownload(final int pageType, final String id, final AppContext material) {
            selectedId = material.getId();
            new DownloadHelper(context).download(material.getDownloadUrl(), material.getId(), 900000, new DownloadCallback() {
                @Override
                public void onCompleted(BaseDownloadTask task) {
                    String path = task.getTargetFilePath();
                    // The download can finish after onDestroy, so the file is only reported while
                    // the fragment is attached and tabs are bound.
                    if (isAttached() && stickerManager != null) {
                        stickerManager.onFileReady(pageType, material.getId(), path);
                        // apply right away if this is still the last clicked material
                        if (material.getId().equals(selectedId)) {
                            // Clearing the id before applying means a repeated completion for the
                            // same material cannot apply it a second time.
                            selectedId = "";
                            material.setFilePath(path);
                            // Applying goes through logApply, which notifies operation and records
                            // the apply event.
                            logApply(pageType, id, material);
                        }
                    }
                }

                @Override
                public void onStarted(BaseDownloadTask task) {
                    TaskDispatcher.dispatchStarted(this, task);
                }

                @Override
                public void onFailed(BaseDownloadTask task) {
                    // Failures and progress are dropped once the fragment is detached, the same
                    // way completions are.
                    if (!isAttached() || stickerManager == null) {
                        return;
                    }
                    stickerManager.onError(pageType, material.getId(), task);
                }

                @Override
                public void onProgress(int percent) {
                    if (!isAttached() || stickerManager == null) {
                        return;
                    }
                    stickerManager.updateProgress(pageType, material.getId(), percent);
                }
            });
        }

        @Override
        public void onApply(int errCode, String assetType, AppContext material) {
            logApply(errCode, assetType, material);
        }

        @Override
        public void onPageRequest(int pageType, int page) {

            // The qualified this selects the panel's own type, not the shadowing argument, which
            // is forwarded as the category key.
            if (CutoutTabFragment.this.pageType == 4) {
                loadStickers(pageType, page);
            } else {
                loadTexts(pageType, page);
            }
        }
    }

    /**
     * Notifies operation of the applied material and then logs "apply_btn". It does nothing once
     * detached or before the tabs are bound. The asset label is taken from effectParams.type.
     */
    private void logApply(int effectType, String id, AppContext material) {
        if (!isAttached() || stickerManager == null) {
            return;
        }
        if (operation != null) {
            operation.onApplyMaterial(material);
        }
        String assetType = "";
        if ((effectType = effectParams.type) == 23105) {
            assetType = "sticker";
        } else if (effectType == 23106) {
            assetType = "status_text";
        }
        AssetTracker.logShort("apply_btn", statPage, assetType, id, material.getId() + "");
    }

    /**
     * Maps a paging failure to a per-category state: no network calls showNoNetwork, empty data
     * calls showEmpty, and every other code, including unlisted ones, calls showError.
     */
    private void handleResultCode(ResultCode resultCode, int pageType) {
        if (!isAttached() || stickerManager == null) {
            return;
        }
        switch (resultCode) {
            case CODE_NO_NETWORK:
                stickerManager.showNoNetwork(pageType);
                break;

            case CODE_REQUEST_ERROR:
            case CODE_RESPONSE_NOT_OK:
            case CODE_RESPONSE_SERVICE_ERROR:
            case CODE_PAGE_SIZE_ERROR:
            case CODE_UN_KNOW:
                stickerManager.showError(pageType);
                break;
            case CODE_DATA_NULL:
                stickerManager.showEmpty(pageType);
                break;
            default:
                stickerManager.showError(pageType);
                break;
        }
    }

    public void refreshCurrentPage() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * Each TabResourceFragment calls this after bindTabs registers the fragment as its provider.
     * It is forwarded only while attached, with an operation set and a non-null material.
     */
    @Override
    public void setCategory(final AppContext materialInfo) {
        if (isAttached && operation != null && materialInfo != null) {
            operation.onMaterialChanged(materialInfo, this);
        }
    }

    /**
     * For each category, in list order, this creates an adapter with its own listener and a
     * fragment, and adds a tab. Adapters are collected by category id so stickerManager can route
     * results to them; with a duplicate id, the map keeps only the last adapter while both
     * fragments are still added. For example, categories 10 and 11 give two fragments, two tabs
     * and a map with keys 10 and 11.
     */
    private void bindTabs(List<SolidCategoryInfo> data, Boolean isSelect) {
        if (!isAttached()) {
            return;
        }
        // Replaces the loading state that requestData showed.
        exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        List<TabResourceFragment> fragments = new ArrayList<>();
        HashMap<Integer, TabResourceRecyclerViewAdapter> adapterSparseArray = new HashMap<>();
        for (SolidCategoryInfo item : data) {
            TabResourceRecyclerViewAdapter adManager = new TabResourceRecyclerViewAdapter(item.getId(), item.getName(), false);
            adManager.setCallback(new AssetClickListener());
            adManager.setPageName(statPage);
            TabResourceFragment fragment = FilterCategoryFactory.create(item.getId(), item.getName(), pageType);
            fragment.setCategoryProvider(this);
            fragment.bindAdapter(true, adManager);
            adapterSparseArray.put(item.getId(), adManager);
            fragments.add(fragment);
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.setupWithViewPager(viewPager, false);

        // The root view's context must be a FragmentActivity, otherwise this cast throws.
        adapter = new AdEventCallback(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            ViewUtil.prepareParent((ViewGroup) viewPager.getParent());
        }

        // Paging results can only be routed from this point on; anything arriving earlier is
        // dropped by the null checks.
        stickerManager = new CallbackDispatcher(adapterSparseArray);

        // A single category hides the tab strip. Otherwise each tab at index i gets a custom title
        // holding the name of data[i], relying on the tabs added above in the same order.
        if (data.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < data.size(); i++) {
                View customView = LayoutInflater.from(context)
                        .inflate(R.layout.a1g, tabLayout, false);
                TextView tabTitle = customView.findViewById(R.id.b2v);
                tabTitle.setText(data.get(i).getName());
                tabLayout.getTabAt(i).setCustomView(tabTitle);
            }
        }
    }

    /**
     * Requests the next page for one category of a type-4 panel, passing both the panel type and
     * the category key. A success replaces that category's items through refreshStickers.
     */
    private void loadStickers(final int pageType, int pageNum) {
        MaterialLoader.INSTANCE.loadMore(context, this.pageType, pageType, PAGE_SIZE, pageNum,
                new MaterialRequest.Callback<List<AppContext>>() {
                    @Override
                    public void onSuccess(List<AppContext> data, boolean isEnd) {
                        refreshStickers(data, isEnd, pageType);
                    }

                    @Override
                    public void onError(ResultCode resultCode) {
                        handleResultCode(resultCode, pageType);
                    }
                });
    }

    /**
     * Text panels page with PAGE_LIMIT and a fixed extra argument, and do not pass the panel type;
     * results are routed by the category key alone.
     */
    private void loadTexts(final int pageType, int pageNum) {
        MaterialLoader.INSTANCE.loadPage(context, pageType, pageNum, PAGE_LIMIT, 5, new MaterialRequest.Callback<List<AppContext>>() {
            @Override
            public void onSuccess(List<AppContext> data, boolean isEnd) {
                updateStickers(data, isEnd, pageType);
            }

            @Override
            public void onError(ResultCode resultCode) {
                handleResultCode(resultCode, pageType);
            }
        });
    }

    /**
     * isAttached is set first so that the callbacks started by startLoading are accepted. The
     * content view is inflated on its own and handed to slidingLayout as its drag content.
     */
    @Override
    public void initViews() {
        isAttached = true;
        context = rootView.getContext();
        slidingLayout = rootView.findViewById(R.id.b72);
        View containView = LayoutInflater.from(context).inflate(R.layout.rm, null);
        tabLayout = containView.findViewById(R.id.arp);
        exceptionLayout = containView.findViewById(R.id.oh);

        viewPager = containView.findViewById(R.id.b6h);
        // Gives each panel's pager its own id, so several panels inflated from the same layout do
        // not share a view id.
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(false);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, R.color.si));

        slidingLayout.setDragContent(containView);
        slidingLayout.setDragEnable(true);

        exceptionLayout.setReloadOnclickListener(this);
        slidingLayout.setOnStateChangeListener(new DragScrollLayout.StateChangeListener() {
            @Override
            public void onDrag(int position, float positionOffset, int positionOffsetPixels) {
                if (operation != null) {
                    operation.onScroll(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onStateChanged(int position) {
                if (operation != null) {
                    operation.onPageSelected(position);
                }

                // Any sheet state other than 0 refreshes the pager adapter, so the tab pages
                // redraw when the sheet moves.
                if (position != 0) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof AdEventCallback) {
                        ((AdEventCallback) adapter).refresh();
                    }
                }
            }
        });
        slidingLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (slidingLayout == null) return;
                slidingLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        View close = rootView.findViewById(R.id.jc);
        View use = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);
        use.setOnClickListener(this);
        close.setOnClickListener(this);
        // If effectParams was set before this point, the title and close visibility are applied
        // here; a later setEffectParams updates only the title.
        if (effectParams != null) {
            titleView.setText(effectParams.title);
            // status text panels only show the close button when asked to
            if (effectParams.type == 23106) {
                if (closeVisible) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }
            } else {
                close.setVisibility(View.VISIBLE);
            }
        }

        // Starts the category request; operation is told the tab is attached only after loading
        // has begun.
        startLoading();

        if (operation != null) {
            operation.onTabAttached(pageType);
        }
    }

    private boolean isAttached() {
        return isAttached;
    }

    /**
     * Loads the category list. A success binds the tabs, and a failure switches the whole panel's
     * exception state, unlike handleResultCode, which affects one category. Both callbacks are
     * ignored after onDestroy.
     */
    private void requestData() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        MaterialLoader.INSTANCE.loadFirst(rootView.getContext(), pageType, new MaterialRequest.Callback<List<SolidCategoryInfo>>() {
            @Override
            public void onSuccess(List<SolidCategoryInfo> data, boolean isSelected) {
                if (!isAttached()) {
                    return;
                }
                bindTabs(data, isSelected);
            }

            @Override
            public void onError(ResultCode resultCode) {
                if (!isAttached()) {
                    return;
                }
                // No network shows NO_NET, empty data shows EMPTY, and every other code, including
                // unlisted ones, shows ERROR.
                switch (resultCode) {
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET);
                        break;
                    case CODE_REQUEST_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_RESPONSE_SERVICE_ERROR:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_UN_KNOW:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
                        break;
                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY);
                        break;
                    default:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
                        break;
                }
            }
        });
    }

    /**
     * Called from the exceptionLayout retry action; it repeats the full category load.
     */
    @Override
    public void onReload() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        requestData();
    }

    private void startLoading() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        requestData();
    }

    /**
     * Clearing isAttached first makes any pending download or load callback return early; the
     * dispatcher is released before its reference is dropped.
     */
    @Override
    public void onDestroy() {
        isAttached = false;
        rootView = null;
        tabLayout = null;
        exceptionLayout = null;
        viewPager = null;
        context = null;
        if (stickerManager != null) {
            stickerManager.release();
        }
        stickerManager = null;
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
    }

    /**
     * May be called before or after initViews; the title is updated immediately only when the view
     * already exists. statPage is always set to the same fixed value, whatever the params.
     */
    @Override
    public void setEffectParams(EffectParams params) {
        effectParams = params;
        if (effectParams != null) {
            if (titleView != null) {
                titleView.setText(effectParams.title);
            }
        }
        statPage = "cutout_edit_page";
    }

    /**
     * Routes a loaded page to the category's adapter by key; dropped if detached or before
     * bindTabs.
     */
    private void refreshStickers(List<AppContext> data, boolean isEnd, int pageType) {
        if (isAttached() && stickerManager != null) {
            stickerManager.setItems(pageType, data, isEnd);
        }
    }

    /**
     * Same routing as refreshStickers, used for results from loadTexts.
     */
    private void updateStickers(List<AppContext> data, boolean isEnd, int pageType) {
        if (isAttached() && stickerManager != null) {
            stickerManager.setItems(pageType, data, isEnd);
        }
    }
}
