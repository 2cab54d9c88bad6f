/*
 * Runs the result page shown after an image is saved. onCreate reads the two file paths and an
 * optional statistic record from the launching Intent, creates a LoadingViewImpl, builds a
 * TemplateFeedAdapter for the recycler, then starts loading through the loading view. The loading
 * view and adapter report back through the overridden callbacks, which toggle the progress bar,
 * toast view and error view and set the feed's load state. User actions either log a "saved_page"
 * stat event and delegate to the loading view, or launch a deep link and finish. The event bus
 * subscription and the adapter listeners live from onCreate until onDestroy.
 */
package sugar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.model.DownloadRecord;
import app.common.module.promo.AdEventDispatcher;
import app.paging.BaseActivity;
import app.paging.LoadState;
import app.core.module.feature.complete.adapter.ApiException;
import app.feed.template.adapter.TemplateFeedAdapter;
import app.core.module.feature.complete.view.EditRendererBean;
import app.ad.dialog.CompletePreviewDialog;
import app.ad.dialog.ShotAdDialog;
import app.market.score.listener.LoadingView;
import app.core.module.feature.complete.presenter.impl.LoadingViewImpl;
import app.config7.RemoteConfig;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.deeplink3.LinkLauncher;
import app.picker.result.ShareIntentHelper;
import app.stats.events.StatEventsKt;
import app.common.lib.base.event.AdContainer;
import app.core.module.feature.util.Album;
import app.camera.util.EventBus;
import app.util.ToastUtil;

public final class SavedPageActivity extends BaseActivity implements EditRendererBean, ApiException, EventBus.ActionEvent {

    /**
     * Holds the "image_path" extra, or "" when it is missing, so the comparisons and share logic
     * below never see null.
     */
    public String imagePath = "";
    /**
     * Holds the cache-file extra, or "" when it is missing; it is pushed into the adapter through
     * setCachePath and shared instead of imagePath when the adapter has a selection.
     */
    public String cachePath = "";
    /**
     * Null when the launching Intent carries no "extra_statistic", which is why every stat call
     * reads each field behind its own null check.
     */
    public DownloadRecord statistic;
    /**
     * Set in setupViews and null before then, so every callback checks it first.
     */
    public TemplateFeedAdapter templateAdapter;
    public LoadingView loadingView;

