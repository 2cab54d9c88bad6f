/*
 * Loads the material categories for one tab type, builds one pager page and tab per category, and
 * routes each category's item paging, downloads and apply actions. initViews wires the views and
 * calls showLoading, which fetches the first category list. setMaterials then creates a
 * TabResourceRecyclerViewAdapter and a CutoutTabFragment for each category and gathers the
 * adapters into stickerLoader. Each adapter's MaterialCallback sends page requests, downloads and
 * apply taps back through the static forwarding helpers into this fragment. The attached flag is
 * set in initViews and cleared in onDestroy; it gates the async callbacks so results that arrive
 * after teardown are dropped.
 */
package app.cutout.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.selvorix.R;

import sugar.ExceptionLayout;
import sugar.ExceptionLayout.State;
import sugar.DragScrollLayout;
import sugar.DragViewLayout;
import sugar.DragTabLayout;

import app.stats.events.AssetTracker;
import app.reader.ui.pager.MaterialPresenter;
import app.cutout.tab2.ClassifyFragments;
import app.cutout.tab2.CutoutTabFragment;
import app.download.CallbackDispatcher;
import app.download.ui.FragmentListAdapter;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.cutout.edit.material.store.listener.CallbackHolo;
import app.data.entity.SolidCategoryInfo;
import app.api.code.ResultCode;
import app.cutout.edit.material.store.data.api.MaterialRequest;
import app.sticker.store.AppContext;
import app.cutout.edit.material.store.data.api.bean.MaterialLoader;
import app.download.task.TaskDispatcher;
import app.download.task.DownloadCallback;
import app.download.task.DownloadHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

