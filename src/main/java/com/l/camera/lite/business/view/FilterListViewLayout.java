/*
 * Shows downloadable filters in a horizontal list, with a row of group tabs that stays in step
 * with the list as it scrolls. loadFilters fetches the group map in the background, and setData
 * then flattens it into filterItems and builds one tab per group. Tapping a tab scrolls the list
 * to that group, and scrolling the list highlights the tab of the first visible item; the needSync
 * flag keeps these two paths from fighting each other. Picking a filter applies it at once when it
 * is already on the device. Otherwise it is downloaded, checked and only then passed to
 * filterListener.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sugar.ExceptionLayout;

import com.liulishuo.filedownloader.BaseDownloadTask;
import app.media.util.DisplayUtil;
import app.util.ToastUtil;
import app.editor.filter.lib.base.adapter.FilterAdapter;
import app.editor.filter.lib.base.adapter.ItemSpacingDecoration;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.editor.filter.lib.base.download.ProgressRequestBody;
import app.editor.filter.lib.base.entity.FilterItem;
import app.editor.filter.lib.base.listener.OnFilterListener;
import app.editor.filter.lib.base.listener.OnItemClickListener;
import cn.selvorix.R;

/**
 * 滤镜列表
 */
public class FilterListViewLayout extends LinearLayout implements OnFilterListener<FilterModel>,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnItemClickListener<FilterModel> {

    public LinearLayout groups;

    public OnFilterListener filterListener;
    public FilterAdapter mAdapter = null;
    public int selectedId;
    public List<FilterItem> filterItems = null;
    public ExceptionLayout stateView;

    public OnItemClickListener payAdvanceListener;
    public RecyclerView filterList;
    public int groupIndex = 0;
    public Map<String, List<FilterModel>> groupMap;
    public HorizontalScrollView tabLayout;
    /**
     * Set to false on a tab tap so that the scroll it triggers does not re-highlight tabs. It is
     * set back to true once the user drags or the list comes to rest.
     */
    public boolean needSync = true;

    /**
     * Remembers the outcome of the last loadFilters call so that updateState can restore the error
     * view later.
     */
    public boolean loadFailed = false;
    /**
     * Holds the position and model of the last tap that went to payAdvanceListener, so
     * reapplyPending can replay it. A value of -1 means nothing is pending.
     */
    public int pendingResetId = -1;
    public FilterModel pendingResetFilter = null;

    public void setFilterClickListener(OnFilterListener listener) {
        this.filterListener = listener;
    }

    public void setFilterSelected(int id) {
        // The 200 ms delay gives the adapter time to lay out changed items before the scroll is
        // measured. filterItems is null until setData has run, so the early return covers calls
        // made before loading.
        filterList.postDelayed(() -> {
            if (filterList == null || filterItems == null) {
                return;
            }
            int pos = mAdapter.findPosition(id);
            int offset = calcScrollOffset(pos);
            filterList.smoothScrollBy(offset, 0);

            if (pos >= 0 && pos < filterItems.size()) {
                FilterItem filterModel = filterItems.get(pos);
                int index = getGroupIndexOf(filterModel);
                // The tab only follows the selection while needSync is true, so a tab tap that is
                // still in progress keeps its own highlight.
                if (groupIndex != index && needSync) {
                    setGroupScrollToPosition(index);
                    groupIndex = index;
                }
            }

        }, 200);
    }

    /**
     * Works out the distance from the current scroll position to item pos, treating each item as
     * 72 dp plus a 12 dp lead. For example, at density 2, pos 3 with a current offset of 100 px
     * gives 3*144 + 24 - 100 = 356 px to scroll right.
     */
    public final int calcScrollOffset(int pos) {
        int offset = (int) (pos * DisplayUtil.dp(getContext(), 72f)) + DisplayUtil.dp2px(getContext(), 12f) - filterList.computeHorizontalScrollOffset();
        return offset;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.filter_list_view, this);
        filterList = findViewById(R.id.filterList);
        tabLayout = findViewById(R.id.tab_layout);
        groups = findViewById(R.id.groups);
        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        filterList.setLayoutManager(layoutManager);
        mAdapter = new FilterAdapter(this, this);
        // mode already holds its initializer value (EDIT) here, because field initializers run
        // before the constructor body calls initViews. Later changes reach the adapter through
        // setMode.
        mAdapter.setMode(mode);
        filterList.setAdapter(mAdapter);
        ItemSpacingDecoration mItemDecoration = new ItemSpacingDecoration(DisplayUtil.dpToPx(getContext(), 12f));
        filterList.addItemDecoration(mItemDecoration);
        filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any user drag, or coming to rest, hands tab syncing back to the list after a
                // tab-driven scroll.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    needSync = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The tab follows the first visible item. A negative result means no item is
                    // laid out yet.
                    int kk = linearLayoutManager.findFirstVisibleItemPosition();
                    if (kk < 0) {
                        return;
                    }
                    FilterItem filterModel = filterItems.get(kk);

