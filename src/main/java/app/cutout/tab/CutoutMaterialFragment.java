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
import sugar.ExceptionLayout.STATE;
import sugar.DragViewLayout;
import sugar.DragStateListeners;
import sugar.DragTabLayout;

import app.stats.events.AssetTracker;
import app.reader.ui.pager.MaterialPresenter;
import app.cutout.tab2.ClassifyFragments;
import app.cutout.tab2.CutoutTabFragment;
import app.download.CallbackDispatcher;
import app.download.ui.FragmentListAdapter;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.cutout.edit.material.store.listener.CallbackHolo;
import app.cutout.edit.material.store.data.ApiResult;
import app.cutout.edit.material.store.data.MaterialDownloader;
import app.cutout.edit.material.store.data.api.MaterialRequest;
import app.cutout.edit.material.store.data.api.bean.MaterialItemInfo;
import app.cutout.edit.material.store.data.api.bean.MaterialLoader;
import app.cutout.edit.material.store.data.api.bean.StickerInfo;
import app.download.task.TaskDispatcher;
import app.download.task.DownloadCallback;
import app.cutout.edit.material.store.download.DownloadCallbackDefaults;
import app.downloader.Callback2;
import app.panel.anim.PanelAnimations;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;

public class CutoutMaterialFragment extends BasePanel<MaterialPresenter>
        implements View.OnClickListener, ExceptionLayout.ReloadListener {
    public static final Integer PAGE_SIZE = 7;
    public static final Integer IMAGE_SIZE = 80;

    public int selectedTabIndex = 0;
    public int tabType = 4;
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
    public boolean attached = false;
    public String keyword = "";  // id of the material to apply once its download finishes

    public CutoutMaterialFragment(int type) {
        tabType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rn;
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.jc) {
            if (callback != null) {
                callback.close();
            }
        } else if (id == R.id.amw) {
            if (callback != null) {
                callback.refresh();
            }
        }
    }

    @Override
    public void initView() {
        attached = true;
        context = rootView.getContext();

        dragView = (DragViewLayout) rootView.findViewById(R.id.na);
        View dragInner = LayoutInflater.from(rootView.getContext()).inflate(R.layout.a1d, null, false);
        dragView.setContentView(dragInner);

        tabLayout = (DragTabLayout) dragInner.findViewById(R.id.arp);
        exceptionLayout = (ExceptionLayout) dragInner.findViewById(R.id.oh);
        viewPager = (ViewPager) dragInner.findViewById(R.id.b71);
        maskView = rootView.findViewById(R.id.eu);
        dragView.setDragEnable(false);
        dragView.setOnStateChangeListener(new DragStateListeners.Builder() {
            @Override
            public void onStateChanged(int position) {
                if (!checkAttached(CutoutMaterialFragment.this)) {
                    return;
                }
                if (callback != null) {
                    callback.onPageSelected(position);
                }
                if (position != 0) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof FragmentListAdapter) {
                        ((FragmentListAdapter) adapter).refreshPage();
                    }
                }
            }

            @Override
            public void onScroll(int pageIndex, float positionOffset, int positionOffsetPixels) {
                if (!checkAttached(CutoutMaterialFragment.this)) {
                    return;
                }
                if (callback != null) {
                    callback.onScroll(pageIndex, positionOffset, positionOffsetPixels);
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

        if (selectedMaterial != null) {
            titleView.setText(selectedMaterial.name);
        }

        showLoading();

        if (callback != null) {
            callback.onTabAttached(tabType);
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
    public void onPanelDestroyed() {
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
        exceptionLayout.setLayoutState(STATE.LOADING);
        loadMaterials();
    }

    @Override
    public void onReload() {
        exceptionLayout.setLayoutState(STATE.LOADING);
        loadMaterials();
    }

    /**
     * Load the material categories of this tab type
     */
    public final void loadMaterials() {
        exceptionLayout.setLayoutState(STATE.LOADING);
        MaterialLoader.INSTANCE.loadFirst(dragView.getContext(), tabType, new MaterialRequest.Callback<List<ApiResult.SolidCategoryInfo>>() {
            @Override
            public void onSuccess(List<ApiResult.SolidCategoryInfo> materialCategoryInfos, boolean hasNextPage) {
                if (!isAttached()) {
                    return;
                }
                setMaterials(materialCategoryInfos, hasNextPage);
            }

            @Override
            public void onError(MaterialDownloader.ResultCode code) {
                if (!isAttached()) {
                    return;
                }
                switch (code) {
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_RESPONSE_SERVICE_ERROR:
                    case CODE_REQUEST_ERROR:
                    case CODE_UN_KNOW:
                        exceptionLayout.setLayoutState(STATE.ERROR);
                        break;
                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(STATE.EMPTY);
                        break;
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(STATE.NO_NET);
                        break;
                    default:
                        exceptionLayout.setLayoutState(STATE.ERROR);
                }
            }
        });
    }

    public final void setMaterials(List<ApiResult.SolidCategoryInfo> materialInfos, Boolean hasNextPage) {
        if (!isAttached()) {
            return;
        }
        dragView.setDragEnable(true);
        exceptionLayout.setLayoutState(STATE.DATA);
        List<CutoutTabFragment> CutoutTabFragments = new ArrayList<>();
        int curPageIndex = 0;
        int index = 0;

        HashMap<Integer, TabResourceRecyclerViewAdapter> hashMap = new HashMap<>();

        for (ApiResult.SolidCategoryInfo materialInfo : materialInfos) {
            TabResourceRecyclerViewAdapter adapter = new TabResourceRecyclerViewAdapter(materialInfo.getId(), materialInfo.getName(), false);
            CallbackHolo holder = new MaterialCallback();
            adapter.setCallback(holder);
            adapter.setPageName(pageName);

            CutoutTabFragment fragment = ClassifyFragments.create(materialInfo.getId(), materialInfo.getName(), tabType);
            fragment.setAdapter(adapter);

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
        FragmentListAdapter stickerAdapter = new FragmentListAdapter(CutoutTabFragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(stickerAdapter);

        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewPager.getParent();
            PanelAnimations.Builder.removeFromParent(parent);
        }

        stickerLoader = new CallbackDispatcher(hashMap);
        if (materialInfos.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < materialInfos.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.a1f, tabLayout, false);
                TextView txtName = view.findViewById(R.id.b2v);
                txtName.setText(materialInfos.get(i).getName());

                tabLayout.getTabAt(i).setCustomView(txtName);
            }
            viewPager.setCurrentItem(curPageIndex, false);
        }
    }


    public final void loadStickerPage(final List<StickerInfo> stickerInfos, final boolean hasNextPage, int tabIndex) {
        if (!isAttached()) {
            return;
        }
        if (stickerLoader != null) {
            stickerLoader.loadStickers(tabIndex, stickerInfos, hasNextPage, true);
        }
    }

    public final void refreshStickerList(final List<MaterialItemInfo> stickerInfos, final boolean hasNextPage, int tabIndex) {
        if (!isAttached()) {
            return;
        }
        if (stickerLoader != null) {
            stickerLoader.refreshStickers(tabIndex, stickerInfos, hasNextPage);
        }
    }

    public final void loadMoreMaterials(final int tabIndex, final int page) {
        MaterialLoader.INSTANCE.loadMore(context, tabType, tabIndex, PAGE_SIZE, page, new MaterialRequest.Callback<List<StickerInfo>>() {
            @Override
            public void onSuccess(List<StickerInfo> stickerInfos, boolean hasNextPage) {
                loadStickerPage(stickerInfos, hasNextPage, tabIndex);
            }

            @Override
            public void onError(MaterialDownloader.ResultCode code) {
                handleError(code, tabIndex);
            }
        });
    }

    public final void loadMaterialPage(final int tabIndex, final int page) {
        MaterialLoader.INSTANCE.loadPage(context, tabIndex, page, IMAGE_SIZE, 5, new MaterialRequest.Callback<List<MaterialItemInfo>>() {
            @Override
            public void onSuccess(List<MaterialItemInfo> stickerInfos, boolean hasNextPage) {
                refreshStickerList(stickerInfos, hasNextPage, tabIndex);
            }

            @Override
            public void onError(MaterialDownloader.ResultCode code) {
                handleError(code, tabIndex);
            }
        });
    }

    public final void handleError(MaterialDownloader.ResultCode code, int position) {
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
    public void onMaterialChanged(EffectParams selectedMaterial) {
        this.selectedMaterial = selectedMaterial;
        if (selectedMaterial != null && titleView != null) {
            titleView.setText(selectedMaterial.name);
        }
        pageName = "cutout_edit_page";
    }

    public class MaterialCallback implements CallbackHolo {

        @Override
        public void onAssetClick(String filterType, String assetId) {

            String label = "";
            if (getSelectedMaterial(CutoutMaterialFragment.this).type == 23105) {
                label = "sticker";
            } else if (getSelectedMaterialInfo(CutoutMaterialFragment.this).type == 23106) {
                label = "status_text";
            }
            AssetTracker.logEvent("store_asset_click", getPageName(CutoutMaterialFragment.this), label, assetId, filterType + "");
        }

        @Override
        public void onDownload(final int tabIndex, final String downloadType, final MaterialItemInfo itemInfo) {
            keyword = itemInfo.getMaterialId();
            TaskDispatcher.INSTANCE.start(getContext(CutoutMaterialFragment.this), itemInfo, getPageName(CutoutMaterialFragment.this), new DownloadCallback() {
                @Override
                public void onStart(Callback2.Builder task) {
                    DownloadCallbackDefaults.onStart(this, task);
                }

                @Override
                public void onSuccess(Callback2.Builder task) {
                    String targetPath = task.getTargetFilePath();
                    if (!checkAttached(CutoutMaterialFragment.this) || getStickerLoader(CutoutMaterialFragment.this) == null) {
                        return;
                    }

                    if (itemInfo.getMaterialId().equals(getKeyword(CutoutMaterialFragment.this))) {
                        // the finished download is the item waiting to be applied
                        keyword = "";
                        itemInfo.setDownloading(true);
                        itemInfo.setFilePath(targetPath);
                        applyMaterialFor(CutoutMaterialFragment.this, tabIndex, downloadType, itemInfo);
                    }

                    getStickerLoader(CutoutMaterialFragment.this).onFileReady(tabIndex, itemInfo.getMaterialId(), targetPath);

                }

                @Override
                public void onProgress(int percent) {
                    if (!checkAttached(CutoutMaterialFragment.this) || getStickerLoader(CutoutMaterialFragment.this) == null) {
                        return;
                    }
                    getStickerLoader(CutoutMaterialFragment.this).onProgress(tabIndex, itemInfo.getMaterialId(), percent);
                }

                @Override
                public void onFailed(Callback2.Builder task) {
                    if (!checkAttached(CutoutMaterialFragment.this) || getStickerLoader(CutoutMaterialFragment.this) == null) {
                        return;
                    }
                    getStickerLoader(CutoutMaterialFragment.this).onFailed(tabIndex, itemInfo.getMaterialId(), task);
                }
            });
        }

        @Override
        public void onApply(int tabIndex, String downloadType, MaterialItemInfo itemInfo) {
            applyMaterialFor(CutoutMaterialFragment.this, tabIndex, downloadType, itemInfo);
        }

        @Override
        public void onPageRequest(int tabIndex, int page) {
            if (getTabType(CutoutMaterialFragment.this) == 4) {
                loadMoreFor(CutoutMaterialFragment.this, tabIndex, page);
            } else {
                loadTabsFor(CutoutMaterialFragment.this, tabIndex, page);
            }
        }
    }

    public final void applyMaterial(int tabIndex, String downloadType, MaterialItemInfo itemInfo) {
        if (!isAttached() || stickerLoader == null) {
            return;
        }
        if (callback != null) {
            callback.onApplyMaterial(itemInfo);
        }

        String label = "";
        if (selectedMaterial.type == 23105) {
            label = "sticker";
        } else if (selectedMaterial.type == 23106) {
            label = "status_text";
        }
        AssetTracker.logEvent("apply_btn", pageName, label, downloadType, itemInfo.getMaterialId() + "");
    }

    public static Object getPresenterForScrollState(CutoutMaterialFragment receiver) {
        return receiver.callback;
    }

    public static Object getPresenterForLoad(CutoutMaterialFragment receiver) {
        return receiver.callback;
    }

    public static boolean checkAttached(CutoutMaterialFragment receiver) {
        return receiver.isAttached();
    }

    public static Object getPresenterForPage(CutoutMaterialFragment receiver) {
        return receiver.callback;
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

    public static void applyMaterialFor(CutoutMaterialFragment receiver, int tabIndex, String downloadType, MaterialItemInfo itemInfo) {
        receiver.applyMaterial(tabIndex, downloadType, itemInfo);
    }

    public static void handleErrorFor(CutoutMaterialFragment receiver, MaterialDownloader.ResultCode code, int position) {
        receiver.handleError(code, position);
    }

    public static void refreshStickerListFor(CutoutMaterialFragment receiver, List<MaterialItemInfo> stickerInfos, boolean hasNextPage, int tabIndex) {
        receiver.refreshStickerList(stickerInfos, hasNextPage, tabIndex);
    }

    public static void loadStickerPageFor(CutoutMaterialFragment receiver, List<StickerInfo> stickerInfos, boolean hasNextPage, int tabIndex) {
        receiver.loadStickerPage(stickerInfos, hasNextPage, tabIndex);
    }

    public static Object getPresenterForScroll(CutoutMaterialFragment receiver) {
        return receiver.callback;
    }

    public static ViewPager getViewPager(CutoutMaterialFragment receiver) {
        return receiver.viewPager;
    }

    public static void setMaterialsFor(CutoutMaterialFragment receiver, List<ApiResult.SolidCategoryInfo> materialInfos, Boolean hasNextPage) {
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
        return receiver.selectedMaterial;
    }

    public static EffectParams getSelectedMaterialInfo(CutoutMaterialFragment receiver) {
        return receiver.selectedMaterial;
    }

    public static String getKeyword(CutoutMaterialFragment receiver) {
        return receiver.keyword;
    }

    public static String setKeyword(CutoutMaterialFragment receiver, String s) {
        receiver.keyword = s;
        return s;
    }

    public static int getTabType(CutoutMaterialFragment receiver) {
        return receiver.tabType;
    }
}
