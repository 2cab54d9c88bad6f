package app.core.common.store.ui.edit.cutout.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import cn.selvorix.R;

import sugar.EditStoreView;

import app.base.common.common.common.filter.AppContext;
import app.core.common.store.analytics.EventLogger;
import app.cutout.tab2.LazyFragment;
import app.download.task.DownloadCallback;
import app.download.task.TaskDispatcher;
import app.download.api.Downloader;
import app.core.common.store.data.model.asset.common.OnDownloadListener;
import app.core.common.store.data.model.asset.item.AssetRepository;
import app.core.common.store.data.model.asset.item.StickerGroup;
import app.core.common.store.data.model.asset.item.StoreAsset;
import app.core.common.store.data.model.common.LoadError;
import app.core.common.store.data.model.item.StoreCategory;
import app.core.common.store.data.ui.AdEventListener;
import app.net.common.DownloadResult;

public class ProgressCallback extends LazyFragment
implements LambdaBase, EditStoreView.TabChangedListener, AppContext {

    public static final Integer PAGE_SIZE = 80;
    public static final Integer TYPE_CUTOUT = 7;

    public ActivityOwner ownerCallback;
    public String stickerPath;
    public int stickerIndex = -1;
    public int tabType = 0;
    public String assetName = "";
    public EditStoreView editView;
    public View rootView;
    public String pageTag;
    public int sourceType;
    public boolean isBackground;
    public int pendingId = -1;
    public int pendingIndex = -1;
    public String pendingPath = null;
    public StoreAsset pendingResult = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "cutout_edit_page";
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.isBackground = bundle.getBoolean("key_is_background", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.op, container, false);
            editView = rootView.findViewById(R.id.nt);
            editView.requestCategory(isBackground);
            editView.setReloadOnclickListener(__ -> reload());
            editView.setTabChangedListener(this);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editView != null) {
            editView.release();
        }
    }

    public final void reload() {
        switch (tabType) {
            case 0:
            case 2:
            case 4:
                loadCategories();
                break;
        }
    }

    public final void loadCategories() {
        AssetRepository.Companion.loadCategories(requireContext(),
                tabType,
                new OnDownloadListener<List<StoreCategory>>() {

                    @Override
                    public void onSuccess(List<StoreCategory> categoryList,
                                          boolean isFromCache) {
                        if (isNotAdded()) {
                            return;
                        }
                        updateStickerList(categoryList, isFromCache);
                    }

                    @Override
                    public void onError(LoadError error) {
                        if (isNotAdded()) {
                            return;
                        }
                        editView.onStickerError(error);
                    }
                });
    }

    public final void updateStickerList(List<StoreCategory> categoryList, Boolean fromCache) {
        if (isNotAdded()) {
            return;
        }
        editView.updateWordicsList(categoryList,
                fromCache,
                new AdEventCallback(),
                this,
                pageTag,
                tabType,
                getChildFragmentManager());
    }

    public final void loadCategory(int categoryId,
                              int group,
                              int position,
                              int page,
                              boolean isSticker,
                              boolean isCache) {
        AssetRepository.Companion.loadCategory(requireContext(),
                categoryId,
                group,
                position,
                page,
                PAGE_SIZE,
                isSticker,
                isCache,
                new OnDownloadListener<List<StoreAsset>>() {

                    @Override
                    public void onSuccess(List<StoreAsset> appContexts, boolean isFromCache) {
                        editView.categoriesList(position, appContexts, isFromCache);
                    }

                    @Override
                    public void onError(LoadError error) {
                        if (isNotAdded()) {
                            return;
                        }
                        editView.handleError(error, position);
                    }
                });
    }

    @Override
    public void onRetry() {
        if (!getPrepared()) {
            reload();
            setPrepared(true);
        }
    }

    @Override
    public void onPageDone() {
        if (ownerCallback != null) {
            ownerCallback.onPageDone();
        }
    }

    @Override
    public void onPageReset() {

    }

    public void setCallback(ActivityOwner activityOwner) {
        this.ownerCallback = activityOwner;
    }

    // Maps the source type to the store tab type.
    public void setSourceType(int type) {
        sourceType = type;
        switch (sourceType) {
            case 10:
                tabType = 0;
                break;
            case 12:
                tabType = 2;
                break;
            case 13:
                tabType = 4;
                break;
        }
    }

    public class AdEventCallback implements AdEventListener {

        @Override
        public void onPageSelected(int page, int position) {
            switch (tabType) {
                case 0:
                case 4:
                    fetchStickers(page, position);
                    break;
                case 2:
                    loadCategory(800000,
                            8020,
                            page,
                            position,
                            true,
                            true);
                    break;
            }

        }

        @Override
        public void onDownload(int position, String path, StoreAsset data) {
            Downloader.Companion.download(requireContext(), data, pageTag, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    if (isNotAdded()) {
                        return;
                    }
                    editView.onDownloadProgress(position, data.getId(), progress);
                }

                @Override
                public void onErrorResult(DownloadResult error) {
                    if (isNotAdded()) {
                        return;
                    }
                    editView.onDownloadError(position, data.getId(), error);
                }

                @Override
                public void onSuccess(DownloadResult result) {
                    String targetPath = result.getTargetFilePath();
                    if (isNotAdded()) {
                        return;
                    }
                    // The asset clicked last is applied as soon as its download finishes.
                    if (data.getId().equals(assetName)) {
                        assetName = "";
                        data.setApplied(true);
                        data.setTargetPath(targetPath);
                        AdEventCallback.this.onApply(position, path, data);
                    }
                    editView.onStickerSuccess(position, data.getId(), targetPath);
                }

                @Override
                public void onComplete(DownloadResult result) {
                    TaskDispatcher.onDownload(this, result);
                }
            });
        }

        @Override
        public void onApply(int position, String pageTag, StoreAsset data) {
            if (ownerCallback != null) {
                ownerCallback.onAssetApplied(data, sourceType);
            }
            if (tabType == 0 || tabType == 7 || tabType == 8) {
                editView.setStickerPath(position, data.getId());
                EventLogger.logOp("apply_btn", ProgressCallback.this.pageTag, "background", pageTag, data.getId());
            } else if (tabType == 2) {
                EventLogger.logOp("apply_btn", ProgressCallback.this.pageTag, "foreground", pageTag, data.getId());
            }
        }

        @Override
        public void onAssetClick(String action, String id) {
            assetName = action;
            if (2 == tabType) {
                EventLogger.logOp("store_asset_click", ProgressCallback.this.pageTag, "foreground", id, "" + action);
            } else if (tabType == 0 || tabType == 7 || tabType == 8) {
                EventLogger.logOp("store_asset_click", ProgressCallback.this.pageTag, "background", id, "" + action);
            }
        }
    }

    @Override
    public void onStickerSelected(int pos, String path) {
        stickerIndex = pos;
        stickerPath = path;
        if (editView != null) {
            editView.setStickerPath(pos, path);
        }
    }

    @Override
    public void onTabChangeStart(int page) {

    }

    @Override
    public void onStickerResult(int type, int category, String result, StoreAsset data) {
        pendingId = type;
        pendingIndex = category;
        pendingPath = result;
        pendingResult = data;
        if (ownerCallback != null) {
            ownerCallback.onStickerResult(data);
        }
    }

    @Override
    public void onRefresh() {
        if (editView != null) {
            editView.shuffleView();
        }
    }

    @Override
    public void restorePendingResult() {
        if (editView != null) {
            editView.onForwardResult(pendingId, pendingIndex, pendingPath, pendingResult);
        }
    }

    public final void fetchStickers(int position, int page) {
        AssetRepository.Companion.fetchStickers(requireContext(), tabType, position, TYPE_CUTOUT, page, new OnDownloadListener<List<StickerGroup>>() {
            @Override
            public void onSuccess(List<StickerGroup> data, boolean isFromCache) {
                if (isNotAdded()) {
                    return;
                }
                editView.showPayDialog();
                editView.updateStickerGroups(position, data, isFromCache);
                if (stickerIndex == position) {
                    // Reselect the sticker once its page has been laid out.
                    editView.postDelayed(() -> editView.setStickerPath(position, stickerPath), 100L);
                    stickerIndex = -1;
                }
            }

            @Override
            public void onError(LoadError error) {
                if (isNotAdded()) {
                    return;
                }
                editView.handleError(error, position);
            }
        });
    }

    public final boolean isNotAdded() {
        return !isAdded();
    }
}
