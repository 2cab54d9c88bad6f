/*
 * Hosts a sticker picker panel: it loads sticker categories, builds one tab and pager page per
 * category, and routes paging, download and apply events back through itself. initViews starts the
 * first load, and loadStickers' success path calls renderTabs, which creates the
 * CallbackDispatcher that every later per-category update needs. Each tab adapter receives an
 * AdEventCallback, so apply, download and page requests from any tab come back to this fragment.
 * The isAttached flag, set in initViews and cleared in onDestroy, makes late asynchronous
 * callbacks return without touching released views.
 */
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
import app.panel.core.BasePanel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import app.reader.ui.pager.MaterialPresenter;
import app.download.CallbackDispatcher;
import app.cutout.tab2.ClassifyFragments;
import app.cutout.tab2.CutoutTabFragment;
import app.download.ui.FragmentListAdapter;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.cutout.edit.material.store.listener.CallbackHolo;
import app.download.task.DownloadCallback;
import app.download.task.DownloadHelper;
import app.download.task.TaskDispatcher;
import app.api.code.ResultCode;
import app.data.entity.SolidCategoryInfo;
import app.cutout.edit.material.store.data.api.MaterialRequest;
import app.panel.params.EffectParams;
import app.sticker.store.AppContext;
import app.cutout.edit.material.store.data.api.bean.MaterialLoader;
import app.stats.events.AssetTracker;
import app.media.util.DisplayUtil;

public class StickerPickerFragment extends BasePanel<MaterialPresenter> implements View.OnClickListener, ExceptionLayout.ReloadListener {
    /**
     * Passed to loadMore with every page request, next to the category and page index.
     */
    public static final Integer TAB_LIMIT = 7;
    public boolean isAttached = false;
    public ExceptionLayout exceptionLayout;
    public Context context;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CallbackDispatcher callbackDispatcher;
    public String pageName;

    /**
     * Id of the most recent download the user started; empty when no download is waiting to be
     * applied on completion.
     */
    public String selectedId = "";

    @Override
    public void onClick(View view) {
        // Both actions call operation, which may be null; when it is, a click does nothing.
        switch (view.getId()) {
            case R.id.jc:
                if (null != operation) {
                    operation.close();
                }
                break;
            case R.id.amw:
                if (null != operation) {
                    operation.refresh();
                }
                break;
        }
    }

    @Override
    public void bind(EffectParams effectOperation) {
        // reportApply later reads model.type, so bind must run before any apply event is reported.
        this.model = effectOperation;
        this.pageName = "cutout_edit_page";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void requestPage(final int category, int page) {
        // The category id goes into notifyPageResult's third parameter, so results are keyed by
        // category, the same key renderTabs uses in panelMap.
        MaterialLoader.INSTANCE.loadMore(context, 4, category, TAB_LIMIT, page,
                new MaterialRequest.Callback<List<AppContext>>() {
                    @Override
                    public void onSuccess(List<AppContext> result, boolean hasMore) {
                        notifyPageResult(result, hasMore, category);
                    }

                    @Override
                    public void onError(ResultCode errorCode) {
                        handleError(errorCode, category);
                    }
                });
    }

    public final boolean isAttached() {
        return isAttached;
    }

    /**
     * Used for the first load from initViews; onReload does the same for the retry button.
     */
    public final void showLoading() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        loadStickers();
    }