    @Override
    public int getLayoutResId() {
        return cn.selvorix.R.layout.ab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and unregistered in onDestroy, so MediaEvents can reach this page for
        // its whole lifetime.
        EventBus.register(this);
        readIntent();
        LoadingView loadingView = new LoadingViewImpl();
        attachLoadingView(loadingView);
        // Stored only after attachLoadingView has been called; reportLoading below reads this
        // field and does nothing while it is null.
        this.loadingView = loadingView;
        // Must run before reportLoading, so that load callbacks that write into templateAdapter
        // find it already built.
        setupViews();
        // Must come after readIntent, because it passes imagePath, cachePath and statistic to the
        // loading view.
        reportLoading();
        StatEventsKt.sendOpenEvent("saved_page", statistic != null ? statistic.pageId : null,
                statistic != null ? statistic.doneBytes : null, null,
                statistic != null ? statistic.channel : null, null,
                null, null, statistic != null ? statistic.source : null,
                null, null, 1768, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Clearing the listener and both actions removes the adapter's references to this activity
        // and to its inner action objects.
        TemplateFeedAdapter adapter = templateAdapter;
        if (adapter != null) {
            adapter.setListener((ApiException) null);
            adapter.setOnRefresh(null);
            adapter.setOnReload(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBus.MediaEvent<?> bidResult) {
        // A null event or an event with a null type is ignored.
        Integer type = bidResult == null ? null : bidResult.getType();
        if (type == null) return;
        // Only type 6 is handled: the adapter is given cachePath again and the loading view
        // retries. These are the same two steps as the enabled branch of onShareImage.
        if (type == 6) {
            TemplateFeedAdapter adapter = templateAdapter;
            if (adapter != null) {
                adapter.setCachePath(cachePath);
            }
            LoadingView loadingView = this.loadingView;
            if (loadingView != null) {
                loadingView.retry();
            }
        }
    }

    @Override
    public void showRefreshing() {
        TemplateFeedAdapter adapter = templateAdapter;
        if (adapter != null) {
            adapter.setCachePath(cachePath);
        }
    }

    @Override
    public void showLoading() {
        LoadingProgressView progressBar = findViewById(R.id.circle_co_progress_bar);
        if (progressBar != null) progressBar.show();
    }

    @Override
    public void hideLoading() {
        LoadingProgressView progressBar = findViewById(R.id.circle_co_progress_bar);
        if (progressBar != null) progressBar.hide();
    }

    @Override
    public void pauseRequests() {
        // isAlive keeps view changes from running once the activity is finishing or destroyed.
        if (!isAlive()) return;
        TextView toastView = findViewById(R.id.tv_toast);
        if (toastView != null) toastView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToast() {
        if (!isAlive()) return;
        TextView toastView = findViewById(R.id.tv_toast);
        if (toastView != null) toastView.setVisibility(View.GONE);
    }

    @Override
    public void onHostHidden() {
        FrameLayout errorView = findViewById(R.id.iv_error_loading);
        if (errorView != null) errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadResult(Boolean status, String message) {
        if (!isAlive()) return;
        FrameLayout errorView = findViewById(R.id.iv_error_loading);
        // The error view is hidden only when status is exactly TRUE; both null and FALSE show it.
        if (errorView != null) errorView.setVisibility(Boolean.TRUE.equals(status) ? View.GONE : View.VISIBLE);

        // A non-blank message takes priority over status. For example, status TRUE with message
        // "x" hides the error view, shows the a1b toast and returns without scrolling.
        boolean hasMessage = message != null && !StringsKt.isBlank(message);
        if (hasMessage) {
            ToastUtil.show(this, getString(cn.selvorix.R.string.a1b));
            return;
        }
        // FALSE with no message shows the o4 toast and keeps the list position; only TRUE or null
        // with a blank message reaches the scroll to the top.
        if (Boolean.FALSE.equals(status)) {
            ToastUtil.show(this, getString(cn.selvorix.R.string.o4));
            return;
        }
        // scroll to top
        RecyclerView recycler = findViewById(R.id.rv_template_feed);
        if (recycler != null) recycler.scrollToPosition(0);
    }

    @Override
    public void onLoadError(String message) {
        FrameLayout errorView = findViewById(R.id.iv_error_loading);
        if (errorView != null) errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadState(Boolean status, String message) {
        if (!isAlive()) return;
        FrameLayout errorView = findViewById(R.id.iv_error_loading);
        // Unlike onLoadResult, this callback always hides the error view, whatever the status.
        if (errorView != null) errorView.setVisibility(View.GONE);

        // A null status changes the feed only when the message is non-blank: the state becomes
        // NET_ERROR and the raw message is shown as a toast. A null status with a blank message
        // leaves the load state unchanged.
        if (status == null) {
            if (message != null && !StringsKt.isBlank(message)) {
                if (templateAdapter != null) templateAdapter.setLoadState(LoadState.NET_ERROR);
                if (!(message == null || message.length() == 0)) ToastUtil.show(this, message);
            }
        } else if (Boolean.TRUE.equals(status)) {
            if (templateAdapter != null) templateAdapter.setLoadState(LoadState.COMPLETE);
        } else if (Boolean.FALSE.equals(status)) {
            if (templateAdapter != null) templateAdapter.setLoadState(LoadState.NO_DATA);
        }
    }

    @Override
    public void onTemplatesLoaded(List<FeedEntry> list, boolean isFirstPage) {
        if (!isAlive()) return;
        if (templateAdapter != null) {
            // The loading flag is true exactly when both paths are equal; for example, it is true
            // when neither path extra was supplied and both are "".
            templateAdapter.setLoading(Intrinsics.areEqual(imagePath, cachePath));
        }
        if (templateAdapter != null) templateAdapter.addItems(list, isFirstPage);
    }

    @Override
    public void onTemplateClick(String id) {
        // When Album.isAvailable() is false, the click is dropped silently, with no stat event and
        // no template selection.
        if (!Album.isAvailable()) return;
        StatEventsKt.sendEvent("saved_page", statistic != null ? statistic.pageId : null, "template",
                statistic != null ? statistic.doneBytes : null, null, null,
                null, id, null, "free", null,
                null, null, null, null, null, null, 130352, null);
        LoadingView lv = loadingView;
        if (lv != null) lv.selectTemplate(id);
    }

    @Override
    public void onFunctionSelected(String functionType) {
        // Each navigation handler launches a deep link tagged "saved_page" as both arguments and
        // then finishes, so this page is removed from the back stack.
        LinkLauncher.launch(this, "xapplink://cn.selvorix/function_play?function=" + functionType + "&type=camera", "saved_page", "saved_page");
        finish();
    }

    @Override
    public void onAgainClick() {
        if (!Album.isAvailable()) return;
        StatEventsKt.sendEvent("saved_page", statistic != null ? statistic.pageId : null, "again",
                statistic != null ? statistic.doneBytes : null, null, null,
                null, statistic != null ? statistic.channel : null, null, "free", null,
                null, null, null, null, null, null, 130352, null);
        LoadingView lv = loadingView;
        if (lv != null) lv.regenerate();
    }

    @Override
    public void onTakePhotoClick() {
        // A remote config flag chooses which of the two take-photo links is opened.
        boolean takePhotoV2 = RemoteConfig.isTakePhotoV2();
        LinkLauncher.launch(this, takePhotoV2 ? "xapplink://cn.selvorix/takephoto_v2" : "xapplink://cn.selvorix/takephoto", "saved_page", "saved_page");
        finish();
    }

    @Override
    public void onSelectPhoto() {
        LinkLauncher.launch(this, "xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1&toWhere=" + AdContainer.INSTANCE.getUrlSuffix(), "saved_page", "saved_page");
        finish();
    }

    @Override
    public void onCollageClick() {
        LinkLauncher.launch(this, "xapplink://cn.selvorix/collage", "saved_page", "saved_page");
        finish();
    }

    @Override
    public void onMakeHeader(boolean includeFrame) {
        // The boolean is encoded as "1" or "0" in the isMakeHeader query value.
        String value = includeFrame ? "1" : "0";
        String link = "xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=21&isMakeHeader=" + value;
        LinkLauncher.launch(this, link, "saved_page", "saved_page");
        finish();
    }

    @Override
    public void onPageSelected(int page) {
        // no-op
    }

    @Override
    public void onDelete(String path) {
        if (!Album.isAvailable()) return;
        // Logs a "zoom" event, then opens a CompletePreviewDialog that gets the path under the
        // "image_path" argument and uses the dialog class name as its fragment tag.
        StatEventsKt.sendEvent("saved_page", statistic != null ? statistic.pageId : null, "zoom",
                statistic != null ? statistic.doneBytes : null, null, null,
                null, statistic != null ? statistic.channel : null, null, "free", null,
                null, null, null, null, null, null, 130352, null);
        CompletePreviewDialog dialog = new CompletePreviewDialog();
        Bundle args = BundleKt.bundleOf(TuplesKt.to("image_path", path));
        dialog.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        dialog.show(fm, CompletePreviewDialog.class.getName());
    }

    @Override
    public void onShareImage(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!Album.isAvailable()) return;

        StatEventsKt.sendEvent("saved_page", statistic != null ? statistic.pageId : null, "share",
                statistic != null ? statistic.doneBytes : null, null, null,
                null, statistic != null ? statistic.channel : null, null, "free", null,
                "more", null, null, null, null, null, 128304, null);

        // When the remote flag is off, a ShotAdDialog is shown: its subscribe action calls
        // removeWatermark and its watch-video action dispatches an ad event. When the flag is on,
        // the page re-applies cachePath and retries, as for a type 6 event.
        if (!RemoteConfig.isEnabled()) {
            ShotAdDialog dialog = new ShotAdDialog();
            dialog.setSubscribeAction(new PositiveAction());
            dialog.setWatchVideoAction(new NegativeAction());
            dialog.show(getSupportFragmentManager(), "removeWaterMark");
        } else {
            TemplateFeedAdapter adapter = templateAdapter;
            if (adapter != null) {
                adapter.setCachePath(cachePath);
            }
            LoadingView lv = loadingView;
            if (lv != null) lv.retry();
        }
    }

    @Override
    public void onShareTarget(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        if (!Album.isAvailable()) return;

        StatEventsKt.sendEvent("saved_page", statistic != null ? statistic.pageId : null, "share",
                statistic != null ? statistic.doneBytes : null, null, null,
                null, statistic != null ? statistic.channel : null, null, "free", null,
                "more", null, null, null, null, null, 128304, null);

        TemplateFeedAdapter adapter = templateAdapter;
        // The path argument is only null-checked; the file comes from the fields instead.
        // cachePath is used when the adapter has a selection, and imagePath otherwise, including
        // when the adapter is null.
        boolean noMarket = adapter != null && adapter.hasSelection();

        String sharedPath = noMarket ? cachePath : imagePath;
        ShareIntentHelper.shareToTarget(this, null, null, null,
                kotlin.collections.CollectionsKt.listOf(sharedPath), false);
    }

    @Override
    public void onHomeClick() {
        // The transition override is applied only when other activities remain below this one in
        // the task.
        if (!isTaskRoot()) {
            overridePendingTransition(cn.selvorix.R.anim.o, cn.selvorix.R.anim.p);
        }
        // Home is opened before finish so the navigation starts while this activity still exists.
        LinkLauncher.openHome(this, false);
        finish();
    }

    public final void setupViews() {
        ImageView backBtn = findViewById(R.id.iv_complete_back);
        if (backBtn != null) backBtn.setOnClickListener(v -> onBackClick(this, v));

        ImageView menuBtn = findViewById(R.id.iv_complete_menu);
        if (menuBtn != null) menuBtn.setOnClickListener(v -> onMenuClick(this, v));

        ImageView shareBtn = findViewById(R.id.iv_complete_share);
        if (shareBtn != null) shareBtn.setOnClickListener(v -> onShareClick(this, v));

        // The adapter gets this activity as its listener plus the refresh and reload actions;
        // onDestroy clears all three.
        TemplateFeedAdapter adapter = new TemplateFeedAdapter();
        adapter.setListener(this);
        adapter.setOnRefresh(new RefreshAction());
        adapter.setOnReload(new ReloadAction());
        templateAdapter = adapter;

        RecyclerView recycler = findViewById(R.id.rv_complete_content);
        if (recycler != null) recycler.setAdapter(templateAdapter);
    }

    public final void readIntent() {
        // Missing string extras become "" rather than null, which keeps imagePath and cachePath
        // non-null.
        String ip = getIntent().getStringExtra("image_path");
        imagePath = ip == null ? "" : ip;
        String cp = getIntent().getStringExtra("no_market_original_bitmap_cache_file_path");
        cachePath = cp == null ? "" : cp;
        // The cast needs the extra to be absent or a DownloadRecord; any other Serializable stored
        // under this key throws ClassCastException.
        statistic = (DownloadRecord) getIntent().getSerializableExtra("extra_statistic");
        getIntent().getStringExtra("puzzle_type");
        getIntent().getIntExtra("picture_count", 0);
        Intent intent = getIntent();
        if (intent != null) intent.getIntExtra("extra_arg1", 0);
        Intent intent2 = getIntent();
        if (intent2 != null) intent2.getIntExtra("extra_arg2", 0);
    }

    public final boolean isAlive() {
        // True only while the activity is neither finishing nor destroyed; the callbacks use it to
        // skip view work after teardown begins.
        return !isFinishing() && !isDestroyed();
    }

    public final void reportLoading() {
        LoadingView lv = loadingView;
        if (lv != null) {
            // Hands both paths and the statistic to the loading view before load is called; when
            // the loading view is null, nothing is reported or loaded.
            lv.reportEvent(imagePath, cachePath, statistic);
            lv.load();
        }
    }

    // Click handlers
    private static void onBackClick(SavedPageActivity activity, View v) {
        // The handlers are static and take the activity explicitly; checkNotNullParameter throws
        // NullPointerException if it is null.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        StatEventsKt.sendEvent("saved_page", activity.statistic != null ? activity.statistic.pageId : null, "back",
                activity.statistic != null ? activity.statistic.doneBytes : null, null, null,
                null, activity.statistic != null ? activity.statistic.channel : null, null, "free", null,
                null, null, null, null, null, null, 130352, null);
        // The back event is logged before the default back handling runs, so it is recorded even
        // though the activity then closes.
        activity.onBackPressed();
    }

    private static void onShareClick(SavedPageActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Routes the share button through onShareTarget with an empty path. That works because
        // onShareTarget picks the file from the fields and only requires the argument to be
        // non-null.
        activity.onShareTarget("");
    }

    private static void onMenuClick(SavedPageActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Like the other tracked actions, the menu does nothing at all while Album.isAvailable()
        // is false.
        if (!Album.isAvailable()) return;
        StatEventsKt.sendEvent("saved_page", activity.statistic != null ? activity.statistic.pageId : null, "done",
                activity.statistic != null ? activity.statistic.doneBytes : null, null, null,
                null, activity.statistic != null ? activity.statistic.channel : null, null, "free", null,
                null, null, null, null, null, null, 130352, null);
        LoadingView lv = activity.loadingView;
        if (lv != null) lv.openMenu();
    }

    // Action helpers
    private final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
        /**
         * Arity 0 matches Function0, which takes no arguments.
         */
        RefreshAction() { super(0); }
        @Override
        public Unit invoke() { perform(); return Unit.INSTANCE; }
        private void perform() {
            LoadingView lv = loadingView;
            if (lv != null) lv.reload();
        }
    }

    /**
     * The adapter's reload action starts a plain load, the same call reportLoading makes at
     * startup.
     */
    private final class ReloadAction extends Lambda<Unit> implements Function0<Unit> {
        ReloadAction() { super(0); }
        @Override
        public Unit invoke() { perform(); return Unit.INSTANCE; }
        private void perform() {
            LoadingView lv = loadingView;
            if (lv != null) lv.load();
        }
    }

    /**
     * Used as the ShotAdDialog subscribe action; it asks the loading view to remove the watermark.
     */
    private final class PositiveAction extends Lambda<Unit> implements Function0<Unit> {
        PositiveAction() { super(0); }
        @Override
        public Unit invoke() { perform(); return Unit.INSTANCE; }
        private void perform() {
            LoadingView lv = loadingView;
            if (lv != null) lv.removeWatermark();
        }
    }

    /**
     * Used as the ShotAdDialog watch-video action; it passes this activity and the statistic page
     * id, or null when there is no record, to AdEventDispatcher.
     */
    private final class NegativeAction extends Lambda<Unit> implements Function0<Unit> {
        NegativeAction() { super(0); }
        @Override
        public Unit invoke() { perform(); return Unit.INSTANCE; }
        private void perform() {
            AdEventDispatcher.dispatch(SavedPageActivity.this, statistic != null ? statistic.pageId : null);
        }
    }
}
