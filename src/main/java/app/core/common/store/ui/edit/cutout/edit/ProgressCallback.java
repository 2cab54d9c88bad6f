/*
 * Shows one tab of the cutout editor's material store inside an EditStoreView and fills it with
 * data from MaterialLoader. The first showing runs onRetry, which loads the category list for the
 * current tabType. The tabs are then built with an AdEventCallback, through which the view asks
 * for item pages, starts downloads and applies assets. Selections and results are forwarded to the
 * ActivityOwner set with setCallback. setSourceType should run before the first showing, because
 * reload and the page requests branch on tabType, and most asynchronous callbacks check isNotAdded
 * before touching the view.
 */
package app.core.common.store.ui.edit.cutout.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import cn.selvorix.R;

import sugar.EditStoreView;

import sugar.ImageLayer;
import app.stats.events.AssetTracker;
import app.cutout.tab2.LazyFragment;
import app.download.task.DownloadCallback;
import app.download.task.TaskDispatcher;
import app.download.task.DownloadHelper;
import app.cutout.edit.material.store.data.api.MaterialRequest;
import app.cutout.edit.material.store.data.api.bean.MaterialLoader;
import app.sticker.store.AppContext;
import app.api.code.ResultCode;
import app.data.entity.SolidCategoryInfo;
import app.cutout.edit.material.store.listener.CallbackHolo;
import com.liulishuo.filedownloader.BaseDownloadTask;

