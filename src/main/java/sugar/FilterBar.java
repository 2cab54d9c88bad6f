/*
 * Horizontal filter picker with a row of group tabs above a RecyclerView of filter items.
 * loadFilters fetches the grouped filter map on a background task, then on the UI thread hands it
 * to bindGroups, which flattens it into filterItems and builds one tab per group in groupKeys
 * order. Clicking a tab scrolls the list to that group. Scrolling the list highlights and scrolls
 * the tab row to the group of the first visible item, and autoScrollEnabled keeps the two from
 * fighting. Item clicks go to payAdvanceClickListener when one is set, otherwise to
 * onItemDownload, which applies an available filter or downloads it first and reports the ready
 * model to filterClickListener.
 */
package sugar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import cn.selvorix.R;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import common.file.core.io.FileCleaner;

import app.ui.base.FilterCategory.FilterActionListener;
import app.ui.base.FilterCategory.PayAdvanceClickListener;
import app.editor.core.filter.base.decoration.FilterItemDecoration;
import app.cartoon.filter.download.DownloadFilterBase;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterGroup;
import app.cartoon.filter.download.FilterModel;
import app.ads.filter.Overlay;
import app.editor.core.filter.base.util.AdManager;
import app.ui.filter.adapter.FilterListAdapter;
import app.camera.util.DisplayUtil;
import app.link.route.deeplink.EventLog;
import app.common.core.toast.ToastUtil;
import app.units.core.Dp;
import app.download.core.DownloadTask;

public class FilterBar extends LinearLayout implements FilterActionListener<FilterModel>, View.OnClickListener, SeekBar.OnSeekBarChangeListener, PayAdvanceClickListener<FilterModel> {

    public enum EditMode {
        CUT_EDIT,
        EDIT,
        STORY_EDIT
    }

