/*
 * Builds a tabbed material picker: a horizontal RecyclerView of PreviewItem entries flattened from
 * several groups, above a scrolling strip of group tabs tagged with their group keys. setTabs
 * fills the flat taps list in group order and adds one tab per non-empty group; an item's title is
 * matched against those keys to find its group. Scrolling the list re-highlights the tab of the
 * first visible item, and tapping a tab scrolls the list to that group's first item.
 * syncWithScroll is cleared during programmatic scrolls so they don't fight the tab selection.
 * Selections and cancel/confirm clicks go to the base-class TapListener.
 */
package app.tapposition.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.card.growold.PreviewItem;
import app.image.BitmapUtils;
import app.tapposition.R;
import com.filter.camera.lite.ad.util.AdSizeUtil;

public final class Drawable2 extends TapLayerView implements View.OnClickListener {

  /**
   * The list's adapter; its item clicks carry a flat index into taps and go to selectTap, and
   * clear() detaches that callback.
   */
  @Nullable public TabAdapter adapter;
  @NonNull public final String functionType;
  /**
   * When false, updateGroupFromScroll and setMaterialSelected leave the tab strip alone; it is
   * cleared before programmatic scrolls and set again when the user drags or the list goes idle.
   */
  public boolean syncWithScroll = true;
  /**
   * All items of every shown group concatenated in groupKeys order; adapter positions index into
   * this list.
   */
  @NonNull public ArrayList<PreviewItem> taps = new ArrayList<>();
  /**
   * Key of the last tab matched by highlightGroup; setTabs falls back to it to choose the starting
   * group.
   */
  @NonNull public String currentGroup = "";
  /**
   * Key of the last tab the user tapped; while it is still in the sort order, a non-recommended
   * setTabs reopens that group.
   */
  @NonNull public String clickedGroup = "";
  @Nullable public List<String> groupKeys;
  @Nullable public Map<String, ? extends List<PreviewItem>> groupedTaps;
  /**
   * Index of the highlighted tab among the tab-strip children, which counts only groups that have
   * items.
   */
  public int selectedIndex;
  /**
   * Last item picked through selectTap; scrollToTapLater re-marks it in the adapter after the tabs
   * are rebuilt.
   */
  @Nullable public PreviewItem selectedTap;