public class ProgressCallback extends LazyFragment
implements LambdaBase, EditStoreView.TabChangedListener, ImageLayer {

    /**
     * Page size that loadCategory passes to MaterialLoader.loadMore.
     */
    public static final Integer PAGE_SIZE = 80;
    /**
     * Passed by fetchStickers as the fourth loadMore argument.
     */
    public static final Integer TYPE_CUTOUT = 7;

    public ActivityOwner ownerCallback;
    public String stickerPath;
    /**
     * Position of the page whose sticker should be reselected once it loads; -1 means nothing is
     * waiting, and fetchStickers resets it after one reselect.
     */
    public int stickerIndex = -1;
    /**
     * Set to 0, 2 or 4 by setSourceType, and only those three values make reload load categories;
     * onApply and onAssetClick also treat 7 and 8 as background tabs.
     */
    public int tabType = 0;
    /**
     * Id of the asset clicked last; a finished download is applied only when its id matches, and
     * then this is emptied.
     */
    public String assetName = "";
    public EditStoreView editView;
    public View rootView;
    /**
     * Set in onCreate and sent as the page label in every tracking event.
     */
    public String pageTag;
    public int sourceType;
    public boolean isBackground;
    /**
     * Last values from onStickerResult, kept so restorePendingResult can replay them; -1 and null
     * mean nothing has been recorded yet.
     */
    public int pendingId = -1;
    public int pendingIndex = -1;
    public String pendingPath = null;
    public AppContext pendingResult = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "cutout_edit_page";
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the argument is missing; onCreateView passes it to the view
            // to choose which categories it requests.
            this.isBackground = bundle.getBoolean("key_is_background", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and reused when the view is recreated, so the loaded
        // tabs and listeners survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.op, container, false);
            editView = rootView.findViewById(R.id.nt);
            editView.requestCategory(isBackground);
            editView.setReloadOnclickListener(__ -> reload());
            editView.setTabChangedListener(this);
        } else {
            // A reused root may still sit in its old container, and Android lets a view have only
            // one parent, so it must be detached before it is returned.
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
            // Done in onDestroy rather than onDestroyView because the root view is kept across
            // view recreations.
            editView.clearListeners();
        }
    }

    public final void reload() {
        // Any other tab type does nothing, so a reload request for it is ignored.
        switch (tabType) {
            case 0:
            case 2:
            case 4:
                loadCategories();
                break;
        }
    }

    public final void loadCategories() {
        MaterialLoader.INSTANCE.loadFirst(requireContext(),
                tabType,
                new MaterialRequest.Callback<List<SolidCategoryInfo>>() {

                    @Override
                    public void onSuccess(List<SolidCategoryInfo> categoryList,
                                          boolean isFromCache) {
                        // Results can arrive after the fragment is detached, and updateStickerList
                        // needs the child fragment manager, so the callback returns early.
                        if (isNotAdded()) {
                            return;
                        }
                        updateStickerList(categoryList, isFromCache);
                    }

                    @Override
                    public void onError(ResultCode error) {
                        if (isNotAdded()) {
                            return;
                        }
                        editView.showErrorState(error);
                    }
                });
    }

    public final void updateStickerList(List<SolidCategoryInfo> categoryList, Boolean fromCache) {
        if (isNotAdded()) {
            return;
        }
        // Builds the tabs with a fresh AdEventCallback, which is how the view's page requests,
        // downloads and applies reach this fragment; the fragment itself is also passed along.
        editView.updateTabs(categoryList,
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
        // Only categoryId, position and page reach the request, with PAGE_SIZE as the page size.
        MaterialLoader.INSTANCE.loadMore(requireContext(),
                categoryId,
                position,
                PAGE_SIZE,
                page,
                new MaterialRequest.Callback<List<AppContext>>() {

                    @Override
                    public void onSuccess(List<AppContext> appContexts, boolean isFromCache) {
                        editView.updateStickerGroups(position, appContexts, isFromCache);
                    }

                    @Override
                    public void onError(ResultCode error) {
                        if (isNotAdded()) {
                            return;
                        }
                        editView.handleError(error, position);
                    }
                });
    }

    @Override
    public void onRetry() {
        // The first call reloads and marks the page prepared; later calls do nothing while the
        // flag stays set.
        if (!isPrepared()) {
            reload();
            setPrepared(true);
        }
    }

    // the page's first showing loads the store's categories once (onRetry); later showings keep them
    @Override
    public void initOnce() {
        onRetry();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onPageDone() {
        // Forwarded only when an owner has been set with setCallback.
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
        // For example source type 12 gives tab 2, which logs as foreground; any other value leaves
        // tabType at its previous value, 0 by default.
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

    /**
     * Handed to the view in updateTabs; routes the view's page requests and asset actions back
     * into the outer fragment's state.
     */
    public class AdEventCallback implements CallbackHolo {

        @Override
        public void onPageRequest(int page, int position) {
            // Tabs 0 and 4 load through fetchStickers, tab 2 through loadCategory with a fixed
            // category id; other tabs request nothing.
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
        public void onDownload(int position, String path, AppContext data) {
            // Progress and failures are reported by position and asset id so the view can update
            // the matching item.
            new DownloadHelper(requireContext()).download(data.getDownloadUrl(), data.getId(), 900000, new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    if (isNotAdded()) {
                        return;
                    }
                    editView.setStickerProgress(position, data.getId(), progress);
                }

                @Override
                public void onFailed(BaseDownloadTask error) {
                    if (isNotAdded()) {
                        return;
                    }
                    editView.onStickerError(position, data.getId(), error);
                }

                @Override
                public void onCompleted(BaseDownloadTask result) {
                    String targetPath = result.getTargetFilePath();
                    if (isNotAdded()) {
                        return;
                    }
                    // The asset clicked last is applied as soon as its download finishes.
                    if (data.getId().equals(assetName)) {
                        // Emptied first so a later completion of the same id is applied again only
                        // after another click.
                        assetName = "";
                        data.setSelectable(true);
                        data.setFilePath(targetPath);
                        AdEventCallback.this.onApply(position, path, data);
                    }
                    // The path is stored in the view for every finished download, whether or not
                    // it was applied.
                    editView.setStickerPath(position, data.getId(), targetPath);
                }

                @Override
                public void onStarted(BaseDownloadTask result) {
                    TaskDispatcher.dispatchStarted(this, result);
                }
            });
        }

        @Override
        public void onApply(int position, String pageTag, AppContext data) {
            // The owner is told first, with sourceType rather than tabType; then the view marks
            // the item and the tracker logs the apply.
            if (ownerCallback != null) {
                ownerCallback.onAssetApplied(data, sourceType);
            }
            if (tabType == 0 || tabType == 7 || tabType == 8) {
                editView.updateSelectedResource(position, data.getId());
                // The fourth logged value is the pageTag parameter, which shadows the field, so
                // the field is reached through ProgressCallback.this.
                AssetTracker.logShort("apply_btn", ProgressCallback.this.pageTag, "background", pageTag, data.getId());
            } else if (tabType == 2) {
                AssetTracker.logShort("apply_btn", ProgressCallback.this.pageTag, "foreground", pageTag, data.getId());
            }
        }

        @Override
        public void onAssetClick(String action, String id) {
            // Remembered so the matching download's onCompleted applies this asset as soon as it
            // finishes.
            assetName = id;
            if (2 == tabType) {
                AssetTracker.logShort("store_asset_click", ProgressCallback.this.pageTag, "foreground", id, "" + action);
            } else if (tabType == 0 || tabType == 7 || tabType == 8) {
                AssetTracker.logShort("store_asset_click", ProgressCallback.this.pageTag, "background", id, "" + action);
            }
        }
    }

    @Override
    public void onStickerSelected(int pos, String path) {
        // Remembered so fetchStickers can reselect this item when its page is loaded again.
        stickerIndex = pos;
        stickerPath = path;
        if (editView != null) {
            editView.updateSelectedResource(pos, path);
        }
    }

    @Override
    public void onTabSelected(int page) {

    }

    @Override
    public void onStickerResult(int type, int category, String result, AppContext data) {
        // Stored before the owner is notified so restorePendingResult can replay the same result
        // later.
        pendingId = type;
        pendingIndex = category;
        pendingPath = result;
        pendingResult = data;
        if (ownerCallback != null) {
            ownerCallback.onStickerResult(data);
        }
    }

    @Override
    public void onShuffleClick() {
        if (editView != null) {
            editView.shuffleView();
        }
    }

    @Override
    public void restorePendingResult() {
        if (editView != null) {
            // Replays the stored values with null data; before any onStickerResult it sends -1, -1
            // and null.
            editView.forwardStickerResult(pendingId, pendingIndex, pendingPath, null);
        }
    }

    public final void fetchStickers(int position, int page) {
        MaterialLoader.INSTANCE.loadMore(requireContext(), tabType, position, TYPE_CUTOUT, page, new MaterialRequest.Callback<List<AppContext>>() {
            @Override
            public void onSuccess(List<AppContext> data, boolean isFromCache) {
                if (isNotAdded()) {
                    return;
                }
                editView.showPayDialog();
                editView.updateStickerGroups(position, data, isFromCache);
                // Only a load for the page holding the remembered selection reselects it, and
                // stickerIndex goes back to -1 so this happens once.
                if (stickerIndex == position) {
                    // Reselect the sticker once its page has been laid out.
                    editView.postDelayed(() -> editView.updateSelectedResource(position, stickerPath), 100L);
                    stickerIndex = -1;
                }
            }

            @Override
            public void onError(ResultCode error) {
                if (isNotAdded()) {
                    return;
                }
                editView.handleError(error, position);
            }
        });
    }

    public final boolean isNotAdded() {
        // Checked by the asynchronous callbacks, which may run after the fragment has been removed
        // from its activity.
        return !isAdded();
    }
}