public class CutoutMaterialFragment extends BasePanel<MaterialPresenter>
        implements View.OnClickListener, ExceptionLayout.ReloadListener {
    /**
     * Page size passed to loadMore on the tab type 4 paging path.
     */
    public static final Integer PAGE_SIZE = 7;
    /**
     * Size value passed to loadPage on the paging path for every tab type other than 4.
     */
    public static final Integer IMAGE_SIZE = 80;

    /**
     * Despite the name, this holds a category id. setMaterials compares it with each category's
     * getId() to pick the page to open, and only when tabType is 4.
     */
    public int selectedTabIndex = 0;
    /**
     * Decides the paging path. A value of 4 sends page requests to loadMoreMaterials and enables
     * preselection; any other value sends them to loadMaterialPage.
     */
    public int tabType = 4;
    /**
     * Built in setMaterials from the id-to-adapter map. It is null until the first category list
     * arrives and null again after onDestroy, which is why the item and download paths check it.
     */
    public CallbackDispatcher stickerLoader;
    public ExceptionLayout exceptionLayout;
    public DragViewLayout dragView;
    public ViewPager viewPager;
    public DragTabLayout tabLayout;
    public Context context;
    public String pageName;
    public TextView titleView;
    public View closeButton;
    public View refreshButton;
    public View maskView;
    /**
     * True between initViews and onDestroy. Async callbacks read it through isAttached or
     * checkAttached before touching any view.
     */
    public boolean attached = false;
    public String keyword = "";  // id of the material to apply once its download finishes

    /**
     * The type is fixed here and is sent with onTabAttached and with every category load.
     */
    public CutoutMaterialFragment(int type) {
        tabType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rn;
    }

    @Override
    public void animateIn() {
    }

    /**
     * Both buttons only forward to the presenter, so taps do nothing while no operation is bound.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.jc) {
            if (operation != null) {
                operation.close();
            }
        } else if (id == R.id.amw) {
            if (operation != null) {
                operation.refresh();
            }
        }
    }

    /**
     * The drag content must be inflated and set before its child views are looked up. showLoading
     * must come after exceptionLayout is found, because it sets that layout's state at once.
     */
    @Override
    public void initViews() {
        attached = true;
        context = rootView.getContext();

        dragView = (DragViewLayout) rootView.findViewById(R.id.na);
        // Inflated without a parent and attached by setDragContent, so the tab layout, exception
        // layout and pager are looked up inside it rather than in rootView.
        View dragInner = LayoutInflater.from(rootView.getContext()).inflate(R.layout.a1d, null, false);
        dragView.setDragContent(dragInner);

        tabLayout = (DragTabLayout) dragInner.findViewById(R.id.arp);
        exceptionLayout = (ExceptionLayout) dragInner.findViewById(R.id.oh);
        viewPager = (ViewPager) dragInner.findViewById(R.id.b71);
        maskView = rootView.findViewById(R.id.eu);
        // Dragging stays off until setMaterials receives data, so the sheet cannot be pulled over
        // a loading or error view.
        dragView.setDragEnable(false);
        dragView.setOnStateChangeListener(new DragScrollLayout.StateChangeListener() {
            @Override
            public void onStateChanged(int position) {
                // Drag events can still arrive after onDestroy has nulled viewPager; returning
                // here keeps the handler away from the cleared views.
                if (!checkAttached(CutoutMaterialFragment.this)) {
                    return;
                }
                if (operation != null) {
                    operation.onPageSelected(position);
                }
                // Every state other than 0 asks a FragmentListAdapter to refresh all its pages;
                // state 0 skips the refresh.
                if (position != 0) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof FragmentListAdapter) {
                        ((FragmentListAdapter) adapter).refreshAll();
                    }
                }
            }

            @Override
            public void onDrag(int pageIndex, float positionOffset, int positionOffsetPixels) {
                if (!checkAttached(CutoutMaterialFragment.this)) {
                    return;
                }
                if (operation != null) {
                    operation.onScroll(pageIndex, positionOffset, positionOffsetPixels);
                }
            }
        });
        exceptionLayout.setReloadOnclickListener(this);

        closeButton = rootView.findViewById(R.id.jc);
        refreshButton = rootView.findViewById(R.id.amw);
        titleView = rootView.findViewById(R.id.b0d);

        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        maskView.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dragView.getLayoutParams();
        lp.bottomMargin = 0;
        dragView.setLayoutParams(lp);

        // bind may run before the views exist, and it sets the title only when titleView is
        // non-null. The title is applied here to cover that case.
        if (model != null) {
            titleView.setText(model.name);
        }

        showLoading();

        // The presenter is told the tab type only after the category load has been started.
        if (operation != null) {
            operation.onTabAttached(tabType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared first so that callbacks still in flight return early instead of
        // reaching the nulled views below.
        attached = false;
        rootView = null;
        dragView = null;
        tabLayout = null;
        exceptionLayout = null;
        viewPager = null;
        context = null;
        stickerLoader = null;
    }

    /**
     * Display Loading View
     */
    public final void showLoading() {
        exceptionLayout.setLayoutState(State.LOADING);
        loadMaterials();
    }

    /**
     * Triggered by the exception layout's reload action, which initViews registers.
     */
    @Override
    public void onReload() {
        exceptionLayout.setLayoutState(State.LOADING);
        loadMaterials();
    }

    /**
     * Load the material categories of this tab type
     */
    public final void loadMaterials() {
        exceptionLayout.setLayoutState(State.LOADING);
        // Only the first page of categories is requested. On success, setMaterials replaces the
        // loading view with the built pages.
        MaterialLoader.INSTANCE.loadFirst(dragView.getContext(), tabType, new MaterialRequest.Callback<List<SolidCategoryInfo>>() {
            @Override
            public void onSuccess(List<SolidCategoryInfo> materialCategoryInfos, boolean hasNextPage) {
                // The response can land after onDestroy, when exceptionLayout and dragView are
                // already null.
                if (!isAttached()) {
                    return;
                }
                setMaterials(materialCategoryInfos, hasNextPage);
            }

            @Override
            public void onError(ResultCode code) {
                if (!isAttached()) {
                    return;
                }
                // CODE_DATA_NULL shows EMPTY and CODE_NO_NETWORK shows NO_NET. Every other code,
                // listed or not, shows ERROR.
                switch (code) {
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_RESPONSE_SERVICE_ERROR:
                    case CODE_REQUEST_ERROR:
                    case CODE_UN_KNOW:
                        exceptionLayout.setLayoutState(State.ERROR);
                        break;
                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(State.EMPTY);
                        break;
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(State.NO_NET);
                        break;
                    default:
                        exceptionLayout.setLayoutState(State.ERROR);
                }
            }
        });
    }

    public final void setMaterials(List<SolidCategoryInfo> materialInfos, Boolean hasNextPage) {
        if (!isAttached()) {
            return;
        }
        // Data has arrived, so dragging is enabled and the data view replaces the loading state.
        dragView.setDragEnable(true);
        exceptionLayout.setLayoutState(State.DATA);
        ArrayList<CutoutTabFragment> CutoutTabFragments = new ArrayList<>();
        int curPageIndex = 0;
        int index = 0;

        // Keyed by category id, the same id each adapter and page fragment is built with;
        // CallbackDispatcher receives the whole map.
        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = new HashMap<>();

        for (SolidCategoryInfo materialInfo : materialInfos) {
            TabResourceRecyclerViewAdapter adapter = new TabResourceRecyclerViewAdapter(materialInfo.getId(), materialInfo.getName(), false);
            // Each category gets its own callback instance, but all of them act on this fragment's
            // shared keyword and stickerLoader.
            CallbackHolo holder = new MaterialCallback();
            adapter.setCallback(holder);
            adapter.setPageName(pageName);

            CutoutTabFragment fragment = ClassifyFragments.newInstance(materialInfo.getId(), materialInfo.getName(), tabType);
            fragment.setTabAdapter(adapter);

            hashMap.put(materialInfo.getId(), adapter);
            CutoutTabFragments.add(fragment);

            //add a tab
            tabLayout.addTab(tabLayout.newTab());

            //select tab if necessary
            if (tabType == 4 && selectedTabIndex == materialInfo.getId()) {
                curPageIndex = index;
            }
            index++;
        }

        tabLayout.setupWithViewPager(viewPager, false);
        // context is taken from rootView in initViews and must be a FragmentActivity; any other
        // context makes this cast throw a ClassCastException.
        FragmentListAdapter stickerAdapter = new FragmentListAdapter(CutoutTabFragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(stickerAdapter);

        stickerLoader = new CallbackDispatcher(hashMap);
        // A single category hides the tab bar and skips setCurrentItem, so the pager stays on its
        // only page.
        if (materialInfos.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < materialInfos.size(); i++) {
                // Custom tab views are set by position. This relies on the tabs added in the loop
                // above being in the same order as materialInfos.
                View view = LayoutInflater.from(context).inflate(R.layout.a1f, tabLayout, false);
                TextView txtName = view.findViewById(R.id.b2v);
                txtName.setText(materialInfos.get(i).getName());

                tabLayout.getTabAt(i).setCustomView(txtName);
            }
            viewPager.setCurrentItem(curPageIndex, false);
        }
    }


    /**
     * loadStickerPage and refreshStickerList behave the same way: both hand the page to
     * stickerLoader.setItems. They differ only in which request path calls them.
     */
    public final void loadStickerPage(final List<AppContext> stickerInfos, final boolean hasNextPage, int tabIndex) {
        if (!isAttached()) {
            return;
        }
        if (stickerLoader != null) {
            stickerLoader.setItems(tabIndex, stickerInfos, hasNextPage);
        }
    }

    public final void refreshStickerList(final List<AppContext> stickerInfos, final boolean hasNextPage, int tabIndex) {
        if (!isAttached()) {
            return;
        }
        if (stickerLoader != null) {
            stickerLoader.setItems(tabIndex, stickerInfos, hasNextPage);
        }
    }

    /**
     * Used when tabType is 4. Results go through loadStickerPage and failures through handleError,
     * both with the same tabIndex.
     */
    public final void loadMoreMaterials(final int tabIndex, final int page) {
        MaterialLoader.INSTANCE.loadMore(context, tabType, tabIndex, PAGE_SIZE, page, new MaterialRequest.Callback<List<AppContext>>() {
            @Override
            public void onSuccess(List<AppContext> stickerInfos, boolean hasNextPage) {
                loadStickerPage(stickerInfos, hasNextPage, tabIndex);
            }

            @Override
            public void onError(ResultCode code) {
                handleError(code, tabIndex);
            }
        });
    }

    /**
     * Used for every other tabType. Unlike loadMoreMaterials it sends no tabType; it passes
     * IMAGE_SIZE and 5 instead.
     */
    public final void loadMaterialPage(final int tabIndex, final int page) {
        MaterialLoader.INSTANCE.loadPage(context, tabIndex, page, IMAGE_SIZE, 5, new MaterialRequest.Callback<List<AppContext>>() {
            @Override
            public void onSuccess(List<AppContext> stickerInfos, boolean hasNextPage) {
                refreshStickerList(stickerInfos, hasNextPage, tabIndex);
            }

            @Override
            public void onError(ResultCode code) {
                handleError(code, tabIndex);
            }
        });
    }

    /**
     * Uses the same code-to-view mapping as the category load, but shows the state in one
     * category's list inside stickerLoader rather than over the whole panel. It does nothing
     * before setMaterials has built stickerLoader.
     */
    public final void handleError(ResultCode code, int position) {
        if (!isAttached()) {
            return;
        }
        if (stickerLoader == null) {
            return;
        }

        switch (code) {
            case CODE_PAGE_SIZE_ERROR:
            case CODE_RESPONSE_NOT_OK:
            case CODE_RESPONSE_SERVICE_ERROR:
            case CODE_REQUEST_ERROR:
            case CODE_UN_KNOW:
                stickerLoader.showError(position);
                break;
            case CODE_DATA_NULL:
                stickerLoader.showEmpty(position);
                break;
            case CODE_NO_NETWORK:
                stickerLoader.showNoNetwork(position);
                break;
            default:
                stickerLoader.showError(position);
        }
    }

    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void bind(EffectParams model) {
        // bind may run before or after initViews. The title is set here only once titleView
        // exists; otherwise initViews applies it.
        this.model = model;
        if (model != null && titleView != null) {
            titleView.setText(model.name);
        }
        pageName = "cutout_edit_page";
    }

    /**
     * Receives item events from each category's adapter and sends them back into the enclosing
     * fragment.
     */
    public class MaterialCallback implements CallbackHolo {

        @Override
        public void onAssetClick(String filterType, String assetId) {

            String label = "";
            // The label comes from the bound model's type: 23105 logs as sticker, 23106 as
            // status_text, and any other type logs an empty label.
            if (getSelectedMaterial(CutoutMaterialFragment.this).type == 23105) {
                label = "sticker";
            } else if (getSelectedMaterialInfo(CutoutMaterialFragment.this).type == 23106) {
                label = "status_text";
            }
            AssetTracker.logShort("store_asset_click", getPageName(CutoutMaterialFragment.this), label, assetId, filterType + "");
        }

        @Override
        public void onDownload(final int tabIndex, final String downloadType, final AppContext itemInfo) {
            // Only one item is pending at a time. A new download overwrites this id, so when
            // several downloads run, only the last one requested is applied on completion.
            keyword = itemInfo.getId();
            new DownloadHelper(getContext(CutoutMaterialFragment.this)).download(itemInfo.getDownloadUrl(), itemInfo.getId(), 900000, new DownloadCallback() {
                @Override
                public void onStarted(BaseDownloadTask task) {
                    TaskDispatcher.dispatchStarted(this, task);
                }

                @Override
                public void onCompleted(BaseDownloadTask task) {
                    String targetPath = task.getTargetFilePath();
                    // Completion may arrive after the panel is gone; in that case neither the
                    // apply nor the file update happens.
                    if (!checkAttached(CutoutMaterialFragment.this) || getStickerLoader(CutoutMaterialFragment.this) == null) {
                        return;
                    }

                    // Example: the user taps item A, then item B, so keyword holds B. A finishes
                    // first; its id does not match, so A only gets onFileReady. B finishes next,
                    // matches, and is applied.
                    if (itemInfo.getId().equals(getKeyword(CutoutMaterialFragment.this))) {
                        // the finished download is the item waiting to be applied
                        keyword = "";
                        // The path is stored on the item before applying, so the presenter
                        // receives an item that carries its downloaded file location.
                        itemInfo.setFilePath(targetPath);
                        applyMaterialFor(CutoutMaterialFragment.this, tabIndex, downloadType, itemInfo);
                    }

                    // Runs for every completed download, applied or not, so the list always
                    // receives the file path for this item.
                    getStickerLoader(CutoutMaterialFragment.this).onFileReady(tabIndex, itemInfo.getId(), targetPath);

                }

                @Override
                public void onProgress(int percent) {
                    if (!checkAttached(CutoutMaterialFragment.this) || getStickerLoader(CutoutMaterialFragment.this) == null) {
                        return;
                    }
                    // Progress is forwarded per category and item id.
                    getStickerLoader(CutoutMaterialFragment.this).updateProgress(tabIndex, itemInfo.getId(), percent);
                }

                @Override
                public void onFailed(BaseDownloadTask task) {
                    if (!checkAttached(CutoutMaterialFragment.this) || getStickerLoader(CutoutMaterialFragment.this) == null) {
                        return;
                    }
                    getStickerLoader(CutoutMaterialFragment.this).onError(tabIndex, itemInfo.getId(), task);
                }
            });
        }

        @Override
        public void onApply(int tabIndex, String downloadType, AppContext itemInfo) {
            applyMaterialFor(CutoutMaterialFragment.this, tabIndex, downloadType, itemInfo);
        }

        /**
         * The paging path depends on the fragment's tab type, as described on tabType.
         */
        @Override
        public void onPageRequest(int tabIndex, int page) {
            if (getTabType(CutoutMaterialFragment.this) == 4) {
                loadMoreFor(CutoutMaterialFragment.this, tabIndex, page);
            } else {
                loadTabsFor(CutoutMaterialFragment.this, tabIndex, page);
            }
        }
    }

    /**
     * Requires stickerLoader, so applying does nothing before the category list has loaded or
     * after onDestroy. The presenter is told first and the apply is logged afterwards.
     */
    public final void applyMaterial(int tabIndex, String downloadType, AppContext itemInfo) {
        if (!isAttached() || stickerLoader == null) {
            return;
        }
        if (operation != null) {
            operation.onApplyMaterial(itemInfo);
        }

        String label = "";
        if (model.type == 23105) {
            label = "sticker";
        } else if (model.type == 23106) {
            label = "status_text";
        }
        AssetTracker.logShort("apply_btn", pageName, label, downloadType, itemInfo.getId() + "");
    }

    /**
     * The static helpers from here on take the fragment as receiver and only read or call its
     * matching member. MaterialCallback reaches the fragment's state through them.
     */
    public static Object getPresenterForScrollState(CutoutMaterialFragment receiver) {
        return receiver.operation;
    }

    public static Object getPresenterForLoad(CutoutMaterialFragment receiver) {
        return receiver.operation;
    }

    public static boolean checkAttached(CutoutMaterialFragment receiver) {
        return receiver.isAttached();
    }

    public static Object getPresenterForPage(CutoutMaterialFragment receiver) {
        return receiver.operation;
    }

    public static void loadMoreFor(CutoutMaterialFragment receiver, int tabIndex, int page) {
        receiver.loadMoreMaterials(tabIndex, page);
    }

    public static void loadTabsFor(CutoutMaterialFragment receiver, int tabIndex, int page) {
        receiver.loadMaterialPage(tabIndex, page);
    }

    public static CallbackDispatcher getStickerLoader(CutoutMaterialFragment receiver) {
        return receiver.stickerLoader;
    }

    public static void applyMaterialFor(CutoutMaterialFragment receiver, int tabIndex, String downloadType, AppContext itemInfo) {
        receiver.applyMaterial(tabIndex, downloadType, itemInfo);
    }

    public static void handleErrorFor(CutoutMaterialFragment receiver, ResultCode code, int position) {
        receiver.handleError(code, position);
    }

    public static void refreshStickerListFor(CutoutMaterialFragment receiver, List<AppContext> stickerInfos, boolean hasNextPage, int tabIndex) {
        receiver.refreshStickerList(stickerInfos, hasNextPage, tabIndex);
    }

    public static void loadStickerPageFor(CutoutMaterialFragment receiver, List<AppContext> stickerInfos, boolean hasNextPage, int tabIndex) {
        receiver.loadStickerPage(stickerInfos, hasNextPage, tabIndex);
    }

    public static Object getPresenterForScroll(CutoutMaterialFragment receiver) {
        return receiver.operation;
    }

    public static ViewPager getViewPager(CutoutMaterialFragment receiver) {
        return receiver.viewPager;
    }

    public static void setMaterialsFor(CutoutMaterialFragment receiver, List<SolidCategoryInfo> materialInfos, Boolean hasNextPage) {
        receiver.setMaterials(materialInfos, hasNextPage);
    }

    public static Context getContext(CutoutMaterialFragment receiver) {
        return receiver.context;
    }

    public static String getPageName(CutoutMaterialFragment receiver) {
        return receiver.pageName;
    }

    public static ExceptionLayout getExceptionLayout(CutoutMaterialFragment receiver) {
        return receiver.exceptionLayout;
    }

    public static EffectParams getSelectedMaterial(CutoutMaterialFragment receiver) {
        return receiver.model;
    }

    public static EffectParams getSelectedMaterialInfo(CutoutMaterialFragment receiver) {
        return receiver.model;
    }

    public static String getKeyword(CutoutMaterialFragment receiver) {
        return receiver.keyword;
    }

    /**
     * Returns the value it stored, so the assignment can be used as an expression.
     */
    public static String setKeyword(CutoutMaterialFragment receiver, String s) {
        receiver.keyword = s;
        return s;
    }

    public static int getTabType(CutoutMaterialFragment receiver) {
        return receiver.tabType;
    }
}
