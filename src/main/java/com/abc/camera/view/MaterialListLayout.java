/*
 * Shows a horizontal list of items with a row of group-name tabs above it and keeps the two in
 * step. bindData flattens the per-group lists, in the order of the group name list, into one list
 * for the adapter and builds one tab per group that has data. Scrolling the list moves and
 * highlights the tab of the first visible item. Tapping a tab scrolls the list to that group's
 * first item. scrollSyncEnabled stops list scrolls from moving the tabs during programmatic
 * scrolls. currentGroupIndex, selectedGroup and clickedGroup survive across bindData calls and
 * decide where a rebind lands.
 */
package com.abc.camera.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.image.BitmapUtils;
import app.camera.base.common.material.data.model.AdEventDispatcher;
import app.ui.base.Builder;
import age.fusion.FaceAdapter;

/**
 * 素材列表
 */
public class MaterialListLayout extends LinearLayout implements View.OnClickListener {

    public FaceAdapter adapter;//素材列表适配器
    public HorizontalScrollView scrollView;
    public RecyclerView recyclerView;//素材列表
    public LinearLayout groupLayout;//组名导航布局
    public View placeholderView; //占位view

    /**
     * Flat list whose positions match the adapter's positions. It stays null until the first
     * bindData with a non-empty map.
     */
    public List<AdEventDispatcher> items;//列表数据
    public Map<String, List<AdEventDispatcher>> itemsByGroup;//按组分好类数据
    public List<String> groupNames;//组名列表

    /**
     * Index among the tab views, which counts only groups present in itemsByGroup. It is written
     * by highlightGroup, by list scrolls and by bindData.
     */
    public int currentGroupIndex = 0;//当前在第几组
    /**
     * Set false by a tab click and by bindData. Set true again once the user drags the list or its
     * scroll comes to rest.
     */
    public boolean scrollSyncEnabled = true;//是否开启左右联动

    public String selectedGroup = "";//最后选中的组
    public AdEventDispatcher selectedItem = null; //最后选中的item

    /**
     * Set by onClick and never cleared here. A later bindData with groupEnable false uses it to
     * restore the tab the user last tapped.
     */
    public String clickedGroup = "";//点击的导航栏的组
    public MaterialItemClickListener clickListener; //点击监听

