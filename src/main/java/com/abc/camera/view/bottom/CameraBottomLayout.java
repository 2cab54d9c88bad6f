/*
 * A camera screen's bottom control bar: it inflates the shutter, back, camera switch, filter
 * button, confirm and tip controls, plus a horizontal filter list. The filter button toggles
 * between two animations. Showing the list shrinks the filter panel from maxHeight to minHeight,
 * then slides the list in from the right. Hiding it slides the list out, then grows the panel
 * back. Chosen filters go through selectFilter, which reports a filter to the CameraBottomListener
 * at once if it is usable, or first downloads it through FilterCache. setListener and
 * loadFilterList must run before the list, filter stepping or the shutter are used, because those
 * paths call the listener and filterAdapter without null checks. A separate indicate counter is
 * reported to the listener only when its value changes.
 */
package com.abc.camera.view.bottom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import lib.ui.core.io.FileIoUtils;

import app.download.task.DownloadCallback;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.image.BitmapUtils;
import app.common.core.helper.ToastUtil;
import app.common.core.util.FeatureGate;
import app.common.core.util.filter.model.FilterItem;
import app.common.core.util.prefs.AppConfig;
import app.common.core.util.stats.StatsEvents;
import app.camera.util.CameraConfig;
import app.common.core.util.tools.DrawableUtils;
import app.camera.util.TimeThrottle;
import app.media.util.DisplayUtil;
import app.net.core.DownloadInfo;
import app.ui.filter.adapter2.FilterAdapter;

public class CameraBottomLayout extends FrameLayout {
    /**
     * Shared by every instance; updateIndicate skips all tinting when the new value equals it, so
     * a fresh layout asked for the same value as an earlier one is not re-tinted.
     */
    public static int cachedIndicateIndex;
    public FilterAdapter filterAdapter;
    /**
     * Built once per instance from the application context; the back icon shows it while the
     * controls are INVISIBLE and switches back to a resource image when they are VISIBLE.
     */
    public final Drawable backDrawable = DrawableUtils.getDrawable(CameraApp.getGlobalContext(), R.drawable.a6b, R.color.ai);
    public ImageView backIcon;
    /**
     * Position in listsOfFilter of the highlighted filter; set from FilterCache's current filter
     * after loading, then moved by item clicks, nextFilter and prevFilter.
     */
    public int currentIndex = 0;
    public ValueAnimator expandAnimator;
    /**
     * Half the display width in pixels; it is both the distance the list slides and the divisor
     * that scales animation durations.
     */
    public int halfScreenWidth;
    /**
     * True while the filter panel is at, or animating toward, minHeight; collapse and expand each
     * run only when this flag changes.
     */
    public boolean isCollapsed;
    public boolean isGrowOldUi;
    public boolean listShown;
    public List<FilterItem> listsOfFilter;
    public CameraBottomListener listener;
    public View filterPanel;
    public View filterLayout;
    public View multiCameraIndicator;
    public View tvFilterIndicator;
    public RecyclerView recyclerView;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public ImageView shotIcon;
    public ValueAnimator shrinkAnimator;
    public View shutOrTakePic;
    public ImageView switchCamera;
    public View takePicContainer;
    public View tapToFocus;
    public TextView tvMainFilterTitle;
    public TextView tvMainFilterValue;
    /**
     * Starts at -1 so the first selectFilter call, even for index 0, counts as a new selection.
     */
    public int selectedIndex = -1;
    /**
     * Seeded from the camera mode on attach, raised by onPictureTaken and lowered, never below 0,
     * by onIndicatePrevious.
     */
    public int indicateCounter = 0;
    public final Context context;
    /**
     * Starts at -1 so the first setIndicateIndex(0) gets through; it is only updated when a
     * listener received the value, so a call made with no listener is not remembered.
     */
    public int lastState = -1;
    /**
     * Last index passed to selectFilter, stored even when that index was already selected.
     */
    public int indicateIndex;


    /**
     * getCameraState is compared with 3 and 4 by the indicate methods below; the other methods
     * receive filter choices, shutter taps, counter changes and back taps.
     */
    public interface CameraBottomListener {
        int getCameraState();

        void onFilterChosen(FilterModel filterModel);

        void onTakePicture();

        void onIndicateChanged(int i);

        void onBack();
    }


