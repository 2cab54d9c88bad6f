package app.cutout.tabs;

import android.content.Context;
import android.util.SparseArray;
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
import java.util.List;

import cn.selvorix.R;

import sugar.ExceptionLayout;
import sugar.DragViewLayout;
import sugar.PageStateHost;
import sugar.NoScrollViewPager;

import app.downloader.task.Task;
import app.stats.events.AssetTracker;
import app.reader.ui.pager.MaterialPresenter;
import app.sticker.adapter.StickerAdapterManager;
import app.editor.studio.store.asset.adapter.pager.AdManager;
import app.editor.studio.store.asset.adapter.pager.AssetPagerAdapter;
import app.editor.studio.store.asset.adapter.fragment.AssetFragmentFactory;
import app.editor.studio.store.asset.adapter.fragment.LayerState;
import app.editor.studio.store.asset.api.category.AssetCategory;
import app.api.code.ResultCode;
import app.sticker.store.material.lib.core.download.listener.MaterialDownloadListener;
import app.editor.studio.store.asset.api.material.download.MaterialDownloader;
import app.editor.studio.store.asset.api.material.model.Material;
import app.editor.studio.store.asset.api.material.model.MaterialApi;
import app.editor.studio.store.asset.api.material.model.StickerMaterial;
import app.editor.studio.store.asset.item.Builder;
import app.download.task.DownloadCallback;
import app.download.task.TaskDispatcher;
import app.panel.core.BasePanel;
import app.panel.params.EffectParams;
import app.panel.util.ViewGroupHelper;
import app.ui.edit.material.panel.listener.MaterialParamsListener;

public class CutoutTabFragment extends BasePanel<MaterialPresenter> implements View.OnClickListener, ExceptionLayout.ReloadListener, MaterialParamsListener {


    private int pageType;
    private DragViewLayout slidingLayout;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ExceptionLayout exceptionLayout;
    private Context context;
    private AssetPagerAdapter adapter;
    private TextView titleView;
    private String statPage;
    private boolean isAttached = false;
    private StickerAdapterManager stickerManager;
    private String selectedId = "";
    public static final Integer PAGE_SIZE = 7;
    public static final Integer PAGE_LIMIT = 80;

    private boolean closeVisible = false;

    public CutoutTabFragment(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l8;
    }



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
            operation.apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHide() {
    }

    public class AssetClickListener implements Builder {


        @Override
        public void onStoreClick(String device, String id) {
            // 23105: sticker, 23106: status text
            String p = "";
            if (effectParams.type == 23105) {
                p = "sticker";
            } else if (effectParams.type == 23106) {
                p = "status_text";
            }
            AssetTracker.logEvent("store_asset_click", statPage, p, id, device + "");
        }

