/*
 * Runs the page shown after an image is saved: a RecyclerView list fed by CompletePagePresenter, a
 * title bar, a back-to-top button and an in-page toast. onCreate creates the presenter, hands it
 * the intent extras, builds the adapter and click wiring in initAdapter, then starts the
 * presenter. Results come back through the overridden callbacks such as onFeedLoaded,
 * onLoadMoreFinished, onFeedItemChanged and onDeleteResult, which update the adapter and views.
 * Lifecycle events are forwarded to the presenter, and onDestroy releases it and deletes the
 * cached bitmap file. In FEED mode a scroll listener drives the back-to-top animations and reports
 * each visible material once through shownIds.
 */
package sugar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.filter.camera.lite.R;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.paging.BaseActivity;
import app.paging.BaseListAdapter;
import app.paging.PagingAdapter;
import app.paging.LoadState;
import app.media.util.DisplayUtil;
import app.config7.RemoteConfig;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.link.route.deeplink.feed.material.MaterialTypeMapper;
import app.core.lib.module.save.CaptureMode;
import app.core.lib.module.save.Dialog;
import app.core.base.feed.template.adapter.ProgressRequestBody;
import app.ad.dialog.ShotAdDialog;
import com.filter.camera.lite.complete.presenter.impl.CompletePagePresenter;
import sugar.FilterListener;
import app.market.score.listener.LogView;
import app.stats.events.StatEventsKt;
import app.camera.util.MediaFileUtils;
import app.util.ToastUtil;
import app.ui.model.DownloadRecord;
import app.deeplink3.LinkLauncher;
import app.gallery.ui.picker.select.Picture;
import app3.gallery.core.album.selector.PreviewOptions;
import app.model.material.MaterialBean;