                    int index = getGroupIndexOf(filterModel);
                    if (groupIndex != index && needSync) {
                        setGroupScrollToPosition(index);
                        groupIndex = index;
                    }

                }
            }
        });
    }

    /**
     * Highlights the tab at position and scrolls the tab strip so that the tab starts at its left
     * edge. The target x is the sum of the widths of all tabs before it; with tabs 80 and 120 px
     * wide, position 2 scrolls to 200. Out-of-range positions are ignored.
     */
    private void setGroupScrollToPosition(int position) {
        if (position < 0 || groups == null || groups.getChildCount() <= position) {
            return;
        }

        String groupKey = groups.getChildAt(position).getTag().toString();
        updateTabSelection(groupKey);

        int scrollToIndex = 0;
        for (int i = 0; i < position; i++) {
            scrollToIndex += groups.getChildAt(i).getWidth();
        }
        tabLayout.scrollTo(scrollToIndex, 0);
    }

    /**
     * Returns the position of the item's group in groupMap's key order, counting only groups whose
     * list is not null. If the item is null or in no group, the result is 0.
     */
    public final int getGroupIndexOf(FilterItem filterModel) {
        if (filterModel == null) {
            return 0;
        }
        int index = 0;
        for (String kk : groupMap.keySet()) {
            List<FilterModel> filterModels = groupMap.get(kk);
            if (filterModels == null) {
                continue;
            }
            for (FilterModel filterModel1 : filterModels) {
                if (filterModel1.id == filterModel.model.id) {
                    return index;
                }
            }
            index++;
        }
        return 0;
    }

    /**
     * Rebuilds filterItems and the tab row from data, following the group order given by
     * FilterCache and skipping names that data lacks. The "Original" group gets its own color and
     * leaves the color counter alone, while other groups take colors from cut_filter_array in
     * turn. For example, with three colors and the groups Original, A, B, C, D, the group A gets
     * color 0, B gets 1, C gets 2 and D wraps back to 0.
     */
    public final void setData(Map<String, List<FilterModel>> data, String defGroup) {
        FilterModel defModel = null;
        filterItems = new ArrayList<>();
        groups.removeAllViews();
        groupMap = data;
        List<String> groupList = FilterCache.INSTANCE.getFilterNames(1, false);
        String a = "Original";
        int[] colors = getContext().getResources().getIntArray(R.array.cut_filter_array);
        int colorIndex = 0;
        String gKey;
        for (String groupKey : groupList) {
            List<FilterModel> groupItem = data.get(groupKey);
            if (groupItem == null) {
                continue;
            }
            gKey = groupKey;
            int color = colors[colorIndex];
            if (gKey.equals(a)) {
                color = getResources().getColor(R.color.cut_filter_original);
            } else {
                colorIndex++;
                if (colorIndex >= colors.length) {
                    colorIndex = 0;
                }
            }
            if (gKey.equals(a)) {
                for (FilterModel model : groupItem) {
                    filterItems.add(new FilterItem(model.name, model, color));
                }
                // Tags and labels for the Original group use the localized string. For this reason
                // updateTabSelection converts the key "Original" before comparing.
                gKey = getContext().getString(R.string.original);
            } else {
                if (TextUtils.equals(gKey, defGroup)) {
                    // The first model of the default group is later selected as if the user had
                    // tapped it.
                    defModel = groupItem.get(0);
                }
                for (FilterModel model : groupItem) {
                    filterItems.add(new FilterItem(model.name, model, color));
                }
            }
            groupIndex = colorIndex;

            TextView groupName = new TextView(getContext());
            groupName.setText(gKey);
            groupName.setClickable(true);
            groupName.setOnClickListener(this);
            groupName.setTag(gKey);
            groupName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            groupName.setPadding(DisplayUtil.dpToPx(getContext(), 12), 0, DisplayUtil.dpToPx(getContext(), 12), 0);
            groups.addView(groupName);
        }
        mAdapter.setItems(filterItems);
        if (defModel == null) {
            updateTabSelection(a);
            filterList.scrollToPosition(0);
        } else {
            updateTabSelection(defGroup);
            FilterModel finalDefModel = defModel;
            // Going through onItemClick means a set payAdvanceListener sees this automatic choice
            // as well. The 500 ms delay lets the list lay out the new items first.
            postDelayed(() -> FilterListViewLayout.this.onItemClick(0, finalDefModel), 500);
        }
    }

    @Override
    public void onClick(View view) {
        // The scroll started below is programmatic, so tab syncing from onScrolled is paused until
        // the user drags or the list comes to rest.
        needSync = false;
        Object tag = view.getTag();
        String gKey = tag.toString();
        updateTabSelection(gKey);
        scrollToGroupTab(gKey);
    }

    /**
     * Gives the matching tab the normal text color and every other tab the unavailable color. When
     * no tag matches key, every tab is dimmed.
     */
    public final void updateTabSelection(String key) {
        for (int i = 0; i < groups.getChildCount(); i++) {
            String tag = groups.getChildAt(i).getTag().toString();
            TextView textView = (TextView) groups.getChildAt(i);
            String a = "Original";
            if (a.equals(key)) {
                key = getContext().getString(R.string.original);
            }
            if (tag.equals(key)) {
                textView.setTextColor(getResources().getColor(R.color.common_normal_text_color));
            } else {
                textView.setTextColor(getResources().getColor(R.color.common_unavailable_text_color));
            }
        }

    }

    public final void scrollToGroupTab(String gKey) {
        // findFilterIndex falls back to 0 when no item's group equals gKey, so the list then
        // scrolls back to its start.
        postDelayed(() -> {
            int pos = findFilterIndex(gKey);
            int offset = calcScrollOffset(pos);
            filterList.smoothScrollBy(offset, 0);
        }, 100);
    }

    public void refresh() {
        mAdapter.refresh();
    }

    public void reset() {
        selectedId = 0;
        mAdapter.reset();
    }

    @Override
    public void onIntensityChanged(int progress) {

    }

    /**
     * When a pay listener is set, the choice is handed to it and remembered instead of being
     * applied. The caller can then apply it with reapplyPending.
     */
    @Override
    public void onItemClick(int position, FilterModel entity) {
        if (payAdvanceListener == null) {
            onFilterSelect(position, entity);
        } else {
            pendingResetId = position;
            pendingResetFilter = entity;
            payAdvanceListener.onItemClick(position, entity);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change of the seek bar is passed on as an intensity, whether it came from the user
        // or from code.
        if (filterListener != null) {
            filterListener.onIntensityChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (mAdapter != null) {
            mAdapter.setMode(mode);
        }
    }

    public enum Mode {
        CUT_EDIT, EDIT, STORY_EDIT
    }

    /**
     * Read once by initViews and passed on to the adapter by setMode.
     */
    public Mode mode = Mode.EDIT;

    public FilterListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Applies the filter directly when it is the original, already has a localPath, or has a
     * downloaded file in the cache. Otherwise it starts a download and waits for onComplete.
     * selectedId is updated before either path, so later callbacks can tell whether this filter is
     * still the chosen one.
     */
    @Override
    public void onFilterSelect(int position, FilterModel entity) {
        selectedId = entity.id;
        String parent = entity.group;
        if (parent != null) {
            updateTabSelection(parent);
        }
        FilterCache instance = FilterCache.INSTANCE;
        boolean origin = entity.equals(instance.getOriginalFilter());
        if (origin || entity.localPath != null || instance.findDownloadedFile(entity) != null) {
            if (mAdapter != null) {
                mAdapter.updateItem(entity);
            }
            if (filterListener != null) {
                filterListener.onFilterSelect(0, entity);
            }
            setFilterSelected(selectedId);
        } else {
            // The downloading flag lets the adapter show this item as busy until onComplete,
            // onError or onCancel clears it.
            entity.downloading = true;
            instance.startDownload(entity);
            ProgressRequestBody reqBody = new ProgressRequestBody() {

                @Override
                public void onProgress(int sec) {
                    // The callback only has its id, so it looks up the cached model and keeps the
                    // progress value in its sortOrder field for the adapter to draw.
                    int id = getId();
                    FilterModel filterInfo = FilterCache.INSTANCE.getFilterById(id);
                    if (filterInfo != null) {
                        filterInfo.sortOrder = sec;
                        if (mAdapter != null) {
                            mAdapter.update();
                        }
                    }
                }

                @Override
                public void onSuccess(BaseDownloadTask callback) {
                    setStartTime(System.currentTimeMillis());
                    setPageName("cutout_edit_page");
                    int id = getId();
                    FilterModel filterInfo = FilterCache.INSTANCE.getFilterById(id);
                    if (filterInfo != null) {
                        filterInfo.sortOrder = 0;
                        if (mAdapter != null) {
                            mAdapter.update();
                        }
                    }
                }

                @Override
                public void onComplete(File adrtFile, File sgFile) {
                    try {
                        // The downloading flag is cleared before the files are checked, so a
                        // failed check does not leave the item stuck as busy.
                        FilterModel filterModel = getModel();
                        if (filterModel != null) {
                            filterModel.downloading = false;
                            int id = filterModel.id;
                            FilterCache.INSTANCE.clearDownloadState(id);
                        }
                        // Both files are needed: adrt holds the JSON description and sg becomes
                        // the path of the filter that is applied.
                        if (!adrtFile.exists() || !sgFile.exists() || filterModel == null) {
                            if (mAdapter != null) {
                                mAdapter.update();
                            }
                            ToastUtil.show(getContext(), "filter error");
                            return;
                        }
                        String adrt = kotlin.io.FilesKt.readText(adrtFile, StandardCharsets.UTF_8);
                        // 协议版本高于 1 的滤镜不应用
                        JSONObject object = new JSONObject(adrt);

                        // A missing protocol key reads as 0, so it is accepted, just as 1 is.
                        int protocol = object.optInt("protocol");
                        if (protocol > 1) {
                            if (mAdapter != null) {
                                mAdapter.update();
                            }
                            return;
                        }
                        filterModel.localPath = sgFile.getAbsolutePath();
                        if (mAdapter != null) {
                            // Only the item that is still selected is redrawn as selected. If the
                            // user has moved on, the list is simply refreshed.
                            if (selectedId == filterModel.id) {
                                mAdapter.updateItem(filterModel);
                            } else {
                                mAdapter.update();
                            }
                        }
                        // The filter is applied only if the user has not chosen another one and
                        // the view is on screen, so a late download does not replace the current
                        // choice.
                        if (filterListener != null && selectedId == filterModel.id && getVisibility() == VISIBLE) {
                            setFilterSelected(selectedId);
                            filterListener.onFilterSelect(0, filterModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(BaseDownloadTask callback) {
                    super.onError(callback);
                    resetDownload(getId());
                }

                @Override
                public void onCancel() {
                    resetDownload(getId());
                }
            };

            reqBody.setModel(entity);
            instance.downloadFilterArchive(getContext(), entity, reqBody);
        }
    }

    /**
     * Clears the progress and the downloading flag of the filter and refreshes the list. The
     * failure toast is shown even when the id is no longer in the cache.
     */
    public final void resetDownload(int id) {
        FilterModel filter = FilterCache.INSTANCE.getFilterById(id);
        if (filter != null) {
            filter.sortOrder = 0;
            filter.downloading = false;
            FilterCache.INSTANCE.clearDownloadState(id);
            if (mAdapter != null) {
                mAdapter.update();
            }
        }
        ToastUtil.show(getContext(), getContext().getString(R.string.store_download_fail));
    }

    public void setPayAdvanceClickListener(OnItemClickListener listener) {
        this.payAdvanceListener = listener;
    }

    public void loadFilters(ExceptionLayout exceptionView, String defVlValue) {
        this.stateView = exceptionView;
        filterList.setBackgroundColor(getResources().getColor(R.color.transparent));

        exceptionView.setLayoutState(ExceptionLayout.State.LOADING);
        // The load runs on a background thread, and the result is handled on the UI thread, where
        // it is safe to touch the views.
        Task.callInBackground(() -> FilterCache.INSTANCE.loadFilters(1)).continueWith(task -> {
            if (task.isFaulted()) {
                loadFailed = true;
                exceptionView.setLayoutState(ExceptionLayout.State.ERROR);
            } else {
                loadFailed = false;
                Map<String, List<FilterModel>> filterMap = task.getResult();
                // An empty map leaves the items from the previous setData in place and only
                // switches to the empty view.
                if (filterMap.isEmpty()) {
                    exceptionView.setLayoutState(ExceptionLayout.State.EMPTY);
                } else {
                    exceptionView.setLayoutState(ExceptionLayout.State.DATA);
                    setData(filterMap, defVlValue);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns the index of the first item whose model's group equals group. The result is 0 when
     * nothing matches, when group is empty, or before setData has run.
     */
    public int findFilterIndex(String group) {
        if (filterItems == null || TextUtils.isEmpty(group)) {
            return 0;
        }
        for (int i = 0; i < filterItems.size(); i++) {
            FilterItem entity = filterItems.get(i);
            FilterModel model = entity.model;
            if (group.equals(model.group)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Brings stateView back in line with the stored load result, checking in this order: a failed
     * load, no items, then data.
     */
    public void updateState() {
        ExceptionLayout stateView = this.stateView;
        if (stateView == null) {
            return;
        }
        if (loadFailed) {
            stateView.setLayoutState(ExceptionLayout.State.ERROR);
        } else if (filterItems == null || filterItems.size() == 0) {
            stateView.setLayoutState(ExceptionLayout.State.EMPTY);
        } else {
            stateView.setLayoutState(ExceptionLayout.State.DATA);
        }
    }

    /**
     * Runs the remembered choice through onFilterSelect, so that it is applied or downloaded. The
     * pending fields are not cleared, so calling this again replays the same choice.
     */
    public void reapplyPending() {
        int id = pendingResetId;
        if (id == -1) {
            return;
        }
        FilterModel filter = pendingResetFilter;
        if (filter == null) {
            return;
        }
        onFilterSelect(id, filter);
    }


}