        @Override
        public void onItemClick(final int pageType, final String id, final Material material) {
            selectedId = material.getId();
            MaterialDownloader.INSTANCE.download(context, material, statPage, new DownloadCallback() {
                @Override
                public void onComplete(Task task) {
                    String path = task.getTargetFilePath();
                    if (isAttached() && stickerManager != null) {
                        stickerManager.onDownloadComplete(pageType, material.getId(), path);
                        // apply right away if this is still the last clicked material
                        if (material.getId().equals(selectedId)) {
                            selectedId = "";
                            material.setDownloaded(true);
                            material.setFilePath(path);
                            logApply(pageType, id, material);
                        }
                    }
                }

                @Override
                public void onStart(Task task) {
                    TaskDispatcher.onStart(this, task);
                }

                @Override
                public void onFailed(Task task) {
                    if (!isAttached() || stickerManager == null) {
                        return;
                    }
                    stickerManager.onDownloadFailed(pageType, material.getId(), task);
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
        public void onError(int errCode, String assetType, Material material) {
            logApply(errCode, assetType, material);
        }

        @Override
        public void onSwitch(int pageType, int page) {

            if (CutoutTabFragment.this.pageType == 4) {
                loadStickers(pageType, page);
            } else {
                loadTexts(pageType, page);
            }
        }
    }

    private void logApply(int r, String id, Material material) {
        if (!isAttached() || stickerManager == null) {
            return;
        }
        if (operation != null) {
            operation.applyMaterial(material);
        }
        String assetType = "";
        if ((r = effectParams.type) == 23105) {
            assetType = "sticker";
        } else if (r == 23106) {
            assetType = "status_text";
        }
        AssetTracker.logEvent("apply_btn", statPage, assetType, id, material.getId() + "");
    }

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
            adapter.refreshPage(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onParamsChanged(final Material materialInfo) {
        if (isAttached && operation != null && materialInfo != null) {
            operation.onMaterialChanged(materialInfo, this);
        }
    }

    private void bindTabs(List<AssetCategory> data, Boolean isSelect) {
        if (!isAttached()) {
            return;
        }
        exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        List<LayerState> fragments = new ArrayList<>();
        SparseArray<AdManager> adapterSparseArray = new SparseArray<>();
        for (AssetCategory item : data) {
            AdManager adManager = new AdManager(item.getId(), item.getName(), false);
            adManager.setOnItemListener(new AssetClickListener());
            adManager.setStatPage(statPage);
            LayerState fragment = AssetFragmentFactory.create(item.getId(), item.getName(), pageType);
            fragment.setParamsListener(this);
            fragment.setAdapter(true, adManager);
            adapterSparseArray.put(item.getId(), adManager);
            fragments.add(fragment);
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.setupWithViewPager(viewPager, false);

        adapter = new AssetPagerAdapter(fragments, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        if (viewPager.getParent() != null && viewPager.getParent() instanceof ViewGroup) {
            ViewGroupHelper.prepare((ViewGroup) viewPager.getParent());
        }

        stickerManager = new StickerAdapterManager(adapterSparseArray);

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

    private void loadStickers(final int pageType, int pageNum) {
        MaterialApi.INSTANCE.loadStickers(context, this.pageType, pageType, PAGE_SIZE, pageNum,
                new MaterialDownloadListener<List<StickerMaterial>>() {
                    @Override
                    public void onSuccess(List<StickerMaterial> data, boolean isEnd) {
                        refreshStickers(data, isEnd, pageType);
                    }

                    @Override
                    public void onError(ResultCode resultCode) {
                        handleResultCode(resultCode, pageType);
                    }
                });
    }

    private void loadTexts(final int pageType, int pageNum) {
        MaterialApi.INSTANCE.loadTexts(context, pageType, pageNum, PAGE_LIMIT, 5, new MaterialDownloadListener<List<Material>>() {
            @Override
            public void onSuccess(List<Material> data, boolean isEnd) {
                updateStickers(data, isEnd, pageType);
            }

            @Override
            public void onError(ResultCode resultCode) {
                handleResultCode(resultCode, pageType);
            }
        });
    }

    @Override
    public void onViewReady() {
        isAttached = true;
        context = rootView.getContext();
        slidingLayout = rootView.findViewById(R.id.b72);
        View containView = LayoutInflater.from(context).inflate(R.layout.rm, null);
        tabLayout = containView.findViewById(R.id.arp);
        exceptionLayout = containView.findViewById(R.id.oh);

        viewPager = containView.findViewById(R.id.b6h);
        viewPager.setId(View.generateViewId());
        viewPager.setNoScroll(false);
        viewPager.setBackgroundColor(ContextCompat.getColor(context, R.color.si));

        slidingLayout.setContentView(containView);
        slidingLayout.setDragEnable(true);

        exceptionLayout.setReloadOnclickListener(this);
        slidingLayout.setOnStateChangeListener(new PageStateHost.OnStateChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (operation != null) {
                    operation.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (operation != null) {
                    operation.onPageSelected(position);
                }

                if (position != 0) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof AssetPagerAdapter) {
                        ((AssetPagerAdapter) adapter).onStateChanged();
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

        startLoading();

        if (operation != null) {
            operation.onPanelReady(pageType);
        }
    }

    private boolean isAttached() {
        return isAttached;
    }

    private void requestData() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        MaterialApi.INSTANCE.loadCategories(rootView.getContext(), pageType, new MaterialDownloadListener<List<AssetCategory>>() {
            @Override
            public void onSuccess(List<AssetCategory> data, boolean isSelected) {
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

    @Override
    public void onReload() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        requestData();
    }

    private void startLoading() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        requestData();
    }

    @Override
    public void onRelease() {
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

    @Override
    public void bindParams(EffectParams params) {
        effectParams = params;
        if (effectParams != null) {
            if (titleView != null) {
                titleView.setText(effectParams.title);
            }
        }
        statPage = "cutout_edit_page";
    }

    private void refreshStickers(List<StickerMaterial> data, boolean isEnd, int pageType) {
        if (isAttached() && stickerManager != null) {
            stickerManager.setStickerPage(pageType, data, isEnd, true);
        }
    }

    private void updateStickers(List<Material> data, boolean isEnd, int pageType) {
        if (isAttached() && stickerManager != null) {
            stickerManager.setTextPage(pageType, data, isEnd);
        }
    }
}