    /**
     * Views are inflated and bound here, so every view field is set before any public method can
     * run.
     */
    public CameraBottomLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    /**
     * Static accessors onto one instance's fields; the download callback in selectFilter reads the
     * indicate index, selected index and listener through them.
     */
    public static FilterAdapter getAdapter(CameraBottomLayout layout) {
        return layout.filterAdapter;
    }

    public static void callResetFilterState(CameraBottomLayout layout, int i) {
        layout.resetFilterState(i);
    }

    public static int getIndicateIndex(CameraBottomLayout layout) {
        return layout.indicateIndex;
    }

    public static CameraBottomListener getListener(CameraBottomLayout layout) {
        return layout.listener;
    }

    public static int getSelectedIndex(CameraBottomLayout layout) {
        return layout.selectedIndex;
    }

    public static RecyclerView getRecycler(CameraBottomLayout layout) {
        return layout.recyclerView;
    }


    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Seeds the counter from CameraConfig's current mode, but reports 0 to the listener; that
        // report only happens if setListener was already called.
        this.indicateCounter = CameraConfig.getInstance().getCurrentMode();
        setIndicateIndex(0);
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Hides the shutter and its container; with the flag set, a later
     * setVisibilityWithoutTakePicBtn(VISIBLE) shows the confirm button and tip instead of the
     * shutter.
     */
    public void setGrowOldUI(boolean z) {
        this.isGrowOldUi = z;
        this.shutOrTakePic.setVisibility(View.INVISIBLE);
        this.takePicContainer.setVisibility(View.INVISIBLE);

    }

    public void setListener(CameraBottomListener cameraBottomListener) {
        this.listener = cameraBottomListener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden indicator takes no space.
     */
    public void setMultiCameraIndicateShow(boolean z) {
        if (multiCameraIndicator != null) {
            multiCameraIndicator.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only VISIBLE and INVISIBLE are handled; GONE or any other value leaves every view as it is.
     */
    public void setVisibilityWithoutTakePicBtn(int i) {
        if (i == View.VISIBLE) {
            // The list is restored only if it was open, so a closed list stays GONE.
            if (isFilterListShown()) {
                this.recyclerView.setVisibility(View.VISIBLE);
            }
            filterLayout.setVisibility(View.VISIBLE);
            if (isGrowOldUi) {
                if (showConfirm) {
                    confirmButton.setVisibility(View.VISIBLE);
                }
                if (showTip) {
                    tipView.setVisibility(View.VISIBLE);
                    // The tip hides itself after 5000 ms, and only if its context is an Activity
                    // that is neither destroyed nor finishing.
                    tipView.postDelayed(() -> {
                        View view = tipView;
                        if (view != null && view.getContext() != null && (tipView.getContext() instanceof Activity)) {
                            Activity activity = (Activity) tipView.getContext();
                            if (!activity.isDestroyed() && !activity.isFinishing()) {
                                tipView.setVisibility(View.GONE);
                            }
                        }
                    }, 5000L);
                }
            } else {
                updateFilterTip(true);
                shutOrTakePic.setVisibility(View.VISIBLE);
                takePicContainer.setVisibility(View.VISIBLE);
            }
            backIcon.setImageResource(R.drawable.a55);
        } else if (i == View.INVISIBLE) {
            // With the list open only the list is hidden and filterLayout stays visible; with it
            // closed the whole filter layout is hidden.
            if (isFilterListShown()) {
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                filterLayout.setVisibility(View.INVISIBLE);
            }
            updateFilterTip(false);
            shutOrTakePic.setVisibility(View.INVISIBLE);
            takePicContainer.setVisibility(View.INVISIBLE);
            backIcon.setImageDrawable(backDrawable);
        }
    }

    public boolean showConfirm = false;
    public boolean showTip = false;
    public ConfirmCallback confirmCallback;
    public TipClickCallback tipCallback;
    public View confirmButton, tipView;

    /**
     * showConfirm is kept so later VISIBLE calls in grow-old mode can reshow the button; passing
     * false does not hide a button already shown.
     */
    public void setConfirmCallback(boolean show, ConfirmCallback callback) {
        this.showConfirm = show;
        this.confirmCallback = callback;
        if (show) {
            confirmButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows moreIcon right away; tipView itself appears only through
     * setVisibilityWithoutTakePicBtn(VISIBLE) in grow-old mode.
     */
    public void setTipCallback(boolean show, TipClickCallback callback) {
        this.showTip = show;
        this.tipCallback = callback;
        if (show) {
            moreIcon.setVisibility(VISIBLE);
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface TipClickCallback {
        void onTipClick();
    }

    /**
     * Does nothing if the list is already closed. The list slides back to halfScreenWidth while
     * fading out, and becomes GONE when the animation ends.
     */
    public void hideFilterList() {
        if (!listShown) {
            return;
        }

        if (showAnimator != null) {
            // Cancelling the show set first stops two sets animating the same properties; the hide
            // set starts from whatever translation and alpha the list has reached.
            showAnimator.cancel();
        }

        listShown = false;

        // Duration scales with the distance still to travel: with halfScreenWidth 540 and the list
        // at 0 it is 540/540*200 = 200 ms, and a list half shown at 270 takes 100 ms.
        float translationX = halfScreenWidth - recyclerView.getTranslationX();
        long abs = (long) ((translationX / halfScreenWidth) * 200.0f);

        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), halfScreenWidth),
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0.0f)
        );
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                CameraBottomLayout.getRecycler(CameraBottomLayout.this).setVisibility(View.GONE);
            }
        });
        hideAnimator.setDuration(Math.abs(abs)).start();
        // The hide duration doubles as the expand start delay, so the panel grows only after the
        // list has gone.
        expandFilterPanel((int) Math.abs(abs));
    }

