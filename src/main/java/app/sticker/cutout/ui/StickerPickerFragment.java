package app.sticker.cutout.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sugar.ExceptionLayout;

import cn.selvorix.R;

import app.base.core.ViewUtil;
import app.base.entity.EffectOperation;
import app.panel.core.BasePanel;
import app.downloader.core.Task;
import app.reader.ui.pager.MaterialPresenter;
import app.download.CallbackDispatcher;
import app.panel.core.Panel;
import app.download.api.Downloader;
import app.download.task.DownloadCallback;
import app.download.task.TaskDispatcher;
import app.sticker.core.edit.data.model.core.LayerState;
import app.data.entity.SolidCategoryInfo;
import app.sticker.store.material.lib.core.download.listener.MaterialDownloadListener;
import app.panel.params.EffectParams;
import app.sticker.core.edit.data.model.material.entity.MaterialItem;
import app.sticker.core.edit.data.model.material.entity.MaterialRepository;
import app.sticker.core.edit.data.model.material.material.MaterialDownloader;
import app.stats.events.AssetTracker;
import app.media.util.DisplayUtil;

public class StickerPickerFragment extends BasePanel<MaterialPresenter> implements View.OnClickListener, ExceptionLayout.ReloadListener {
    public static final Integer TAB_LIMIT = 7;
    public boolean isAttached = false;
    public ExceptionLayout exceptionLayout;
    public Context context;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CallbackDispatcher callbackDispatcher;
    public String pageName;