  public Drawable2(@NonNull final Context context, @NonNull String functionType) {
    super(context, null, 0);
    this.functionType = functionType;
    adapter =
        new TabAdapter();
    adapter.setOnItemClickListener2(
        (position, ignored) -> {
          selectTap(position);
          return Unit.INSTANCE;
        });
    LayoutInflater.from(context).inflate(R.layout.material_tap_layout, this);
    final RecyclerView rvMaterialList = findViewById(R.id.rv_material_list);
    if (rvMaterialList != null) {
      final CustomLayoutManager layoutManager = new CustomLayoutManager(context);
      layoutManager.setAutoMeasureEnabled(true);
      rvMaterialList.setLayoutManager(layoutManager);
      rvMaterialList.setAdapter(adapter);
      rvMaterialList.addOnScrollListener(
          new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
              // SETTLING is left out, so a smoothScrollBy started in code keeps syncing off until
              // the list stops or the user grabs it.
              if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                  || newState == RecyclerView.SCROLL_STATE_IDLE) {
                syncWithScroll = true;
              }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              updateGroupFromScroll(recyclerView);
            }
          });
    }
    final TextView exchangeGender = findViewById(R.id.tv_exchange_gender);
    if (exchangeGender != null) {
      // The gender-switch label cancels and the bottom tool bar confirms, each only when a
      // listener is set.
      exchangeGender.setOnClickListener(
          v -> {
            TapListener listener = getMListener();
            if (listener != null) listener.onCancel();
          });
    }
    RelativeLayout bottomTools = findViewById(R.id.rl_bottom_tools);
    if (bottomTools != null) {
      bottomTools.setOnClickListener(
          v -> {
            TapListener listener = getMListener();
            if (listener != null) listener.onConfirm();
          });
    }
  }

  public final String getFunctionType() {
    return functionType;
  }

  @Override
  public void onClick(final View v) {
    // Syncing is turned off so the scroll started below doesn't move the highlight across every
    // group it passes; the tag is the key set by createGroupTab.
    syncWithScroll = false;
    String groupKey = v.getTag().toString();
    clickedGroup = groupKey;
    highlightGroup(groupKey);
    // scrollToFilter finds the first item whose title equals the key, which is that group's first
    // item.
    scrollToFilter(groupKey);
  }

  @Override
  public void setExchangeGenderTitle(@NonNull String title) {
    super.setExchangeGenderTitle(title);
    TextView exchangeGender = findViewById(R.id.tv_exchange_gender);
    if (exchangeGender != null) {
      exchangeGender.setText(title);
    }
  }

  public final void setMaterialSelected(String filterName) {
    RecyclerView rvMaterialList = findViewById(R.id.rv_material_list);
    if (rvMaterialList != null) {
      // The body runs 200 ms later, so taps, the adapter and syncWithScroll are read as they are
      // then, not at call time.
      rvMaterialList.postDelayed(
          () -> {
            if (!taps.isEmpty()) {
              if (!TextUtils.isEmpty(filterName)) {
                RecyclerView recyclerView = findViewById(R.id.rv_material_list);
                if (recyclerView != null) {
                  // With no adapter the target is position 0; the index is bounds-checked below
                  // before taps is read, but goes to toScrollOffset as is.
                  int position = adapter == null
                      ? 0
                      : adapter.indexOfId(filterName);
                  int dx = toScrollOffset(position);
                  recyclerView.smoothScrollBy(dx, 0);
                  if (position >= 0 && position < taps.size()) {
                    int newIndex = indexOfGroup(taps.get(position));
                    if (selectedIndex != newIndex && syncWithScroll) {
                      setGroupScrollToPosition(newIndex);
                      selectedIndex = newIndex;
                    }
                  }
                }
              }
            }
          },
          200L);
    }
  }

  /**
   * position is a tab-strip child index; out-of-range values do nothing.
   */
  private final void setGroupScrollToPosition(int position) {
    LinearLayout llGroups = (LinearLayout) findViewById(R.id.ll_groups);
    if (llGroups == null) return;
    if (position < 0 || llGroups.getChildCount() <= position) return;
    View view = llGroups.getChildAt(position);
    Object tag = view == null ? null : view.getTag();
    String groupKey = "";
    if (tag != null) {
      String tagText = tag.toString();
      if (tagText != null) {
        groupKey = tagText;
      }
    }
    highlightGroup(groupKey);
    int offset = 0;
    int index = 0;
    // Sums the widths of the tabs before position, e.g. position 2 with tabs 100 and 150 px wide
    // gives 250, putting the target tab at the strip's left edge; position 0 gives 0.
    if (position > 0) {
      while (true) {
        int nextIndex = index + 1;
        View childAt = llGroups.getChildAt(index);
        offset += childAt == null ? 0 : childAt.getWidth();
        if (nextIndex >= position) {
          break;
        }
        index = nextIndex;
      }
    }

    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.hsv_tab_layout);
    if (horizontalScrollView != null) {
      horizontalScrollView.scrollTo(offset, 0);
    }
  }

  /**
   * Walks every tab, styling the one whose tag equals groupKey black and bold and the rest grey
   * and normal; only a match updates currentGroup and selectedIndex, so an unknown key greys every
   * tab and leaves both fields unchanged.
   */
  public final void highlightGroup(String groupKey) {
    LinearLayout llGroups = findViewById(R.id.ll_groups);
    if (llGroups == null) return;
    int tabCount = llGroups.getChildCount();
    if (tabCount <= 0) return;
    int index = 0;
    while (true) {
      int nextIndex = index + 1;
      View view = llGroups.getChildAt(index);
      Object tag = view == null ? null : view.getTag();
      String key = tag == null ? null : tag.toString();
      if (key != null) {
        TextView tabLayout;
        if (llGroups.getChildAt(index) instanceof TextView) {
          tabLayout = (TextView) llGroups.getChildAt(index);
        } else {
          tabLayout = null;
        }
        if (tabLayout != null) {
          if (Intrinsics.areEqual(key, groupKey)) {
            currentGroup = groupKey;
            selectedIndex = index;
            tabLayout.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    getContext(), R.color.black));
            tabLayout.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          } else {
            tabLayout.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    getContext(), R.color.common_unavailable_text_color));
            tabLayout.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          }
        }
      }
      if (nextIndex >= tabCount) {
        return;
      }
      index = nextIndex;
    }
  }

  /**
   * The tag doubles as the group key read back by onClick, highlightGroup and
   * setGroupScrollToPosition, and this view handles the click.
   */
  public final TextView createGroupTab(String key) {
    TextView textView = new TextView(getContext());
    textView.setText(key);
    textView.setClickable(true);
    textView.setOnClickListener(this);
    textView.setTag(key);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

    textView.getPaint().setFakeBoldText(true);
    textView.setPadding(AdSizeUtil.dpToPx(12), 0, AdSizeUtil.dpToPx(12), 0);
    return textView;
  }

  /**
   * Positions at or past the end are ignored. The item's title serves as its group key, so its tab
   * is highlighted before the adapter and listener are told.
   */
  public final void selectTap(int position) {
    if (taps.size() <= position) return;
    PreviewItem previewItem = taps.get(position);
    selectedTap = previewItem;
    highlightGroup(previewItem.getTitle());
    if (adapter != null) adapter.select(previewItem);
    TapListener listener = getMListener();
    if (listener != null) listener.onItemSelected(previewItem);
  }

  /**
   * An unknown name maps to index 0 through findTapIndex, so the list scrolls to the start.
   */
  public final void scrollToFilter(String filterName) {
    postDelayed(
        () -> {
          int offset = toScrollOffset(findTapIndex(filterName));
          RecyclerView rvMaterialList = findViewById(R.id.rv_material_list);
          if (rvMaterialList != null) rvMaterialList.smoothScrollBy(offset, 0);
        },
        100L);
  }

  @Override
  public void setSaveVisible(boolean visible) {
    super.setSaveVisible(visible);
    View view = findViewById(R.id.rl_bottom_tools);
    if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Acts only when the layout manager is a LinearLayoutManager and an item is visible; the tabs
   * move only when the first visible item's group differs from selectedIndex and syncing is on.
   */
  public final void updateGroupFromScroll(RecyclerView recyclerView) {
    RecyclerView.LayoutManager rvLayoutManager = recyclerView.getLayoutManager();
    LinearLayoutManager linearLayoutManager;
    if (rvLayoutManager instanceof LinearLayoutManager) {
      linearLayoutManager = (LinearLayoutManager) rvLayoutManager;
    } else {
      linearLayoutManager = null;
    }
    if (linearLayoutManager != null) {
      int firstVisibleIndex = linearLayoutManager.findFirstVisibleItemPosition();
      if (firstVisibleIndex >= 0) {
        int groupIndex = indexOfGroup(taps.get(firstVisibleIndex));
        if (selectedIndex != groupIndex && syncWithScroll) {
          setGroupScrollToPosition(groupIndex);
          selectedIndex = groupIndex;
        }
      }
    }
  }

  // 每个素材项按屏幕宽度的 1/4.5 计算，返回滚动到该项所需的横向距离
  public final int toScrollOffset(int tapIndex) {
    float screenWidth = (int) BitmapUtils.getScreenWidth(getContext()) / 4.5F;
    int targetX = (int) (tapIndex * screenWidth);
    RecyclerView rvMaterialList = findViewById(R.id.rv_material_list);
    // Subtracting the current offset turns the absolute target into the relative distance that
    // smoothScrollBy and scrollBy take: on a 1080 px screen items are 240 px, so tapIndex 3
    // targets 720, and with the list at 300 the result is 420; targets to the left give negative
    // values.
    int currentX = rvMaterialList == null ? 0 : rvMaterialList.computeHorizontalScrollOffset();
    return targetX - currentX;
  }

  /**
   * Linear search for the first item whose title equals filterName; empty input, no items or no
   * match all return 0, the same as a match at the first item.
   */
  public final int findTapIndex(String filterName) {
    int position = 0;
    if (taps.isEmpty() || TextUtils.isEmpty(filterName)) {
      return position;
    }
    int size = taps.size() - 1;
    if (size >= 0) {
      int index = 0;
      while (true) {
        int idx = index + 1;
        if (Intrinsics.areEqual(filterName, taps.get(index).getTitle())) {
          return index;
        }
        if (idx > size) {
          break;
        }
        index = idx;
      }
    }
    return position;
  }

  @Override
  public void setTabs(
      @Nullable Map<String, ? extends List<PreviewItem>> previewers,
      @NonNull List<String> sort,
      String ageName,
      boolean recommend) {
    // A null or empty map leaves the current items and tabs untouched.
    if (previewers == null || previewers.isEmpty()) return;
    taps.clear();
    LinearLayout llGroups = findViewById(R.id.ll_groups);
    if (llGroups != null) llGroups.removeAllViews();
    groupedTaps = previewers;
    groupKeys = sort;
    // Outside recommend mode, a remembered tapped group still in sort sets selectedIndex from its
    // position in sort.
    if (!recommend && !TextUtils.isEmpty(clickedGroup) && sort.contains(clickedGroup)) {
      selectedIndex = sort.indexOf(clickedGroup);
    }
    // droppedGroupCount ends as the flat index of the starting group's first item, while dropped
    // counts the tabs added so far.
    int droppedGroupCount = 0;
    int dropped = 0;
    for (String key : sort) {
      Map<String, ? extends List<PreviewItem>> groupsMap = groupedTaps;
      List<PreviewItem> groupItems =
          groupsMap == null ? null : groupsMap.get(key);
      // Keys without an entry get no tab and don't advance dropped, so tab indexes count only
      // groups with items.
      if (groupItems == null) continue;
      if (recommend) {
        if (Intrinsics.areEqual(key, ageName)) {
          selectedIndex = dropped;
        }
      } else if (TextUtils.isEmpty(clickedGroup) || !sort.contains(clickedGroup)) {
        if (Intrinsics.areEqual(key, currentGroup)) {
          selectedIndex = dropped;
        }
      }
      // Captured before this group's items are appended, e.g. groups of 3 and 2 items with
      // selectedIndex 1 give 3; if no group reaches selectedIndex it stays 0.
      if (selectedIndex == dropped) {
        droppedGroupCount = taps.size();
      }
      taps.addAll(groupedTaps == null || groupedTaps.get(key) == null
              ? Collections.emptyList()
              : groupedTaps.get(key));
      LinearLayout llGroupsTab = findViewById(R.id.ll_groups);
      if (llGroupsTab != null) llGroupsTab.addView(createGroupTab(key));
      dropped++;
    }
    if (adapter != null) adapter.setData(taps);
    // Syncing stays off until the user drags or the list settles, so the jumps below don't
    // reselect tabs.
    syncWithScroll = false;
    // Recommend mode also selects the starting item and notifies the listener; otherwise the tab
    // is only highlighted and the earlier selectedTap is re-marked.
    if (recommend) {
      selectAndScroll(droppedGroupCount);
    } else {
      scrollToTapLater(droppedGroupCount);
    }
    RecyclerView rvMaterialList = findViewById(R.id.rv_material_list);
    if (rvMaterialList != null) {
      final int startIndex = droppedGroupCount;
      // Posted, so the scroll offset is measured later rather than during this call; scrollBy
      // jumps without animation.
      rvMaterialList.post(() -> {
                int offset = toScrollOffset(startIndex);
                RecyclerView recyclerView = Drawable2.this.findViewById(R.id.rv_material_list);
                if (recyclerView != null) recyclerView.scrollBy(offset, 0);
              });
    }
  }

  @Override
  public void setShowNote(boolean visible) {
    super.setShowNote(visible);
    View view = findViewById(R.id.tv_exchange_gender);
    if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void scrollToTapLater(int posTemp) {
    HorizontalScrollView horizontalScrollView = findViewById(R.id.hsv_tab_layout);
    if (horizontalScrollView != null) {
      // Posted, so the tab widths summed by setGroupScrollToPosition are read later rather than
      // while the tabs are being added.
      horizontalScrollView.post(() -> {
                // Past the end, it only asks the list to show that position and leaves the tabs
                // alone.
                if (taps.size() <= posTemp) {
                  RecyclerView rvMaterialList = Drawable2.this.findViewById(R.id.rv_material_list);
                  if (rvMaterialList != null) rvMaterialList.scrollToPosition(posTemp);
                  return;
                }
                PreviewItem tempTap = taps.get(posTemp);
                highlightGroup(tempTap.getTitle());
                setGroupScrollToPosition(indexOfGroup(tempTap));
                PreviewItem previewItem = selectedTap;
                // The earlier selection is re-marked only when it is still in taps past the first
                // item.
                if (previewItem != null
                    && taps.indexOf(previewItem) > 0
                    && adapter != null) {
                  adapter.select(previewItem);
                }
              });
    }
  }

  @Override
  public void setShowTitle(final boolean coverage) {
    super.setShowTitle(coverage);
    View view = findViewById(R.id.v_material_space);
    if (view != null) {
        // true shows the tab strip and hides the spacer view, and false does the reverse.
        view.setVisibility(coverage ? View.GONE : View.VISIBLE);
    }
    HorizontalScrollView hsvTabLayout = (HorizontalScrollView)findViewById(R.id.hsv_tab_layout);
    if (hsvTabLayout != null) {
        hsvTabLayout.setVisibility(coverage ? View.VISIBLE : View.GONE);
    }
  }

  public final void selectAndScroll(final int posTemp) {
    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.hsv_tab_layout);
    if (horizontalScrollView != null) {
      horizontalScrollView.post(() -> {
                if (taps.size() <= posTemp) return;
                PreviewItem tempPreviewer = taps.get(posTemp);
                highlightGroup(tempPreviewer.getTitle());
                setGroupScrollToPosition(indexOfGroup(tempPreviewer));
              });
    }
    // selectTap runs at once, before the posted tab update, so the listener hears of the selection
    // first; both skip out-of-range positions.
    selectTap(posTemp);
  }

  @Override
  public void clear() {
    super.clear();
    TabAdapter tabAdapter = adapter;
    if (tabAdapter != null) {
      // Later item clicks no longer reach selectTap; group data and tabs are kept.
      tabAdapter.setOnItemClickListener2(null);
    }
    taps.clear();
  }

  /**
   * Counts only groups with an entry in groupedTaps, matching the tab indexes built by setTabs; a
   * null item, no keys or no matching title all give 0, the first tab.
   */
  public final int indexOfGroup(PreviewItem previewer) {
    if (previewer == null) return 0;
    List<String> groupKeys = this.groupKeys;
    if (groupKeys == null) return 0;
    int specificGroup = 0;
    for (String key : groupKeys) {
      Map<String, ? extends List<PreviewItem>> groupedTaps = this.groupedTaps;
      List<PreviewItem> list = groupedTaps == null ? null : groupedTaps.get(key);
      if (list == null) continue;
      if (Intrinsics.areEqual(previewer.getTitle(), key)) return specificGroup;
      specificGroup++;
    }
    return 0;
  }
}