    public ImageView filterButton;
    public View shutterButton;

    /**
     * Binds every view by id, parks the list off-screen, positions the filter tip, then wires
     * listeners, which also sets the panel heights.
     */
    public final void initViews() {
        inflate(context, R.layout.cu, this);
        filterLayout = findViewById(R.id.gp);
        recyclerView = findViewById(R.id.gn);
        filterPanel = findViewById(R.id.go);
        filterButton = findViewById(R.id.gt);
        shotIcon = findViewById(R.id.gw);
        takePicContainer = findViewById(R.id.gu);
        backIcon = findViewById(R.id.as3);
        shutOrTakePic = findViewById(R.id.gx);
        switchCamera = findViewById(R.id.xy);
        moreIcon = findViewById(R.id.a0a);
        confirmButton = findViewById(R.id.ajo);
        tipView = findViewById(R.id.a7r);
        multiCameraIndicator = findViewById(R.id.akg);
        tvFilterIndicator = findViewById(R.id.a70);
        tapToFocus = findViewById(R.id.qk);
        shutterButton = findViewById(R.id.aie);
        tvMainFilterValue = findViewById(R.id.ayo);
        tvMainFilterTitle = findViewById(R.id.b18);
        halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;

        // The filter list starts off-screen to the right and fully transparent
        recyclerView.setTranslationX(halfScreenWidth);
        recyclerView.setAlpha(0.0f);

        // Place the filter tip relative to the filter button once the layout is measured
        if (FeatureGate.isEnabled(FeatureGate.AppContext.NIPAI)) {
            // Posted so it runs after layout, when global visible rects are valid. The right
            // margin is a quarter of the width difference between takePicContainer and
            // filterButton, minus 20dp; for a 400 px container and a 100 px button that is 75 px
            // minus 20dp.
            filterButton.post(() -> {
                Rect rect = new Rect();
                filterButton.getGlobalVisibleRect(rect);
                Rect rect2 = new Rect();
                takePicContainer.getGlobalVisibleRect(rect2);
                int width = (rect2.width() - rect.width()) / 4;


                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvFilterIndicator.getLayoutParams();
                layoutParams.rightMargin = width - DisplayUtil.dp2px(context, 20.0f);
                tvFilterIndicator.setLayoutParams(layoutParams);
            });
        } else {
            filterButton.post(() -> {
                Rect rect = new Rect();
                filterButton.getGlobalVisibleRect(rect);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvFilterIndicator.getLayoutParams();
                // The right margin is the gap between the button's right edge and the screen edge,
                // minus 18dp; on a 1080 px screen with rect.right 1000 that is 80 px minus 18dp.
                layoutParams.rightMargin = (int) (DisplayUtil.getScreenWidth(context) - rect.right - DisplayUtil.dp2px(context, 18.0f));
                tvFilterIndicator.setLayoutParams(layoutParams);
            });
        }

        initListeners();
    }



    /**
     * Forwards to the listener, which must be set before the shutter can be tapped.
     */
    public void onTakePicClicked() {
        listener.onTakePicture();
    }