    public MaterialListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every view field is assigned in initView, so nothing else may run before it.
        initView(context);
    }

    public interface MaterialItemClickListener {
        void onItemClick(int groupItemPosition, AdEventDispatcher item);
    }

    /**
     * 左右联动滑动group到指定位置
     *
     * @param groupItemPosition 组下标
     */
    private void setGroupScrollToPosition(int groupItemPosition) {
        // Highlights the tab and scrolls the tab bar so that the tab's left edge sits at the
        // summed widths of the tabs before it; for example, tabs of width 80 and 120 put index 2
        // at x = 200.
        if (groupItemPosition < 0) {
            return;
        }
        if (groupLayout == null || groupLayout.getChildCount() <= groupItemPosition) {
            return;
        }
        View view = groupLayout.getChildAt(groupItemPosition);
        // The tag is the group name set in bindData.
        highlightGroup(view.getTag().toString());
        int toScrollX = 0;
        for (int i = 0; i < groupItemPosition; i++) {
            View tmpView = groupLayout.getChildAt(i);
            toScrollX += tmpView.getWidth();
        }
        scrollView.scrollTo(toScrollX, 0);
    }

    @Override
    public void onClick(View v) {
        //点击上方的style滚动到指定区域
        scrollSyncEnabled = false;
        // Sync is turned off first so that, while the list scrolls past other groups, the tab bar
        // does not move away from the tapped tab.
        String group = v.getTag().toString();
        clickedGroup = group;
        highlightGroup(group);//点击style高亮显示
        scrollToGroup(group);
    }

    public void setMaterialItemClickListener(MaterialItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //设置选中
    public void setMaterialSelected(String id) {
        // Runs after 200 ms and re-checks the fields at that time. The adapter chooses the
        // position, and the list is scrolled even when the group sync below is skipped.
        recyclerView.postDelayed(() -> {
            if (recyclerView == null || items == null) {
                return;
            }
            int position = adapter.selectById(id);
            int scrollDistance = calcScrollDistance(position);
            recyclerView.smoothScrollBy(scrollDistance, 0);
            if (position < 0 || position >= items.size()) {
                return;
            }
            //同步设置当前组
            int groupIndex = getGroupIndex(items.get(position));
            // The tab follows only when sync is on, so a selection made during a tab-driven scroll
            // leaves the tab alone.
            if (currentGroupIndex != groupIndex && scrollSyncEnabled) {
                setGroupScrollToPosition(groupIndex);
                currentGroupIndex = groupIndex;
            }
        }, 200);
    }

    public final void selectItemAt(int position) {
        // The position must be non-negative. A position at or past the end is ignored.
        if (items.size() <= position) {
            return;
        }
        AdEventDispatcher item = items.get(position);
        // Recorded before the null check, so a null entry clears the last selection.
        selectedItem = item;
        if (item == null) {
            return;
        }
        highlightGroup(item.getGroupName());
        if (adapter != null) {
            adapter.setSelected(item);
        }
        if (clickListener != null) {
            // The listener always gets 0 as the group position.
            clickListener.onItemClick(0, item);
        }
    }

    public final void scrollToGroup(String group) {
        // findGroupIndex returns the flat position of the group's first item, not a tab index, and
        // that position is turned into a scroll distance.
        postDelayed(() -> {
            int groupIndex = findGroupIndex(group);
            int scrollDistance = calcScrollDistance(groupIndex);
            recyclerView.smoothScrollBy(scrollDistance, 0);
        }, 100);
    }

    public int findGroupIndex(String id) {
        // An empty name, an unknown name or missing data gives 0, which scrolls to the start of
        // the list.
        if (items == null || TextUtils.isEmpty(id)) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            AdEventDispatcher item = items.get(i);
            if (id.equals(item.getGroupName())) {
                return i;
            }
        }
        return 0;
    }

    //初始化UI
    public final void initView(Context context) {
        View rootView = inflate(context, R.layout.vh, this);
        recyclerView = rootView.findViewById(R.id.am_);
        scrollView = findViewById(R.id.arn);
        groupLayout = rootView.findViewById(R.id.u8);
        placeholderView = rootView.findViewById(R.id.b50);

        CustomLayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // Taps in the adapter go through selectItemAt, so they update the highlight, the selection
        // and the listener in one path.
        adapter = new FaceAdapter((pos, item) -> selectItemAt(pos));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag or a finished scroll hands control back to list-to-tab sync.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollSyncEnabled = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                //获取第一个可见item
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 0) {
                    return;
                }
                // The first visible item decides the group. The tab bar moves only when that group
                // changes, so steady scrolling inside one group causes no tab updates.
                AdEventDispatcher item = items.get(firstVisibleItemPosition);
                int groupIndex = getGroupIndex(item);
                if (currentGroupIndex != groupIndex && scrollSyncEnabled) {
                    setGroupScrollToPosition(groupIndex);
                    currentGroupIndex = groupIndex;
                }
            }
        });
    }

    public void bindData(Map<String, List<AdEventDispatcher>> itemsByGroup, String groupId, boolean groupEnable,
                         boolean scrollTolast, List<String> styleGroupList) {
        // A null or empty map leaves the previous data and tabs untouched.
        if (itemsByGroup == null || itemsByGroup.size() == 0) {
            return;
        }
        // The list is rebuilt and the tabs removed. styleGroupList gives the order and must not be
        // null.
        this.items = new ArrayList<>();
        groupLayout.removeAllViews();
        this.itemsByGroup = itemsByGroup;
        this.groupNames = styleGroupList;

        int scrollToItem = 0;
        int groupIndex = 0;
        // Without a forced group, the tab the user last tapped wins whenever it is still listed.
        if (!groupEnable) {
            //检测上次点击的组，进行左右联动
            if (!TextUtils.isEmpty(clickedGroup) && styleGroupList.contains(clickedGroup)) {
                currentGroupIndex = styleGroupList.indexOf(clickedGroup);
            }
        }
        // Records the flat offset of the first item of the chosen group. For example, with groups
        // A (3 items) and B (5) and currentGroupIndex 1, scrollToItem becomes 3. If no group
        // matches, it stays 0.
        for (String group : styleGroupList) {
            List<AdEventDispatcher> listData = this.itemsByGroup.get(group);
            if (listData == null) {
                continue;
            }
            // groupEnable makes groupId choose the group. Otherwise selectedGroup is used only
            // when there is no usable clicked group, and if neither matches, currentGroupIndex
            // keeps its earlier value.
            if (groupEnable) {
                if (group.equals(groupId)) {
                    currentGroupIndex = groupIndex;
                }
            } else {
                //没有可用的点击组时，使用最后选中的组
                if (TextUtils.isEmpty(clickedGroup) || !styleGroupList.contains(clickedGroup)) {
                    if (group.equals(selectedGroup)) {
                        currentGroupIndex = groupIndex;
                    }
                }
            }
            if (currentGroupIndex == groupIndex) {
                scrollToItem = this.items.size();
            }
            this.items.addAll(this.itemsByGroup.get(group));
            // One bold, 14sp tab per group with data. It is tagged with the group name so that
            // onClick and highlightGroup can match it.
            TextView groupView = new TextView(getContext());
            groupView.setText(group);
            groupView.setClickable(true);
            groupView.setOnClickListener(this);
            groupView.setTag(group);
            groupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            TextPaint paint = groupView.getPaint();
            paint.setFakeBoldText(true);
            groupView.setPadding(Builder.dp(12), 0, Builder.dp(12), 0);
            groupLayout.addView(groupView);
            groupIndex++;
        }
        adapter.setItems(this.items);
        int finalScrollToItem = scrollToItem;
        // Keeps the programmatic scrolls below from overriding the chosen tab.
        scrollSyncEnabled = false;
        // Posting lets the tabs be laid out before the tab bar is scrolled. selectItemAt runs at
        // once, so the listener receives the group's first item during bindData.
        if (groupEnable) {
            //1.选中当前组的第一个item，并且更新样式
            this.scrollView.post(() -> {
                if (this.items.size() <= finalScrollToItem) {
                    return;
                }
                AdEventDispatcher item = this.items.get(finalScrollToItem);
                if (item == null) {
                    return;
                }
                highlightGroup(item.getGroupName());
                int groupIndex1 = this.getGroupIndex(item);//获取当前组
                setGroupScrollToPosition(groupIndex1); //滚动指定页面
            });
            this.selectItemAt(finalScrollToItem);
        } else {
            //2.定位上次点击组的样式
            this.scrollView.post(() -> {
                if (this.items.size() <= finalScrollToItem) {
                    this.recyclerView.scrollToPosition(finalScrollToItem);
                    return;
                }
                AdEventDispatcher item = this.items.get(finalScrollToItem);
                if (item == null) {
                    return;
                }
                highlightGroup(item.getGroupName());
                int groupIndex1 = this.getGroupIndex(item);
                setGroupScrollToPosition(groupIndex1);
                //3.恢复上次点击的item:positon>0
                if (selectedItem != null) {
                    int position = items.indexOf(selectedItem);
                    if (position > 0) {
                        if (adapter != null) {
                            adapter.setSelected(selectedItem);
                        }
                    }
                }
            });
        }
        // 滚动素材列表到目标位置
        recyclerView.post(() -> {
            int scrollDistance = calcScrollDistance(finalScrollToItem);
            if (recyclerView != null) {
                recyclerView.scrollBy(scrollDistance, 0);
            }
        });
        // 显示占位view，隐藏组导航栏
        if (scrollTolast) {
            placeholderView.setVisibility(VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes every item is a fixed screen width / 4.5 wide. For example, a 1080 px screen gives
     * 240 px items, so position 3 is 720, and with a current offset of 240 the result is a scroll
     * of 480.
     */
    public final int calcScrollDistance(int position) {
        int itemWidth = (int) ((int) BitmapUtils.getScreenWidth(getContext()) / 4.5f);
        int distance = (int) ((float) position * itemWidth);
        return distance - recyclerView.computeHorizontalScrollOffset();
    }

    //获取item所在组的下标
    public final int getGroupIndex(AdEventDispatcher item) {
        // Counts only groups present in itemsByGroup, so the result matches the tab order built by
        // bindData. A null or unmatched item gives 0. Requires bindData to have run first.
        if (item == null) {
            return 0;
        }
        int index = 0;
        for (String groupName : groupNames) {
            List<AdEventDispatcher> items = itemsByGroup.get(groupName);
            if (items == null) {
                continue;
            }
            if (item.getGroupName().equals(groupName)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    //根据组名（id），高亮显示组名
    public final void highlightGroup(String groupId) {
        // Besides restyling the tabs, a match updates selectedGroup and currentGroupIndex. An
        // unknown id turns every tab to the normal style and leaves both fields unchanged.
        for (int i = 0; i < groupLayout.getChildCount(); i++) {
            String tagGroup = groupLayout.getChildAt(i).getTag().toString();
            TextView groupView = (TextView) groupLayout.getChildAt(i);
            if (tagGroup.equals(groupId)) {
                selectedGroup = groupId;
                currentGroupIndex = i;
                groupView.setTextColor(getResources().getColor(R.color.gn));
                groupView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                groupView.setTextColor(getResources().getColor(R.color.gy));
                groupView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