    /**
     * Static, so it is shared by every FilterBar instance: setFilterType on one bar changes what
     * loadFilters and bindGroups do for all of them. The value 16 switches to merging default
     * filters and taking group order from the camera classify map.
     */
    public static int filterType = 1;
    public RecyclerView recyclerView;
    public LinearLayout groupContainer;
    public HorizontalScrollView groupScrollView;
    public FilterListAdapter adapter = null;
    /**
     * One flat list of every filter across all groups, in groupKeys order, so an adapter position
     * is also an index here; onScrolled and setFilterSelected use it to find an item's group.
     */
    public List<Overlay> filterItems = null;//绑定的数据
    public FilterActionListener filterClickListener;
    /**
     * Holds the FilterModel.position of the last clicked item, not an adapter index. Download
     * callbacks compare against it to decide whether a finished filter is still the one to apply.
     */
    public int selectedPosition;//当前选中的滤镜
    public EditMode mode = EditMode.EDIT;
    /**
     * indexOfCategory returns an index into this list, and setGroupScrollToPosition uses that
     * index as a child index of groupContainer.
     */
    public List<String> groupKeys;
    /**
     * The group last synced to the tab row; onScrolled and setFilterSelected only move the tabs
     * when the group changes.
     */
    public int currentGroup = 0;  // 当前选中的 Group 索引
    /**
     * Cleared by a tab click so the list scroll it starts does not drag the tabs elsewhere; set
     * again when the list starts being dragged or goes idle.
     */
    public boolean autoScrollEnabled = true;
    public Map<String, List<FilterModel>> groupedFilters;
    public PayAdvanceClickListener payAdvanceClickListener;
    public FilterModel selectedModel;
    public ExceptionLayout stateLayout;

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (filterClickListener != null) {
            filterClickListener.onFilterProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onFilterProgress(int progress) {

    }

    @Override
    public void onClick(View v) {
        // Stops onScrolled from re-syncing tabs while the list smooth-scrolls to the clicked
        // group.
        autoScrollEnabled = false;
        String groupName = v.getTag().toString();
        highlightGroup(groupName);
        scrollToGroup(groupName); // 自动滚动到对应组
        // The "Original" tab also clears the current filter selection through closeEditor.
        if (groupName.equals("Original")) {
            closeEditor();
        }
    }

    public void setFilterClickListener(FilterActionListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    /**
     * Runs 200 ms later on the UI thread: the adapter selects the item by key and returns its
     * index, the list scrolls by getScrollOffsetFor(index), and the tab row follows only for an
     * index inside filterItems and only while auto-scroll is enabled.
     */
    public void setFilterSelected(int filterId) {
        recyclerView.postDelayed(() -> {
            if (recyclerView == null) return;
            if (filterItems == null) {
                return;
            }
            int index = adapter.selectByKey(filterId);
            int scrollBy = getScrollOffsetFor(index);
            recyclerView.smoothScrollBy(scrollBy, 0);
            if (index >= 0 && index < filterItems.size()) {
                int groupIndex = indexOfCategory(filterItems.get(index));
                if (currentGroup != groupIndex && autoScrollEnabled) {
                    setGroupScrollToPosition(groupIndex);
                    currentGroup = groupIndex;
                }
            }
        }, 200);
    }

    public void setFilterType(int type) {
        filterType = type;
    }

    public void setMode(EditMode mode) {
        this.mode = mode;
        if (adapter != null) {
            adapter.setMode(mode);
        }
    }

    /**
     * Linear search of groupKeys for the filter's group name; a null filter and an unknown group
     * both give 0, the first tab.
     */
    public final int indexOfCategory(Overlay filter) {
        if (filter == null) return 0;
        for (int index = 0; index < groupKeys.size(); index++) {
            if (groupKeys.get(index).equals(filter.filter.group)) {
                return index;
            }
        }
        return 0;
    }

    public void setPayAdvanceClickListener(PayAdvanceClickListener listener) {
        payAdvanceClickListener = listener;
    }

    /**
     * With a pay listener set, the click is passed on and the item kept in selectedModel; no
     * download starts here.
     */
    @Override
    public void onItemClick(int position, FilterModel item) {
        if (payAdvanceClickListener == null) {
            onItemDownload(position, item);
        } else {
            selectedModel = item;
            payAdvanceClickListener.onItemClick(position, item);
        }
    }

    /**
     * Returns the filterItems index of the first item in the named group, which is the adapter
     * position where that group begins. Example: group A with 3 items followed by B gives 3 for
     * "B". Returns 0 when nothing matches.
     */
    public int getGroupIndex(String model) {
        if (filterItems == null || TextUtils.isEmpty(model)) return 0;
        for (int i = 0; i < filterItems.size(); i++) {
            if (model.equals(filterItems.get(i).filter.group)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Scrolls so the target tab sits at the left edge by summing the widths of the tabs before it.
     * Example: widths 80 and 120 with position 2 scroll to x = 200. Out-of-range positions are
     * ignored.
     */
    private void setGroupScrollToPosition(int position) {
        if (position < 0 || groupContainer == null || groupContainer.getChildCount() <= position)
            return;
        String groupName = groupContainer.getChildAt(position).getTag().toString();
        highlightGroup(groupName);
        int scrollX = 0;
        for (int i = 0; i < position; i++) {
            scrollX += groupContainer.getChildAt(i).getWidth(); // 累加组宽度
        }
        groupScrollView.scrollTo(scrollX, 0); // 精确滚动到目标组
    }

    /**
     * Logs the close, resets selectedPosition to 0 and clears the adapter's selection.
     */
    public void closeEditor() {
        EventLog.logEvent("photo_edit", "close", null);
        selectedPosition = 0;
        adapter.resetSelection();
    }

    @Override
    public void onItemDownload(int position, FilterModel item) {
        // item.position doubles as the id that the download callbacks pass to
        // FilterCache.getFilterById.
        selectedPosition = item.position;
        String group = item.group;
        if (group != null) {
            highlightGroup(group);
        }
        FilterCache filterCache = FilterCache.INSTANCE;
        // A filter counts as ready when it is the original filter, already has a file path, or the
        // cache knows a downloaded path. It is then applied at once and reported with position 0.
        if (item.equals(filterCache.getOriginalFilter()) || item.filePath != null || filterCache.getDownloadedPath(item) != null) {
            if (adapter != null) {
                adapter.updateItem(item);
            }
            if (filterClickListener != null) {
                filterClickListener.onItemDownload(0, item);
            }
        } else {
            // Marked as downloading on both the model and the cache before the download starts, so
            // the list can show progress.
            item.downloading = true;
            filterCache.markDownloading(item);
            DownloadFilterBase downloadFilterBase = new DownloadFilterBase() {
                @Override
                public void onProgress(int progress) {
                    // Looks the model up in the cache by id rather than using the captured item,
                    // so progress is written to the cached instance.
                    FilterModel model = FilterCache.INSTANCE.getFilterById(getPosition());
                    if (model != null) {
                        model.progress = progress;
                        if (adapter != null) {
                            adapter.refreshSelection();
                        }
                    }
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    onDownloadRecorded(System.currentTimeMillis());
                    closeEditorFor("cutout_edit_page");
                    // After success the progress bar is cleared by setting progress back to 0.
                    FilterModel model = FilterCache.INSTANCE.getFilterById(getPosition());
                    if (model != null) {
                        model.progress = 0;
                        if (adapter != null) {
                            adapter.refreshSelection();
                        }
                    }
                }

                @Override
                public void onDownloaded(File configFile, File file) {
                    try {
                        // The downloading flag is cleared first, whether or not the files below
                        // turn out to be usable.
                        FilterModel targetModel = getModel();
                        if (targetModel != null) {
                            targetModel.downloading = false;
                            FilterCache.INSTANCE.clearDownloadState(targetModel.position);
                        }
                        // Both files must exist and the model must be known; otherwise the list is
                        // refreshed and an error toast is shown.
                        if (configFile.exists() && file.exists() && targetModel != null) {
                            // The config is read as UTF-8 JSON; a missing "protocol" key reads as
                            // 0, which is applied.
                            String content = FileCleaner.readString(configFile, StandardCharsets.UTF_8);
                            JSONObject json = new JSONObject(content);
                            int protocol = json.optInt("protocol");
                            // configs above protocol 2 are not applied
                            if (protocol > 2) {
                                if (adapter != null) {
                                    adapter.refreshSelection();
                                }
                            } else {
                                targetModel.filePath = file.getAbsolutePath();
                                targetModel.type = json.optInt("type");
                                // The config stores percent as a whole number and the model keeps
                                // a fraction, e.g. 75 becomes 0.75. A missing key falls back to
                                // the item's own value: 0.8 becomes 80 and then 0.8 again.
                                targetModel.percent = json.optInt("percent", (int) (item.percent * 100)) / 100f;
                                if (adapter != null) {
                                    // Only a filter that is still selected is pushed into the
                                    // adapter, so a late download does not change the current
                                    // selection.
                                    if (selectedPosition == targetModel.position) {
                                        adapter.updateItem(targetModel);
                                    } else {
                                        adapter.refreshSelection();
                                    }
                                }
                                // The finished filter is applied only when it is still selected
                                // and the bar is visible.
                                if (filterClickListener != null && selectedPosition == targetModel.position && FilterBar.this.getVisibility() == VISIBLE) {
                                    filterClickListener.onItemDownload(0, targetModel);
                                }
                            }
                        } else {
                            if (adapter != null) {
                                adapter.refreshSelection();
                            }
                            ToastUtil.show(getContext(), "filter error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(DownloadTask task) {
                    // Error and cancel both end in resetFilter, which also shows a toast.
                    super.onError(task);
                    resetFilter(getPosition());
                }

                @Override
                public void onCancel() {
                    resetFilter(getPosition());
                }
            };
            downloadFilterBase.setModel(item);
            filterCache.downloadFilter(getContext(), item, downloadFilterBase);
        }
    }

    /**
     * Rebuilds all state from groups: filterItems, groupKeys and the tab views are replaced. With
     * filterType 16, key order comes from the camera classify map with "Original" first; otherwise
     * it follows the map's key iteration order. A key with no list gets neither tab nor items.
     */
    public final void bindGroups(Map<String, List<FilterModel>> groups) {
        this.groupedFilters = groups;
        filterItems = new ArrayList<>();
        groupContainer.removeAllViews();
        groupKeys = new ArrayList<>();
        if (filterType == 16) {
            Collection<FilterGroup> baseList = FilterCache.INSTANCE.getCameraClassifyMap().values();
            groupKeys.add("Original");
            for (FilterGroup filterGroup : baseList) {
                groupKeys.add(filterGroup.getName());
            }
        } else {
            for (String group : groups.keySet()) {
                groupKeys.add(group);
            }
        }
        for (String group : groupKeys) {
            List<FilterModel> groupFilters = groups.get(group);
            if (groupFilters == null) {
                continue;
            }
            for (FilterModel model : groupFilters) {
                filterItems.add(new Overlay(model.name, model, getResources().getColor(R.color.ha)));
            }
            this.currentGroup = 0;
            // "Original" gets an image tab instead of text; highlightGroup skips it, so its cast
            // to TextView is never reached.
            if ("Original".equals(group)) {
                ImageView iv = new ImageView(getContext());
                iv.setClickable(true);
                iv.setOnClickListener(this);
                iv.setTag(group); // 存储组名
                iv.setImageResource(R.drawable.aci);
                groupContainer.addView(iv);
                continue;
            }
            TextView groupTab = new TextView(getContext());
            groupTab.setText(group);
            groupTab.setClickable(true);
            groupTab.setOnClickListener(this);
            groupTab.setTag(group); // 存储组名
            groupTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            groupTab.getPaint();
            groupTab.setPadding(Dp.dp(12), 0, Dp.dp(12), 0);
            groupContainer.addView(groupTab);
        }
        highlightGroup("Original");
        adapter.setItems(filterItems);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Clears progress and the downloading flag on the cached model. The toast is shown even when
     * no model is found.
     */
    public final void resetFilter(int position) {
        FilterModel model = FilterCache.INSTANCE.getFilterById(position);
        if (model != null) {
            model.progress = 0;
            model.downloading = false;
            FilterCache.INSTANCE.clearDownloadState(position);
            if (adapter != null) {
                adapter.refreshSelection();
            }
        }
        ToastUtil.show(getContext(), getContext().getString(R.string.aln));
    }

    /**
     * Inflates the layout into this view and wires the list; this bar is passed to the adapter for
     * both listener roles.
     */
    public final void initView(Context context) {
        View view = inflate(context, R.layout.z2, this);
        recyclerView = view.findViewById(R.id.qh);
        groupScrollView = view.findViewById(R.id.arn);
        groupContainer = view.findViewById(R.id.u8);
        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FilterListAdapter(this, this);
        adapter.setMode(mode);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FilterItemDecoration((int) AdManager.dpToPx(getContext(), 12.0f)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Re-enables tab syncing once the user drags or the list settles, so syncing
                // resumes after a tab click's scroll ends.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScrollEnabled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    // findFirstVisibleItemPosition gives -1 for an empty list; for any other
                    // position filterItems must already be bound.
                    int position = manager.findFirstVisibleItemPosition(); // 获取第一个可见 Item
                    if (position < 0) {
                        return;
                    }
                    int groupIndex = indexOfCategory(filterItems.get(position)); // 获取对应的 groupIndex
                    // 更新组列表（只在需要时滑动）
                    if (currentGroup != groupIndex && autoScrollEnabled) {
                        setGroupScrollToPosition(groupIndex);
                        currentGroup = groupIndex;
                    }
                }
            }
        });
    }

    /**
     * Shows LOADING, then builds the map in the background. Any exception there becomes an empty
     * map, so the user sees EMPTY rather than ERROR. bindGroups always runs on the UI executor.
     */
    public void loadFilters(final ExceptionLayout exceptionLayout) {
        stateLayout = exceptionLayout;
        recyclerView.setBackgroundColor(getResources().getColor(R.color.s8));
        stateLayout.setLayoutState(ExceptionLayout.State.LOADING);
        Task.callInBackground(() -> {
            try {
                Map<String, List<FilterModel>> map = FilterCache.INSTANCE.getFilterMap(filterType);
                if (filterType != 16) {
                    return map;
                }
                // default filters of a group come before its other filters
                Map<String, List<FilterModel>> defaultFilterMap = FilterCache.INSTANCE.getDefaultFilterMap();
                // LinkedHashMap keeps the key order of the fetched map, which bindGroups turns
                // into tab order.
                Map<String, List<FilterModel>> mergedMap = new LinkedHashMap<>();
                for (String key : map.keySet()) {
                    // Only non-empty default lists are merged, in front of the group's own
                    // filters. Example: defaults [d1] with [f1, f2] give [d1, f1, f2].
                    if (defaultFilterMap.containsKey(key) && defaultFilterMap.get(key) != null && defaultFilterMap.get(key).size() > 0) {
                        List<FilterModel> mergedList = new ArrayList<>();
                        mergedList.addAll(defaultFilterMap.get(key));
                        mergedList.addAll(map.get(key));
                        mergedMap.put(key, mergedList);
                    } else {
                        mergedMap.put(key, map.get(key));
                    }
                }
                return mergedMap;
            } catch (Exception exception) {
                return new HashMap<>();
            }
        }).continueWith(task -> {
            if (task.isFaulted()) {
                exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
            } else if (task.getResult().isEmpty()) {
                exceptionLayout.setLayoutState(ExceptionLayout.State.EMPTY);
            } else {
                exceptionLayout.setLayoutState(ExceptionLayout.State.DATA);
                bindGroups(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Resets downloading and progress on every bound model, except one that is still downloading
     * with progress between 1 and 99 and already has a file path or cached path. Example:
     * downloading at 50 with no path is reset to 0.
     */
    public void resetDownloadState() {
        if (groupedFilters == null) return;
        for (String group : groupedFilters.keySet()) {
            List<FilterModel> models = groupedFilters.get(group);
            if (models == null || models.size() == 0) continue;
            for (FilterModel model : models) {
                if (model == null) continue;
                if (model.downloading && (model.progress > 0 && model.progress < 100)
                    && (!TextUtils.isEmpty(model.filePath) || FilterCache.INSTANCE.getDownloadedPath(model) != null)) {
                    continue;
                }
                model.downloading = false;
                model.progress = 0;
            }
        }
    }

    /**
     * When "Original" is selected, every child is skipped and no tab style changes. Otherwise the
     * matching text tab turns bold with the highlight colour and the others return to normal.
     */
    public final void highlightGroup(String selectedTag) {
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            if (selectedTag.equals("Original")) {
                continue;
            }
            String childTag = groupContainer.getChildAt(i).getTag().toString();
            if (childTag.equals("Original")) {
                continue;
            }
            TextView tab = (TextView) groupContainer.getChildAt(i);
            if (childTag.equals(selectedTag)) {
                tab.setTextColor(getResources().getColor(R.color.gn)); // 选中高亮
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tab.setTextColor(getResources().getColor(R.color.gy)); // 非选中颜色
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Runs 100 ms later: finds where the group starts in the list and smooth-scrolls the list by
     * the offset for that index.
     */
    public final void scrollToGroup(String targetGroup) {
        postDelayed(() -> {
            int index = getGroupIndex(targetGroup);
            int scrollBy = getScrollOffsetFor(index);
            recyclerView.smoothScrollBy(scrollBy, 0);
        }, 100);
    }

    /**
     * Returns a relative scroll delta, not an absolute position. It assumes each item is 68 dp
     * wide and targets the item just before index, so one earlier item stays in view, then
     * subtracts the current offset. Example: at 2 px per dp, index 5 and offset 300 give 4 × 136 −
     * 300 = 244.
     */
    public final int getScrollOffsetFor(int index) {
        return (int) ((index - 1) * DisplayUtil.dpToPx(getContext(), 68.0f)) - recyclerView.computeHorizontalScrollOffset();
    }
}