    /**
     * Fetches category-to-models lists in the background, then flattens them on the UI thread in
     * the order getFilterNames gives. When this runs on the UI thread, the continuation is queued
     * behind it, so filterAdapter below already exists when the continuation runs.
     */
    public void loadFilterList() {
        Task.callInBackground(() -> FilterCache.instance.getFilterLists(1)).continueWith(task -> {
            // On a fault, listsOfFilter keeps its previous value, which is null on the first load,
            // so nextFilter and prevFilter then do nothing.
            if (!task.isFaulted()) {
                listsOfFilter = new ArrayList<>();
                for (String categoryName : FilterCache.instance.getFilterNames(1, false)) {
                    // 取到分类下全部滤镜
                    List<FilterModel> modelOfCategory = task.getResult().get(categoryName);
                    if (modelOfCategory != null) {
                        for (FilterModel model : modelOfCategory) {
                            listsOfFilter.add(new FilterItem(model.displayName, model, true));
                        }
                    }
                }

               filterAdapter.setItems(listsOfFilter);

               // indexOfModel returns 0 when the current filter is missing, so the first item is
               // highlighted.
               currentIndex = indexOfModel(FilterCache.instance.getCurrentFilter());
               filterAdapter.setSelection(currentIndex, currentIndex);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);

        filterAdapter = new FilterAdapter(context);
       // A click moves the highlight from the old index to the new one, centers the clicked item,
       // and then selects it.
       filterAdapter.setOnItemClickListener((view, filterIndex) -> {
            filterAdapter.setSelection(currentIndex, filterIndex);
            currentIndex = filterIndex;
            recyclerView.smoothScrollBy(scrollOffsetFor(filterIndex), 0);
            selectFilter(currentIndex);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
       recyclerView.setAdapter(filterAdapter);
    }

    public void onBackClicked() {
        listener.onBack();
    }

    public void clearCallbacks() {
        confirmCallback = null;
        tipCallback = null;
        listener = null;
    }



    public void updateFilterTip(boolean isVisible) {
        boolean isFilterTipEnabled = AppConfig.getBoolean("key_filter_indicate_show", true);
        if (!isFilterTipEnabled) {
            if (tvFilterIndicator != null) {
                tvFilterIndicator.setVisibility(View.GONE);
            }
        } else if (tvFilterIndicator != null){
            tvFilterIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Selecting the already-selected index only updates indicateIndex. The listener hears at once
     * about the original filter, a filter with a local filePath, or one whose download task
     * already exists; any other filter is marked downloading, enqueued and downloaded first.
     */
    public void selectFilter(int itemIndex) {
        indicateIndex = itemIndex;
        if (selectedIndex != itemIndex) {
            selectedIndex = itemIndex;
            FilterModel selFilter = listsOfFilter.get(itemIndex).model;

            if (selFilter.equals(FilterCache.instance.getOriginalFilter()) || selFilter.filePath != null || FilterCache.instance.getDownloadTask(selFilter) != null) {
                listener.onFilterChosen(selFilter);
            } else {
                // The filter is not available locally yet, download it first
               selFilter.isDownloading = true;
               FilterCache.instance.enqueue(selFilter);
                DownloadCallback callback = new DownloadCallback() {
                    @Override
                    public void onProgress(int i) {
                        // The model is looked up by id on every update, so progress is written to
                        // the instance the cache holds now.
                        FilterModel model = FilterCache.instance.getFilterById(getFilterId());
                        if (model != null) {
                            model.progress = i;
                            if (filterAdapter != null) {
                                filterAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(DownloadInfo info) {
                        setFinishTime(System.currentTimeMillis());
                        loadDownloadPage("photograph_page");
                        FilterModel model = FilterCache.instance.getFilterById(getFilterId());
                        if (model != null) {
                            // Progress is cleared on success so the adapter stops drawing a
                            // download bar.
                            model.progress = 0;
                            if (filterAdapter != null) {
                                filterAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onDownloaded(File tempFile, File targetFile) {
                        try {
                            // The downloading flag is cleared and deleteFilter is called before
                            // the files are checked, so every exit path ends the download state.
                            FilterModel model = getModel();
                            if (model != null) {
                                model.isDownloading = false;
                                FilterCache.instance.deleteFilter(model.id);
                            }
                            // A missing temp or target file, or a model gone from the cache, ends
                            // with a refresh and a toast, and the listener is never told.
                            if (!tempFile.exists() || !targetFile.exists() || model == null) {
                                if (filterAdapter != null) {
                                    filterAdapter.notifyDataSetChanged();
                                }
                                ToastUtil.show(CameraBottomLayout.this.getContext(), "filter error");
                                return;
                            }
                            FilterCache.instance.deleteFilter(model.id);
                            // Only filters with protocol 1 or lower are applied
                            if (new JSONObject(FileIoUtils.readFileToString(tempFile, StandardCharsets.UTF_8)).optInt("protocol") > 1) {
                                if (filterAdapter != null) {
                                    filterAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            // Recording filePath makes later selectFilter calls for this model
                            // take the immediate path.
                            model.filePath = targetFile.getAbsolutePath();
                            if (filterAdapter != null) {
                                if (getIndicateIndex(CameraBottomLayout.this) == model.id) {
                                    filterAdapter.setSelection(CameraBottomLayout.getSelectedIndex(CameraBottomLayout.this), CameraBottomLayout.getIndicateIndex(CameraBottomLayout.this));
                                } else {
                                    filterAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reports selFilter, the model captured when the download started.
                            CameraBottomLayout.getListener(CameraBottomLayout.this).onFilterChosen(selFilter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(DownloadInfo info) {
                        // Failure and cancellation both end in resetFilterState, which also shows
                        // a toast.
                        super.onFail(info);
                        resetFilterState(getFilterId());
                    }

                    @Override
                    public void onCancel() {
                        resetFilterState(getFilterId());
                    }
                };
                callback.setModel(selFilter);
                FilterCache.instance.startDownload(getContext(), selFilter, callback);
            }
        }
    }



    /**
     * Treats each item as 72dp wide and returns the horizontal scroll that centers item i. With
     * density 3, a 1080 px screen, i = 5 and scroll offset 0: 5*216 - 540 + 108 = 648 px.
     */
    public final int scrollOffsetFor(int i) {
        float dp = dp(72);
        return (int) (((int) (i * dp) - (getContext().getResources().getDisplayMetrics().widthPixels / 2)) + (dp / 2)) - recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * Returns the first index whose model equals the argument, or 0 for a null list, a null model
     * or no match, so 0 is also the not-found result.
     */
    public final int indexOfModel(FilterModel filterModel) {
        if (!(listsOfFilter == null || filterModel == null)) {
            for (int i = 0; i < listsOfFilter.size(); i++) {
                if (filterModel.equals(listsOfFilter.get(i).model)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Wraps around: with 10 filters and currentIndex 9 the index becomes 0 and the highlight moves
     * from 9 to 0. It scrolls only while the list is open, because showFilterList scrolls on
     * opening.
     */
    public void nextFilter() {
        if (!(listsOfFilter == null || listsOfFilter.isEmpty())) {
            currentIndex++;
            if (currentIndex >= listsOfFilter.size()) {
                currentIndex = 0;
                filterAdapter.setSelection(listsOfFilter.size() - 1, 0);
            } else {
                filterAdapter.setSelection(currentIndex - 1, currentIndex);
            }
            selectFilter(currentIndex);
            if (listShown) {
                recyclerView.smoothScrollBy(scrollOffsetFor(currentIndex), 0);
            }
        }
    }

    /**
     * Ignores throttled calls and any camera state other than 3; otherwise it raises the counter
     * and reports it, with no upper bound here.
     */
    public void onPictureTaken() {
        if (!TimeThrottle.isReady()) {
            return;
        }
        if (listener.getCameraState() != 3) {
            return;
        }
        setIndicateIndex(++indicateCounter);
    }



    /**
     * Reports only values that differ from the last one delivered.
     */
    public void setIndicateIndex(int i) {
        if (i != lastState) {
            CameraBottomListener cameraBottomListener = listener;
            if (cameraBottomListener != null) {
                cameraBottomListener.onIndicateChanged(i);
                lastState = i;
            }
        }
    }

    /**
     * Padding grows linearly from 6dp at minHeight to 24dp at maxHeight. With density 3, min 216
     * and max 360, a height of 288 gives 18 + 54*0.5 = 45 px. It relies on initListeners having
     * set both heights.
     */
    public final int calculatePadding(int i) {
        return (int) (dp(6) + (dp(24) - dp(6)) * ((float) (i - minHeight) / (maxHeight - minHeight)));
    }

    public ImageView moreIcon;

    /**
     * Does nothing if the list is already open, and needs filterAdapter from loadFilterList. The
     * duration scales with the translation left: a fully hidden list at 540 of 540 takes 200 ms.
     */
    public void showFilterList() {
        if (listShown) {
            return;
        }

        if (hideAnimator != null) {
            hideAnimator.cancel();
        }

        listShown = true;
        recyclerView.setVisibility(View.VISIBLE);
        filterAdapter.notifyDataSetChanged();

        float translationX = recyclerView.getTranslationX();
        long abs = (long) ((translationX / halfScreenWidth) * 200.0f);

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0.0f),
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1.0f)
        );

        showAnimator.setDuration(Math.abs(abs));

        // When the panel is still expanded it collapses first, and the list waits for a delay
        // equal to its own slide duration.
        if (!isCollapsed) {
            collapseFilterPanel();
            showAnimator.setStartDelay(Math.abs(abs));
        }
        showAnimator.start();

        // Posted so the jump that centers the current filter happens after the now-visible list is
        // laid out; scrollBy moves at once rather than smoothly.
        recyclerView.post(() -> recyclerView.scrollBy(scrollOffsetFor(currentIndex), 0));
    }

    public boolean isFilterListShown() {
        return listShown;
    }

    /**
     * Rounds to the nearest pixel: 6dp at density 2.625 is 15.75 + 0.5, which truncates to 16.
     */
    public int dp(float f) {
        return (int) ((f * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Set to 72dp and 120dp in initListeners; the panel animations and padding all interpolate
     * between them.
     */
    public int minHeight;
    public int maxHeight;

    /**
     * Does nothing if the panel is already collapsed. The duration scales with the height above
     * minHeight, so a panel at maxHeight takes 200 ms. Each frame writes the animated height into
     * the same LayoutParams object, reapplies it and recomputes the padding.
     */
    public final void collapseFilterPanel() {
        if (isCollapsed) {
            return;
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        isCollapsed = true;
        ViewGroup.LayoutParams layoutParams = filterPanel.getLayoutParams();
        int i = layoutParams.height;
        long abs = (long) (((float) (i - minHeight) / (maxHeight - minHeight)) * 200.0f);

        shrinkAnimator = ValueAnimator.ofInt(i, minHeight);
        shrinkAnimator.addUpdateListener(valueAnimator -> {
            Integer tempHeight = (Integer) valueAnimator.getAnimatedValue();
            layoutParams.height = tempHeight;
            filterPanel.setLayoutParams(layoutParams);
            filterPanel.setPadding(0, calculatePadding(tempHeight), 0, calculatePadding(tempHeight));
        });
        shrinkAnimator.setDuration(Math.abs(abs)).start();
        shrinkAnimator.start();
    }

    /**
     * INVISIBLE rather than GONE, so the shutter keeps its space.
     */
    public void setTakePicVisible(boolean b) {
        if (shutOrTakePic != null) {
            shutOrTakePic.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Switches the filter button image and the title and value colors between the two states; the
     * unselected state also adds a drop shadow to both texts.
     */
    public void setFilterSelected(boolean isSelected) {
        if (!isSelected) {
            if (filterAdapter != null) {
                filterAdapter.setSelected(false);
            }
            filterButton.setImageResource(R.drawable.a54);
            tvMainFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.si));
            tvMainFilterTitle.setShadowLayer(1.0f, 0.0f, 2.0f, ContextCompat.getColor(context, R.color.b3));
            tvMainFilterValue.setTextColor(ContextCompat.getColor(context, R.color.si));
            tvMainFilterValue.setShadowLayer(1.0f, 0.0f, 2.0f, ContextCompat.getColor(context, R.color.b3));
        } else {
            if (filterAdapter != null) {
                filterAdapter.setSelected(true);
            }
            filterButton.setImageResource(R.drawable.a53);
            tvMainFilterTitle.setTextColor(ContextCompat.getColor(context, R.color.cn));
            tvMainFilterValue.setTextColor(ContextCompat.getColor(context, R.color.cn));
        }
    }

    /**
     * State 4 returns at once; only state 3 lowers the counter, floored at 0, and reports it;
     * other states change nothing.
     */
    public void onIndicatePrevious() {
        if (!TimeThrottle.isReady()) {
            return;
        }
        int cameraState = listener.getCameraState();
        if (cameraState == 4) {
            return;
        }

        if (cameraState == 3) {
            indicateCounter--;
            if (indicateCounter < 0) {
                indicateCounter = 0;
            }
            setIndicateIndex(indicateCounter);
        }
    }

    /**
     * Wraps around: at index 0 with 10 filters the index becomes 9 and the highlight moves from 0
     * to 9.
     */
    public void prevFilter() {
        if (!(listsOfFilter == null || listsOfFilter.isEmpty())) {
            currentIndex--;
            if (currentIndex < 0) {
                currentIndex = listsOfFilter.size() - 1;
                filterAdapter.setSelection(0, currentIndex);
            } else {
                filterAdapter.setSelection(currentIndex + 1, currentIndex);
            }
            selectFilter(currentIndex);
            if (listShown) {
                recyclerView.smoothScrollBy(scrollOffsetFor(currentIndex), 0);
            }
        }
    }

    /**
     * Clears progress and the downloading flag of the cached model with this id and refreshes the
     * list. The toast is shown even when no model with that id is found.
     */
    public final void resetFilterState(int i) {
        FilterModel filterById = FilterCache.instance.getFilterById(i);
        if (filterById != null) {
            filterById.progress = 0;
            filterById.isDownloading = false;
            FilterCache.instance.deleteFilter(i);
            RecyclerView.Adapter adapter = filterAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ToastUtil.show(getContext(), getContext().getString(R.string.aln));
    }

    /**
     * Does nothing unless the panel is collapsed. The duration scales with the height still to
     * grow, and the start delay i lets hideFilterList finish sliding the list out first.
     */
    public final void expandFilterPanel(int i) {
        if (!isCollapsed) {
            return;
        }
        if (shrinkAnimator != null) {
            shrinkAnimator.cancel();
        }
        isCollapsed = false;
        ViewGroup.LayoutParams layoutParams = filterPanel.getLayoutParams();
        int i2 = this.maxHeight;
        int i3 = layoutParams.height;
        long abs = (long) (((float) (i2 - i3) / (i2 - this.minHeight)) * 200.0f);

        this.expandAnimator = ValueAnimator.ofInt(i3, i2);
        this.expandAnimator.addUpdateListener(valueAnimator -> {
            int intValue = (Integer) valueAnimator.getAnimatedValue();
            layoutParams.height = intValue;
            filterPanel.setLayoutParams(layoutParams);
            filterPanel.setPadding(0, calculatePadding(intValue), 0, calculatePadding(intValue));
        });
        this.expandAnimator.setDuration(Math.abs(abs)).setStartDelay(i);
        this.expandAnimator.start();
    }

    /**
     * The panel heights are set first because calculatePadding and both panel animations divide by
     * their difference.
     */
    public final void initListeners() {
        minHeight = dp(72);
        maxHeight = dp(120);
        backIcon.setOnClickListener(v -> onBackClicked());
        // The first tap that opens the list while the tip is showing hides it and stores false
        // under the key updateFilterTip reads, so the tip stays hidden from then on.
        filterButton.setOnClickListener(v -> {
            if (!listShown) {
                StatsEvents.logFilterClick("camera_filter", "filter", null);
                if (tvFilterIndicator.getVisibility() == View.VISIBLE){
                    updateFilterTip(false);
                    AppConfig.putBoolean("key_filter_indicate_show", false);
                }
                showFilterList();
            } else {
                hideFilterList();
            }
        });
        shutOrTakePic.setOnClickListener(v -> onTakePicClicked());
        shutterButton.setOnClickListener(v -> onTakePicClicked());
        confirmButton.setOnClickListener(v -> {
            // The confirm callback runs only when TimeThrottle.isFastClick(1000L) returns true and
            // a callback is set; the tip click below uses the same rule.
            if (TimeThrottle.isFastClick(1000L)) {
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });
        tipView.setOnClickListener(v -> {
            if (TimeThrottle.isFastClick(1000L)) {
                if (tipCallback != null) {
                    tipCallback.onTipClick();
                }
            }
        });
    }

    /**
     * When the value differs from the shared cache, it tints the filter button and shot icon,
     * passes the value to the adapter, then caches it; a change before loadFilterList has created
     * the adapter would reach a null filterAdapter.
     */
    public void updateIndicate(int newIndicateIndex) {
        if (newIndicateIndex != cachedIndicateIndex) {
            BitmapUtils.tint(filterButton, newIndicateIndex);
            BitmapUtils.tint(shotIcon, newIndicateIndex);
            filterAdapter.setIndicateIndex(newIndicateIndex);
            cachedIndicateIndex = newIndicateIndex;
        }
    }
}