    public String selectedId = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jc:
                if (null != presenter) {
                    presenter.close();
                }
                break;
            case R.id.amw:
                if (null != presenter) {
                    presenter.onApply();
                }
                break;
        }
    }

    @Override
    public void bindOperation(EffectOperation effectOperation) {
        this.operation = effectOperation;
        this.pageName = "cutout_edit_page";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void requestPage(final int category, int page) {
        MaterialRepository.INSTANCE.requestMaterials(context, 4, category, TAB_LIMIT, page,
                new MaterialDownloadListener<List<MaterialItem>>() {
                    @Override
                    public void onSuccess(List<MaterialItem> result, boolean hasMore) {
                        notifyPageResult(result, hasMore, category);
                    }

                    @Override
                    public void onError(LayerState errorCode) {
                        handleError(errorCode, category);
                    }
                });
    }

    public final boolean isAttached() {
        return isAttached;
    }

    public final void showLoading() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        loadStickers();
    }

    public final void renderTabs(List<SolidCategoryInfo> categoryInfoList, Boolean hasMore) {
        if (!isAttached()) {
            return;
        }

        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
        ArrayList<EffectConfig> panelLayerList = new ArrayList<>();
        HashMap<Integer, Panel> panelMap = new HashMap<>();
        SolidCategoryInfo categoryInfo;
        Panel item;
        for (int i = 0; i < categoryInfoList.size(); i++) {
            categoryInfo = categoryInfoList.get(i);
            item = new Panel(categoryInfo.getId(), categoryInfo.getName(), true);
            item.setSize(DisplayUtil.dp(context, 64.0F), DisplayUtil.dp(context, 64.0F));
            item.setAdCallback(new AdEventCallback());
            item.setPageName(pageName);
            item.setSelectable(false);
            item.setVisible(true);
            EffectConfig config = EffectConfig.create();
            config.addPanel(item);
            panelMap.put(categoryInfo.getId(), item);
            panelLayerList.add(config);
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(viewPager, false);
        TabResourceRecyclerViewAdapter viewPagerAdapter = new TabResourceRecyclerViewAdapter(((FragmentActivity) context).getSupportFragmentManager(), panelLayerList);
        viewPager.setAdapter(viewPagerAdapter);
        if (null != viewPager.getParent() && viewPager.getParent() instanceof ViewGroup) {
            ViewUtil.prepareParent((ViewGroup) viewPager.getParent());
        }
        callbackDispatcher = new CallbackDispatcher(panelMap);

        if (categoryInfoList.size() == 1) {
            tabLayout.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < categoryInfoList.size(); i++) {
                View customView = LayoutInflater.from(context).inflate(R.layout.a1e, tabLayout, false);
                TextView customTv = customView.findViewById(R.id.b2v);
                customTv.setText(categoryInfoList.get(i).getName());
                tabLayout.getTabAt(i).setCustomView(customTv);
            }
        }
    }

    public final void handleError(LayerState errorCode, int category) {

        if (!isAttached()) {
            return;
        }

        if (callbackDispatcher == null) {
            return;
        }

        switch (errorCode) {
            case CODE_NO_NETWORK:
                callbackDispatcher.onNoNetwork(category);
                break;

            case CODE_UN_KNOW:
            case CODE_PAGE_SIZE_ERROR:
            case CODE_REQUEST_ERROR:
            case CODE_RESPONSE_NOT_OK:
            case CODE_RESPONSE_SERVICE_ERROR:
                callbackDispatcher.onFailure(category);
                break;

            case CODE_DATA_NULL:
                callbackDispatcher.onEmpty(category);
                break;

            default:
                callbackDispatcher.onFailure(category);
        }

    }

    @Override
    public void onViewReady() {
        this.isAttached = true;
        this.context = rootView.getContext();
        tabLayout = (TabLayout) rootView.findViewById(R.id.ath);
        exceptionLayout = (ExceptionLayout) rootView.findViewById(R.id.oh);
        viewPager = (ViewPager) rootView.findViewById(R.id.b79);
        exceptionLayout.setReloadOnclickListener(this);
        showLoading();
        if (null != presenter) {
            presenter.loadPage(4);
        }
    }

    public final void notifyPageResult(List<MaterialItem> result, boolean hasMore, int page) {

        if (!isAttached()) {
            return;
        }

        if (callbackDispatcher == null) {
            return;
        }

        callbackDispatcher.onPageLoaded(page, result, hasMore, false);
    }

    @Override
    public void onPanelDetach() {

    }

    @Override
    public void onPanelDestroy() {
        this.isAttached = false;
        this.rootView = null;
        this.tabLayout = null;
        this.exceptionLayout = null;
        this.viewPager = null;
        this.context = null;
        this.callbackDispatcher = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rd;
    }

    @Override
    public void onReload() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        loadStickers();
    }

    public final void reportApply(int pageIndex, String storeId, EffectParams effectParams) {

        if (!isAttached()) {
            return;
        }

        if (callbackDispatcher == null) {
            return;
        }

        if (null != presenter) {
            presenter.onSelected(effectParams);
        }

        String source = "";

        if (operation.type == 23105) {
            source = "sticker";
        } else if (operation.type == 23106) {
            source = "status_text";
        }
        AssetTracker.logEvent("apply_btn", pageName, source, storeId, "" + effectParams.getStickerId());
    }

    public class AdEventCallback implements Downloader {

        @Override
        public void onSelect(int pageIndex, String storeId, EffectParams effectParams) {
            reportApply(pageIndex, storeId, effectParams);
        }

        @Override
        public void onStoreAssetClick(String storeName, String storeId) {
            AssetTracker.logEvent("store_asset_click", pageName, "sticker", storeId, storeName + "");
        }

        @Override
        public void onDownloadStart(final int pageIndex, final String storeId, final EffectParams effectParams) {
            selectedId = effectParams.getStickerId();
            MaterialDownloader.INSTANCE.start(context, effectParams, pageName, new DownloadCallback() {

                @Override
                public void onStart(Task task) {
                    TaskDispatcher.dispatch(this, task);
                }

                @Override
                public void onProgress(int progress) {

                    if (!isAttached()) {
                        return;
                    }

                    if (callbackDispatcher == null) {
                        return;
                    }
                    callbackDispatcher.onDownloadProgress(pageIndex, effectParams.getStickerId(), progress);

                }

                @Override
                public void onComplete(Task task) {
                    if (!isAttached()) {
                        return;
                    }

                    if (callbackDispatcher == null) {
                        return;
                    }
                    // Apply the item right away if it is still the one the user last picked
                    if (effectParams.getStickerId().equals(selectedId)) {
                        selectedId = "";
                        effectParams.setDownloaded(true);
                        effectParams.setPath(task.getTargetFilePath());
                        reportApply(pageIndex, storeId, effectParams);
                    }
                    callbackDispatcher.onDownloadComplete(pageIndex, effectParams.getStickerId(), task);
                }

                @Override
                public void onFail(Task task) {

                    String path = task.getTargetFilePath();

                    if (!isAttached()) {
                        return;
                    }

                    if (callbackDispatcher == null) {
                        return;
                    }
                    callbackDispatcher.onDownloadFail(pageIndex, effectParams.getStickerId(), path);

                }
            });
        }

        @Override
        public void onPageChanged(int category, int pageIndex) {
            requestPage(category, pageIndex);
        }

    }

    public final void loadStickers() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        MaterialRepository.INSTANCE.requestCategories(context, 4, new MaterialDownloadListener<List<SolidCategoryInfo>>() {

            @Override
            public void onSuccess(List<SolidCategoryInfo> categoryInfos, boolean hasMore) {
                if (!isAttached()) {
                    return;
                }

                renderTabs(categoryInfos, hasMore);
            }

            @Override
            public void onError(LayerState errorCode) {
                if (!isAttached()) {
                    return;
                }

                switch (errorCode) {
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET);
                        break;

                    case CODE_UN_KNOW:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_REQUEST_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_RESPONSE_SERVICE_ERROR:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
                        break;

                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                        break;

                    default:
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
                }
            }
        });
    }
}