public final class WatermarkSaveActivity extends BaseActivity
        implements FilterListener {

    /**
     * Most recent hide animation of the back-to-top button; the show and hide methods check each
     * other's set so a running hide is not restarted and a running show is cancelled before a hide
     * begins.
     */
    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;
    /**
     * The list adapter; null until initAdapter runs and again after onDestroy, so every callback
     * null-checks it before use.
     */
    public ProgressRequestBody adapter;
    public Dialog watermarkDialog;
    /**
     * Never null: readIntentExtras replaces a missing "image_path" extra with an empty string.
     */
    public String imagePath = "";
    /**
     * Deleted in onDestroy unless blank, so the empty default skips the delete.
     */
    public String bitmapCachePath = "";
    /**
     * Null when the intent carries no "extra_statistic"; onCreate then sends no saved event.
     */
    public DownloadRecord statistic;
    /**
     * Reused scratch array passed to the StaggeredGridLayoutManager visible-position queries,
     * which fill one slot per span.
     */
    public int[] positions = new int[2];
    /**
     * topicIds already reported by logVisibleItems; it is never cleared here, so each topicId is
     * logged at most once per activity instance, even if two materials share it.
     */
    public HashSet<Long> shownIds = new HashSet<>();
    public CompletePagePresenter presenter;
    /**
     * Loaded on first use by showToast, with bounds set to a 17dp square, then reused.
     */
    public Drawable failIcon;
    public Drawable successIcon;

    @Override
    public int getLayoutResId() {
        return cn.selvorix.R.layout.ac;
    }

    /**
     * Static so showToast can post it as a delayed runnable. Every showToast call posts its own
     * hide, so a second toast shown within three seconds is hidden by the first call's runnable.
     */
    public static final void hideToast(WatermarkSaveActivity activity) {
        ((TextView) activity.findViewById(R.id.tv_toast)).setVisibility(View.GONE);
    }

    /**
     * Logs a "back" click, then shows watermarkDialog only when shouldShow() returns TRUE. A null
     * dialog or a null or false answer exits to home through exitPage.
     */
    public static final void onMenuClick(WatermarkSaveActivity
                activity, View view) {
        CompletePagePresenter presenterRef = activity.presenter;
        if (presenterRef != null) {
            LogView.DefaultImpls.sendLogClick$default(presenterRef, "back", null, 2, null);
        }
        if (Intrinsics.areEqual(activity.watermarkDialog != null
                        ? activity.watermarkDialog.shouldShow() : null, Boolean.TRUE)) {
            Dialog dlg = activity.watermarkDialog;
            if (dlg != null) {
                dlg.show(activity, "");
            }
        } else {
            activity.exitPage();
        }
    }

    /**
     * Does nothing unless external storage is mounted.
     */
    public static final void onBackToTopClick(WatermarkSaveActivity
                activity, View view) {
        if (!MediaFileUtils.isExternalStorageMounted()) {
            return;
        }
        activity.scrollToTop();
    }

    /**
     * Logs "open" and asks the presenter for the image path. If the presenter or the path is null
     * it returns; otherwise it opens the album preview with a one-item list holding that path,
     * mode 3 and page source "saved_page".
     */
    public static final void onOpenImageClick(WatermarkSaveActivity
                activity, View view) {
        String path = null;
        CompletePagePresenter presenterRef = activity.presenter;
        if (presenterRef != null) {
            LogView.DefaultImpls.sendLogClick$default(presenterRef, "open", null, 2, null);
        }
        CompletePagePresenter presenterRef2 = activity.presenter;
        if (presenterRef2 != null) {
            path = LogView.DefaultImpls.getImagePath$default(presenterRef2, false, 1, null);
        }
        if (path == null) {
            return;
        }
        PreviewOptions.Builder builder = new PreviewOptions.Builder();
        builder.setMode(3);
        builder.setPageSource("saved_page");
        builder.setContext(activity);
        Picture picture = new Picture(activity);
        picture.setPath(path);
        builder.setList(CollectionsKt.listOf(picture));
        AlbumPreviewActivity.start(builder.build());
    }

    /**
     * Routes through onBackPressed rather than finish, so the loading-cancel and dialog checks
     * there still apply.
     */
    public static final void onReturnClick(WatermarkSaveActivity
                activity, View view) {
        CompletePagePresenter presenterRef = activity.presenter;
        if (presenterRef != null) {
            LogView.DefaultImpls.sendLogClick$default(presenterRef, "return(hp)", null, 2, null);
        }
        activity.onBackPressed();
    }

    @Override
    public void finish() {
        // overridePendingTransition must come after super.finish() to replace the exit animation.
        super.finish();
        overridePendingTransition(
                0, cn.selvorix.R.anim.p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1021 returning RESULT_OK rebinds row 0 with the "subscribe" payload;
        // every other result is ignored.
        if (requestCode == 1021
                && resultCode == RESULT_OK) {
            ProgressRequestBody adapterRef = adapter;
            if (adapterRef != null) {
                adapterRef.notifyItemChanged(0, "subscribe");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress view is loading, back only hides it and cancels the rewarded ad, and
        // the press is consumed without leaving the page.
        if (((LoadingProgressView) findViewById(
                        R.id.circle_progress_bar)).isLoading()) {
            ((LoadingProgressView) findViewById(
                     R.id.circle_progress_bar)).hide();
            CompletePagePresenter presenterRef2 = presenter;
            if (presenterRef2 != null) {
                presenterRef2.cancelRewardedAd(
                        "PickU2_ResSave_Rewarded");
            }
            return;
        }
        if (!isTaskRoot()) {
            overridePendingTransition(
                    cn.selvorix.R.anim.o, cn.selvorix.R.anim.p);
        }
        // Removes watermark.png from the image cache directory on every back that gets past the
        // loading check, whether or not the dialog is then shown.
        LinkLauncher.deleteFile(this,
                MediaFileUtils.getImageCacheDirPath(this) + File.separator + "watermark.png");
        Dialog dlg = watermarkDialog;
        // Same rule as onMenuClick: a TRUE shouldShow() opens the dialog and keeps the page;
        // anything else falls through to the normal back handling.
        if (Intrinsics.areEqual(dlg != null
                        ? dlg.shouldShow() : null, Boolean.TRUE)) {
            Dialog dlg2 = watermarkDialog;
            if (dlg2 != null) {
                dlg2.show(this, "");
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the enter transition applies to this launch.
        overridePendingTransition(
                 cn.selvorix.R.anim.aj, cn.selvorix.R.anim.al);
        super.onCreate(savedInstanceState);
        CompletePagePresenter presenterRef = new CompletePagePresenter();
        attachPresenter(presenterRef);
        // The presenter must be assigned before readIntentExtras and initAdapter, because both
        // skip their presenter work when it is null and initAdapter returns without building
        // anything.
        presenter = presenterRef;
        readIntentExtras();
        initAdapter();
        CompletePagePresenter p = presenter;
        if (p != null) {
            // start runs after the adapter is attached, so results delivered to onFeedLoaded have
            // an adapter to fill instead of meeting the null checks.
            p.start();
        }
        if (statistic != null) {
            DownloadRecord stat = statistic;
            String fromId = stat.pageId;
            StatEventsKt.sendDetailEvent(
                    "content_saved", stat.id, fromId, stat.type, "saved_page", stat.source, stat.position, "saved", null, null, null, 768, null);
        }
    }

    @Override
    public void onDestroy() {
        // After release, the cached bitmap is deleted only when bitmapCachePath is not blank, so
        // an empty or whitespace path is skipped.
        super.onDestroy();
        CompletePagePresenter p = presenter;
        if (p != null) {
            p.release();
        }
        if (!StringsKt.isBlank(bitmapCachePath)) {
            LinkLauncher.deleteFile(this,
                    bitmapCachePath);
        }
        // Clearing these makes any late callback take its null branch instead of touching a
        // destroyed page.
        adapter = null;
        watermarkDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        CompletePagePresenter p = presenter;
        if (p != null) {
            p.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CompletePagePresenter p = presenter;
        if (p != null) {
            p.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CompletePagePresenter p = presenter;
        if (p != null) {
            p.onStop();
        }
    }

    @Override
    public String getScreenName() {
        return FilterListener.DefaultImpls.getScreenName(this);
    }

    /**
     * Returns without creating the dialog or adapter when there is no presenter. Otherwise the
     * adapter gets the presenter and an item-click callback, FEED mode adds paging listeners and
     * the scroll listener, and remote config chooses which save-state views are visible.
     */
    public final void initAdapter() {
        CompletePagePresenter p = presenter;
        if (p == null) {
            return;
        }
        watermarkDialog = new Dialog(this);

        // Kotlin one-argument function passed to the adapter; invoke unboxes the Number it
        // receives, forwards it to presenter.onItemClick and returns Unit.
        final class PageChangeCallback extends Lambda
                implements Function1 {

            public PageChangeCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object arg) {
                handle(((Number) arg).intValue());
                return Unit.INSTANCE;
            }

            public final void handle(int position) {
                CompletePagePresenter presenterRef = WatermarkSaveActivity.this.presenter;
                if (presenterRef != null) {
                    presenterRef.onItemClick(position);
                }
            }
        }

        ProgressRequestBody contentAdapter = new ProgressRequestBody(p, new PageChangeCallback());
        CompletePagePresenter p2 = presenter;
        // A null mode, which only happens when the presenter is null, is treated like any non-FEED
        // mode, so no paging is set up.
        CaptureMode mode = p2 != null ? p2.getMode() : null;
        if (mode == CaptureMode.FEED) {

            final class LoadMoreCallback extends Lambda
                    implements Function0 {

                public LoadMoreCallback() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    CompletePagePresenter presenterRef = WatermarkSaveActivity.this.presenter;
                    if (presenterRef != null) {
                        presenterRef.loadMore();
                    }
                }
            }

            // Load-more and retry both call presenter.loadMore, so a retry requests the next page
            // again.
            contentAdapter.setOnLoadMoreListener(new LoadMoreCallback());
            contentAdapter.setEnabled(true);

            final class RetryCallback extends Lambda
                    implements Function0 {

                public RetryCallback() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    CompletePagePresenter presenterRef = WatermarkSaveActivity.this.presenter;
                    if (presenterRef != null) {
                        presenterRef.loadMore();
                    }
                }
            }

            contentAdapter.setOnRetryListener(new RetryCallback());
        }
        ((RecyclerView) findViewById(
                 R.id.rv_content)).setAdapter(contentAdapter);
        adapter = contentAdapter;
        CompletePagePresenter p3 = presenter;
        CaptureMode captureMode = p3 != null ? p3.getMode() : null;
        // The scroll listener, and with it the back-to-top button and visibility logging, exists
        // only in FEED mode.
        if (captureMode == CaptureMode.FEED) {
            ((RecyclerView) findViewById(
                     R.id.rv_content)).addOnScrollListener(new ContentScrollListener());
        }
        ((CommonTitleBar) findViewById(
                 R.id.title_bar)).setBackClickListener(v -> onReturnClick(this, v));
        ((CommonTitleBar) findViewById(
                 R.id.title_bar)).setMenuClickListener(v -> onMenuClick(this, v));
        ((ImageView) findViewById(
                 R.id.iv_back_to_above)).setOnClickListener(v -> onBackToTopClick(this, v));
        ((TextView) findViewById(
                 R.id.tv_open_image)).setOnClickListener(v -> onOpenImageClick(this, v));
        // All four save-state views are set explicitly in both branches, so each view's visibility
        // depends only on the flag.
        if (RemoteConfig.isNewSavePage()) {
            ((TextView) findViewById(
                     R.id.tv_save_state_old)).setVisibility(
                    View.GONE);
            findViewById(
                     R.id.view_save_bg).setVisibility(
                    View.VISIBLE);
            ((TextView) findViewById(
                    R.id.tv_save_state)).setVisibility(
                    View.VISIBLE);
            ((TextView) findViewById(
                     R.id.tv_open_image)).setVisibility(
                    View.VISIBLE);
        } else {
            ((TextView) findViewById(
                     R.id.tv_save_state_old)).setVisibility(
                    View.VISIBLE);
            findViewById(
                    R.id.view_save_bg).setVisibility(
                    View.GONE);
            ((TextView) findViewById(
                     R.id.tv_save_state)).setVisibility(
                    View.GONE);
            ((TextView) findViewById(
                     R.id.tv_open_image)).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Opens home and then finishes; the custom transition is applied only when this activity is
     * not the root of its task.
     */
    public final void exitPage() {
        if (!isTaskRoot()) {
            overridePendingTransition(
                    cn.selvorix.R.anim.o, cn.selvorix.R.anim.p);
        }
        LinkLauncher.openHome(this, true);
        finish();
    }

    /**
     * Shrinks the back-to-top button from its current scale to 0 over 480 ms. For example, a
     * button at scale 0.6 in the middle of a show has that show cancelled and shrinks from 0.6.
     */
    public final void hideBackToTopAnimated() {
        ImageView backBtn = (ImageView) findViewById(
                R.id.iv_back_to_above);
        float currentScale = backBtn.getScaleX();
        // Exact comparison works because the only values set directly here are exactly 0 and 1: 0
        // from scrollToTop and the animation end values.
        if (currentScale == 0.0f) {
            return;
        }
        AnimatorSet animatorSet = hideAnimator;
        boolean started = false;
        if (animatorSet != null) {
            started = animatorSet.isStarted();
        }
        if (Intrinsics.areEqual(started, Boolean.TRUE)) {
            return;
        }
        AnimatorSet showing = showAnimator;
        if (Intrinsics.areEqual(showing != null
                        ? Boolean.valueOf(showing.isStarted()) : null, Boolean.TRUE) &&
            (showing = showAnimator) != null) {
            showing.cancel();
        }
        float scaleX = ((ImageView) findViewById(
                 R.id.iv_back_to_above)).getScaleX();
        ObjectAnimator animX = ObjectAnimator.ofFloat(
                (ImageView) findViewById(
                         R.id.iv_back_to_above), "scaleX", new float[]{scaleX, 0.0f});
        float scaleY = ((ImageView) findViewById(
                 R.id.iv_back_to_above)).getScaleY();
        ObjectAnimator animY = ObjectAnimator.ofFloat(
                (ImageView) findViewById(
                         R.id.iv_back_to_above), "scaleY", new float[]{scaleY, 0.0f});
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.playTogether(new Animator[]{animX, animY});
        set.setDuration(480L);
        // The listener sets the button to GONE once the shrink ends, so the hidden button no
        // longer takes clicks.
        set.addListener(new HideBackToTopListener());
        set.start();
        hideAnimator = set;
    }

    @Override
    public void showLoading() {
        ((LoadingProgressView) findViewById(
                R.id.circle_progress_bar)).show();
    }

    @Override
    public void hideLoading() {
        ((LoadingProgressView) findViewById(
                R.id.circle_progress_bar)).hide();
    }

    /**
     * Makes the button visible before scaling it so the growth is drawn. Returns if it is already
     * at scale 1 or a show is running, cancels any running hide, then grows the button to 1 with
     * an overshoot. No end listener is added.
     */
    public final void showBackToTopAnimated() {
        ((ImageView) findViewById(
                 R.id.iv_back_to_above)).setVisibility(
                View.VISIBLE);
        ImageView backBtn = (ImageView) findViewById(
                R.id.iv_back_to_above);
        float currentScale = backBtn.getScaleX();
        if (currentScale == 1.0f) {
            return;
        }
        AnimatorSet animatorSet = showAnimator;
        boolean started = false;
        if (animatorSet != null) {
            started = animatorSet.isStarted();
        }
        if (Intrinsics.areEqual(started, Boolean.TRUE)) {
            return;
        }
        AnimatorSet hiding = hideAnimator;
        if (Intrinsics.areEqual(hiding != null
                        ? Boolean.valueOf(hiding.isStarted()) : null, Boolean.TRUE) &&
            (hiding = hideAnimator) != null) {
            hiding.cancel();
        }
        float scaleX = ((ImageView) findViewById(
                 R.id.iv_back_to_above)).getScaleX();
        ObjectAnimator targetX = ObjectAnimator.ofFloat(
                (ImageView) findViewById(
                         R.id.iv_back_to_above), "scaleX", new float[]{scaleX, 1.0f});
        float scaleY = ((ImageView) findViewById(
                 R.id.iv_back_to_above)).getScaleY();
        ObjectAnimator targetY = ObjectAnimator.ofFloat(
                (ImageView) findViewById(
                         R.id.iv_back_to_above), "scaleY", new float[]{scaleY, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(new Animator[]{targetX, targetY});
        set.setDuration(480L);
        set.start();
        showAnimator = set;
    }

    /**
     * Missing string extras become empty strings so later isBlank checks and the presenter never
     * receive null. The statistic may stay null. Runs before initAdapter, so the presenter has its
     * paths before the adapter is built.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        String pathPicture = intent.getStringExtra(
                "image_path");
        if (pathPicture == null) {
            pathPicture = "";
        }
        imagePath = pathPicture;
        String capturePicture = intent.getStringExtra(
                "no_market_original_bitmap_cache_file_path");
        if (capturePicture == null) {
            capturePicture = "";
        }
        bitmapCachePath = capturePicture;
        statistic = (DownloadRecord) intent.getSerializableExtra(
                "extra_statistic");
        intent.getStringExtra("puzzle_type");
        intent.getIntExtra("picture_count", 0);
        CompletePagePresenter pr = presenter;
        if (pr != null) {
            pr.setStatistic(statistic);
        }
        CompletePagePresenter pr2 = presenter;
        if (pr2 != null) {
            pr2.setImagePaths(imagePath, bitmapCachePath);
        }
        // Only a true "extra_tag" calls setExtraTag; an absent or false extra leaves the presenter
        // unchanged.
        if (intent.getBooleanExtra("extra_tag", false)) {
            CompletePagePresenter pr3 = presenter;
            if (pr3 != null) {
                pr3.setExtraTag(true);
            }
        }
    }

    // Reports each material on screen once, skipping the first and last adapter rows.
    public final void logVisibleItems() {
        RecyclerView rv = (RecyclerView) findViewById(
                 R.id.rv_content);
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        StaggeredGridLayoutManager manager = (lm instanceof StaggeredGridLayoutManager)
                ? (StaggeredGridLayoutManager) lm : null;
        if (manager == null) {
            return;
        }
        // Uses the first span's first visible position and the second span's last visible position
        // as the range to scan.
        int first = manager.findFirstVisibleItemPositions(positions)[0];
        int last = manager.findLastVisibleItemPositions(positions)[1];
        ProgressRequestBody adapterRef = adapter;
        if (adapterRef == null) {
            return;
        }
        // The last adapter row is left out: with 10 items a reported last position of 9 becomes 8.
        // With a single item, last becomes -1 and the range check returns.
        int footerStart = adapterRef.getItemCount() - 1;
        if (last >= footerStart) {
            last = footerStart - 1;
        }
        if (first < 0 || first > last) {
            return;
        }
        for (int i = first; i <= last; i++) {
            FeedEntry bean = adapterRef.getData(i);
            Object ref = bean == null ? null : bean.getContent();
            // Rows whose content is not a MaterialBean, including null rows, are skipped without
            // being recorded.
            if (ref == null || !(ref instanceof MaterialBean)) {
                continue;
            }
            MaterialBean material = (MaterialBean) ref;
            if (shownIds.contains(material.topicId)) {
                continue;
            }
            String originId = String.valueOf(material.getId());
            String originType = String.valueOf(material.getType());
            String prdModule = MaterialTypeMapper.INSTANCE.toTypeName(material);
            // Reported positions are shifted down by one, so adapter row 3 is logged as "2".
            String prdId = String.valueOf(i - 1);
            StatEventsKt.logMaterialShow(originId, originType, "material",
                    prdModule, prdId, material.getTraceId(), "saved_page", material.getExtra());
            shownIds.add(material.topicId);
        }
    }

    /**
     * On success, shows the success toast and rebinds row 0 with the "remove" payload. On failure,
     * shows the error toast and leaves the list unchanged.
     */
    @Override
    public void onDeleteResult(boolean success) {
        if (success) {
            showToast(getString(cn.selvorix.R.string.a91), false);
            ProgressRequestBody adapterRef = adapter;
            if (adapterRef != null) {
                adapterRef.notifyItemChanged(0, "remove");
            }
        } else {
            showToast(getString(cn.selvorix.R.string.qs), true);
        }
    }

    @Override
    public void onLoadMoreFinished(Boolean success, String errorMessage) {
        // Null success means an error: only a non-blank message sets NET_ERROR and shows a system
        // toast. A null or blank message changes nothing. TRUE maps to COMPLETE and FALSE to
        // NO_DATA.
        if (success == null) {
            boolean emptyMessage = errorMessage == null ? true : StringsKt.isBlank(errorMessage);
            if (!emptyMessage) {
                PagingAdapter<FeedEntry> adapter = this.adapter;
                if (adapter != null) {
                    adapter.setLoadState(LoadState.NET_ERROR);
                }
                ToastUtil.show(this,
                        errorMessage);
            }
        } else if (Intrinsics.areEqual(success, Boolean.TRUE)) {
            PagingAdapter<FeedEntry> adapter = this.adapter;
            if (adapter != null) {
                adapter.setLoadState(LoadState.COMPLETE);
            }
        } else if (Intrinsics.areEqual(success, Boolean.FALSE)) {
            PagingAdapter<FeedEntry> adapter = this.adapter;
            if (adapter != null) {
                adapter.setLoadState(LoadState.NO_DATA);
            }
        }
    }

    @Override
    public void onFeedLoaded(List<FeedEntry> feeds,
            boolean refresh) {
        // A refresh replaces the whole list. logVisibleItems is posted so it runs after the new
        // rows are laid out, when visible positions are valid. Appended pages are logged later,
        // when scrolling goes idle.
        if (refresh) {
            ProgressRequestBody adapterRef = adapter;
            if (adapterRef != null) {
                adapterRef.updateData(feeds);
            }
            ViewGroup rv = (RecyclerView) findViewById(
                     R.id.rv_content);
            if (rv != null) {
                rv.post(() -> logVisibleItems());
            }
        } else {
            BaseListAdapter adapterRef = adapter;
            if (adapterRef != null) {
                ((ProgressRequestBody) adapterRef).addData(feeds);
            }
        }
    }

    /**
     * Picks the lazily cached success or error icon, sets it as the left drawable, fades the toast
     * in over 800 ms and posts a hide after 3000 ms. checkNotNull throws if the drawable could not
     * be loaded.
     */
    @Override
    public void showToast(String text, boolean isError) {
        Drawable icon;
        if (isError) {
            if (failIcon == null) {
                failIcon = ContextCompat.getDrawable(
                        this, cn.selvorix.R.drawable.akt);
                int size = DisplayUtil.dp2px(this, 17.0f);
                Drawable drawable = failIcon;
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                }
            }
            icon = failIcon;
            Intrinsics.checkNotNull(icon);
        } else {
            if (successIcon == null) {
                successIcon = ContextCompat.getDrawable(
                        this, cn.selvorix.R.drawable.aks);
                int size = DisplayUtil.dp2px(this, 17.0f);
                Drawable drawable = successIcon;
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                }
            }
            icon = successIcon;
            Intrinsics.checkNotNull(icon);
        }
        TextView toastView = (TextView) findViewById(
                 R.id.tv_toast);
        // setCompoundDrawables draws with the drawable's own bounds, which is why both icons get
        // explicit 17dp bounds when they are loaded.
        toastView.setCompoundDrawables(icon, null, null, null);
        ((TextView) findViewById(
                R.id.tv_toast)).setText(text);
        ((TextView) findViewById(
                 R.id.tv_toast)).setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat((TextView) findViewById(
                R.id.tv_toast), "alpha", new float[]{0.0f, 1.0f});
        fade.setDuration(800L);
        fade.start();
        ((TextView) findViewById(
                R.id.tv_toast)).postDelayed(
                () -> hideToast(this), 3000L);
    }

    /**
     * Collapses the button to scale 0 and GONE at once rather than animating, then smooth-scrolls
     * the list to row 0.
     */
    public final void scrollToTop() {
        ImageView backBtn = (ImageView) findViewById(
                R.id.iv_back_to_above);
        backBtn.setScaleX(0.0f);
        backBtn.setScaleY(0.0f);
        backBtn.setVisibility(View.GONE);
        ((RecyclerView) findViewById(
                 R.id.rv_content)).smoothScrollToPosition(0);
    }

    @Override
    public void onFeedItemChanged(FeedEntry feed, int position, int payload) {
        ProgressRequestBody adapterRef = adapter;
        if (adapterRef == null) {
            return;
        }
        // Accepts positions from 0 to count-1: with 5 items, position 4 is applied and position 5
        // is ignored, as are negative positions.
        int footer = adapterRef.getItemCount() - 1;
        if (position < 0 || position > footer) {
            return;
        }
        // Payload 1 inserts the entry through addItem; any other payload goes through
        // insertOrReplace.
        if (payload == 1) {
            adapterRef.addItem(feed, position);
        } else {
            adapterRef.insertOrReplace(feed, position);
        }
    }

    /**
     * Builds a new dialog on every call. Its watch-video action requests the rewarded ad under the
     * same placement name that onBackPressed cancels, and its subscribe action opens the
     * subscription flow. The local variable shadows the watermarkDialog field, which is left
     * unchanged.
     */
    @Override
    public void showRemoveWatermarkDialog() {
        ShotAdDialog watermarkDialog = new ShotAdDialog();

        final class RemoveCallback extends Lambda
                implements Function0 {

            public RemoveCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                CompletePagePresenter presenterRef = WatermarkSaveActivity.this.presenter;
                if (presenterRef != null) {
                    presenterRef.showRewardedAd(
                            "PickU2_ResSave_Rewarded");
                }
            }
        }

        watermarkDialog.setWatchVideoAction(new RemoveCallback());

        final class RemoveConfirmCallback extends Lambda
                implements Function0 {

            public RemoveConfirmCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                CompletePagePresenter presenterRef = WatermarkSaveActivity.this.presenter;
                if (presenterRef != null) {
                    presenterRef.openSubscribe();
                }
            }
        }

        watermarkDialog.setSubscribeAction(new RemoveConfirmCallback());
        // Shown through the fragment manager under the "removeWaterMark" tag.
        watermarkDialog.show(getSupportFragmentManager(), "removeWaterMark");
    }

    @Override
    public RecyclerView getContentRecyclerView() {
        return (RecyclerView) findViewById(
                 R.id.rv_content);
    }

    @Override
    public void onDetachView() {
        FilterListener.DefaultImpls.onDetachView(this);
    }

    public final class HideBackToTopListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ((ImageView) findViewById(
                     R.id.iv_back_to_above)).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Attached only in FEED mode. It toggles the back-to-top button on each scroll and logs
     * visible materials when scrolling stops.
     */
    private final class ContentScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            StaggeredGridLayoutManager layoutManagerRef;
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof StaggeredGridLayoutManager) {
                layoutManagerRef = (StaggeredGridLayoutManager) lm;
            } else {
                layoutManagerRef = null;
            }
            if (layoutManagerRef == null) {
                return;
            }
            int[] positionsVisible = layoutManagerRef.findFirstVisibleItemPositions(
                    WatermarkSaveActivity.this.positions);
            // Shows the button once the first span's first visible position is past 5: position 6
            // shows it, while 5 or less hides it. Repeated calls during a scroll return early
            // through the scale and running-animation checks.
            if (positionsVisible[0] > 5) {
                WatermarkSaveActivity.this.showBackToTopAnimated();
            } else {
                WatermarkSaveActivity.this.hideBackToTopAnimated();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Logs visible materials only when scrolling settles, not on every frame, and shownIds
            // keeps repeated stops from logging the same topic twice.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                WatermarkSaveActivity.this.logVisibleItems();
            }
        }
    }
}