    public final void renderTabs(List<SolidCategoryInfo> categoryInfoList, Boolean hasMore) {
        // The category response may arrive after onDestroy; in that case the view fields are null
        // and nothing is built.
        if (!isAttached()) {
            return;
        }

        exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
        ArrayList<CutoutTabFragment> panelLayerList = new ArrayList<>();
        HashMap<Integer, TabResourceRecyclerViewAdapter> panelMap = new HashMap<>();
        SolidCategoryInfo categoryInfo;
        TabResourceRecyclerViewAdapter item;
        // Each category gets one adapter and one fragment, both made from its id and name, plus an
        // empty tab added to tabLayout.
        for (int i = 0; i < categoryInfoList.size(); i++) {
            categoryInfo = categoryInfoList.get(i);
            item = new TabResourceRecyclerViewAdapter(categoryInfo.getId(), categoryInfo.getName(), true);
            item.setSize(DisplayUtil.dp(context, 64.0F), DisplayUtil.dp(context, 64.0F));
            // A new AdEventCallback per adapter; all of them call back into this fragment's
            // methods and share its selectedId.
            item.setCallback(new AdEventCallback());
            item.setPageName(pageName);
            item.setSelectable(false);
            item.setVisible(true);
            CutoutTabFragment config = ClassifyFragments.newInstance(categoryInfo.getId(), categoryInfo.getName(), 4);
            config.setTabAdapter(item);
            // If two categories share an id, the later adapter replaces the earlier one in
            // panelMap, so events for that id reach only the last tab.
            panelMap.put(categoryInfo.getId(), item);
            panelLayerList.add(config);
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(viewPager, false);
        // Casting context requires that the root view was inflated in a FragmentActivity; any
        // other context throws ClassCastException here.
        FragmentListAdapter viewPagerAdapter = new FragmentListAdapter(panelLayerList, ((FragmentActivity) context).getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        if (null != viewPager.getParent() && viewPager.getParent() instanceof ViewGroup) {
            ViewUtil.prepareParent((ViewGroup) viewPager.getParent());
        }
        // Per-category results, errors and download progress are dropped until this dispatcher
        // exists, because every handler returns early while it is null.
        callbackDispatcher = new CallbackDispatcher(panelMap);

        if (categoryInfoList.size() == 1) {
            // With a single category the tab strip is hidden but, being INVISIBLE rather than
            // GONE, it keeps its layout space.
            tabLayout.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < categoryInfoList.size(); i++) {
                View customView = LayoutInflater.from(context).inflate(R.layout.a1e, tabLayout, false);
                TextView customTv = customView.findViewById(R.id.b2v);
                customTv.setText(categoryInfoList.get(i).getName());
                // getTabAt(i) assumes the tab count matches the category list; three categories
                // give tabs 0 to 2, each with its own name label.
                tabLayout.getTabAt(i).setCustomView(customTv);
            }
        }
    }

    /**
     * Same error mapping as loadStickers, but the state is shown inside one category's page
     * through the dispatcher, not across the whole panel.
     */
    public final void handleError(ResultCode errorCode, int category) {

        if (!isAttached()) {
            return;
        }

        if (callbackDispatcher == null) {
            return;
        }

        switch (errorCode) {
            case CODE_NO_NETWORK:
                callbackDispatcher.showNoNetwork(category);
                break;

            case CODE_UN_KNOW:
            case CODE_PAGE_SIZE_ERROR:
            case CODE_REQUEST_ERROR:
            case CODE_RESPONSE_NOT_OK:
            case CODE_RESPONSE_SERVICE_ERROR:
                callbackDispatcher.showError(category);
                break;

            case CODE_DATA_NULL:
                callbackDispatcher.showEmpty(category);
                break;

            // Any code not listed, including codes added to ResultCode later, is shown as a
            // generic error.
            default:
                callbackDispatcher.showError(category);
        }

    }

    @Override
    public void initViews() {
        // Must be set before showLoading, because the load callbacks check isAttached and would
        // otherwise ignore their results.
        this.isAttached = true;
        this.context = rootView.getContext();
        tabLayout = (TabLayout) rootView.findViewById(R.id.ath);
        exceptionLayout = (ExceptionLayout) rootView.findViewById(R.id.oh);
        viewPager = (ViewPager) rootView.findViewById(R.id.b79);
        // Reload clicks in the error, empty or no-network states arrive in onReload.
        exceptionLayout.setReloadOnclickListener(this);
        showLoading();
        if (null != operation) {
            operation.onTabAttached(4);
        }
    }

    /**
     * page here carries the category id sent by requestPage, not a page number.
     */
    public final void notifyPageResult(List<AppContext> result, boolean hasMore, int page) {

        if (!isAttached()) {
            return;
        }

        if (callbackDispatcher == null) {
            return;
        }

        callbackDispatcher.setItems(page, result, hasMore);
    }

    public void onPanelDetach() {

    }

    @Override
    public void onDestroy() {
        // Clearing the flag makes pending load and download callbacks return early; the fields
        // below are then null, and any method that uses them without a guard would throw.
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
        // Restarts the whole category load, not a single category's page.
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        loadStickers();
    }

    public final void reportApply(int pageIndex, String storeId, AppContext effectParams) {

        // Before tabs exist, and after onDestroy, an apply event is dropped: it is neither
        // forwarded to operation nor logged.
        if (!isAttached()) {
            return;
        }

        if (callbackDispatcher == null) {
            return;
        }

        if (null != operation) {
            operation.onApplyMaterial(effectParams);
        }

        // source stays empty for any model type other than the two matched below, and the event is
        // still logged.
        String source = "";

        if (model.type == 23105) {
            source = "sticker";
        } else if (model.type == 23106) {
            source = "status_text";
        }
        AssetTracker.logShort("apply_btn", pageName, source, storeId, "" + effectParams.getId());
    }

    /**
     * Bridges tab adapter events to the enclosing fragment; pageIndex and storeId are passed along
     * unchanged.
     */
    public class AdEventCallback implements CallbackHolo {

        @Override
        public void onApply(int pageIndex, String storeId, AppContext effectParams) {
            reportApply(pageIndex, storeId, effectParams);
        }

        @Override
        public void onAssetClick(String storeName, String storeId) {
            AssetTracker.logShort("store_asset_click", pageName, "sticker", storeId, storeName + "");
        }

        @Override
        public void onDownload(final int pageIndex, final String storeId, final AppContext effectParams) {
            // Overwrites any earlier pick, so only the latest started download is applied when it
            // finishes.
            selectedId = effectParams.getId();
            // Download is keyed by the item id, and the numeric argument is passed through
            // unchanged to DownloadHelper.
            new DownloadHelper(context).download(effectParams.getDownloadUrl(), effectParams.getId(), 900000, new DownloadCallback() {

                @Override
                public void onStarted(BaseDownloadTask task) {
                    // Hands this callback and the started task to TaskDispatcher.
                    TaskDispatcher.dispatchStarted(this, task);
                }

                @Override
                public void onProgress(int progress) {

                    if (!isAttached()) {
                        return;
                    }

                    if (callbackDispatcher == null) {
                        return;
                    }
                    // Progress is routed to the tab at pageIndex and to the item with this id.
                    callbackDispatcher.updateProgress(pageIndex, effectParams.getId(), progress);

                }

                @Override
                public void onCompleted(BaseDownloadTask task) {
                    if (!isAttached()) {
                        return;
                    }

                    if (callbackDispatcher == null) {
                        return;
                    }
                    // Apply the item right away if it is still the one the user last picked
                    if (effectParams.getId().equals(selectedId)) {
                        selectedId = "";
                        effectParams.setFilePath(task.getTargetFilePath());
                        reportApply(pageIndex, storeId, effectParams);
                    }
                    // Runs for every finished download, applied or not, so the tab can mark the
                    // item as downloaded.
                    callbackDispatcher.onFileReady(pageIndex, effectParams.getId(), task.getTargetFilePath());
                }

                @Override
                public void onFailed(BaseDownloadTask task) {

                    String path = task.getTargetFilePath();

                    if (!isAttached()) {
                        return;
                    }

                    if (callbackDispatcher == null) {
                        return;
                    }
                    // Passes the failed task to the tab so it can show the error for this item.
                    callbackDispatcher.onError(pageIndex, effectParams.getId(), task);

                }
            });
        }

        @Override
        public void onPageRequest(int category, int pageIndex) {
            // Called by a tab when it needs another page; the result comes back through
            // notifyPageResult or handleError.
            requestPage(category, pageIndex);
        }

    }

    public final void loadStickers() {
        exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        // Only the category list is fetched here; the items of each category come later through
        // requestPage.
        MaterialLoader.INSTANCE.loadFirst(context, 4, new MaterialRequest.Callback<List<SolidCategoryInfo>>() {

            @Override
            public void onSuccess(List<SolidCategoryInfo> categoryInfos, boolean hasMore) {
                if (!isAttached()) {
                    return;
                }

                // renderTabs checks attachment itself as well, so it also returns safely when
                // called by other code.
                renderTabs(categoryInfos, hasMore);
            }

            @Override
            public void onError(ResultCode errorCode) {
                if (!isAttached()) {
                    return;
                }

                // This failure covers the whole panel, so the full-panel ExceptionLayout state is
                // used and no tabs are built.
                switch (errorCode) {
                    case CODE_NO_NETWORK:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.NO_NET);
                        break;

                    case CODE_UN_KNOW:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_REQUEST_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_RESPONSE_SERVICE_ERROR:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
                        break;

                    case CODE_DATA_NULL:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY);
                        break;

                    default:
                        exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
                }
            }
        });
    }
}
