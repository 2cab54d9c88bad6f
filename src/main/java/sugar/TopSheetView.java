/*
 * Keeps a horizontal strip of camera elements in a RecyclerView at the top of the element panel,
 * and lets a dragged element be reordered within it, dropped into it or removed from it. The view
 * owns the items list and pushes every change to the TopSheetAdapter with setData followed by a
 * targeted notify call. setup must run before drag handling, because the CameraElementPanel
 * supplies the item size, the strip rectangle, the layout manager and the visible-rect lookups
 * that every hit test uses. While dragging, setElementDragged hit-tests through findViewAt and
 * reorders with moveItem; on release, setElementDropped either moves the first item whose
 * isSelected is true or inserts a new item.
 */
package sugar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import app.camera.element.panel.CameraElementPanel;
import app.camera.element.panel.CenterSnapHelper;
import app.camera.element.panel.HorizontalLayoutManager;
import app.camera.element.panel.ItemClickHandler;
import app.camera.element.panel.ItemLongClickHandler;
import app.camera.element.panel.RotationScrollListener;
import app.camera.element.panel.TopSheetAdapter;
import app.camera.element.panel.TopSheetItem;
import app.camera.util.DisplayUtil2;

/**
 * 顶部可见的操作面板
 */
public final class TopSheetView extends ConstraintLayout {

    /**
     * Set by the first show that finds items; hide never clears it, so later show calls only
     * change visibility and later list edits must reach the adapter through the notify paths.
     */
    public boolean shown;

    public CameraElementPanel elementPanel;

    public View.OnClickListener elementClickListener;

    /**
     * Time in milliseconds of the last accepted drag event; setElementDragged ignores events that
     * arrive within 150 ms of it.
     */
    public long lastMoveTime;

    public View.OnLongClickListener elementLongClickListener;

    /**
     * Strip bounds with origin 0,0, sized by setup to the panel width and the item size plus 8 dp;
     * containsPoint and containsRect test against it.
     */
    public final RectF topSheetRect = new RectF();

    /**
     * Backing list handed to the adapter by setData; its order is the on-screen order, and the
     * renumbering loops keep each item's position equal to its index after replace and move.
     */
    public final ArrayList<TopSheetItem> items = new ArrayList<>();

    /**
     * Margin of 6 dp used when more than five items are shown; otherwise the 10 dp spacingLarge is
     * used, both for adapter margins and for the drop-gap widening in findViewAt.
     */
    public final int spacingSmall;

    public final int spacingLarge;

    public TopSheetAdapter adapter;

    /**
     * Inflates the layout, wires an adapter whose click and long-click handlers receive this view,
     * and adds center snapping plus a RotationScrollListener. No layout manager is set here; setup
     * installs it, so the list stays unlaid-out until setup runs. A missing rv_top_sheet is
     * skipped without error.
     */
    public TopSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.spacingSmall = (int) DisplayUtil2.dp(getContext(), 6.0f);
        this.spacingLarge = (int) DisplayUtil2.dp(getContext(), 10.0f);

        LayoutInflater.from(getContext()).inflate(cn.selvorix.R.layout.tv, this);

        TopSheetAdapter topSheetAdapter = new TopSheetAdapter();
        topSheetAdapter.setOnItemClickListener(new ItemClickHandler(this));
        topSheetAdapter.setOnItemLongClickListener(new ItemLongClickHandler(this));

        RecyclerView adapterRecyclerView = findViewById(R.id.rv_top_sheet);
        if (adapterRecyclerView != null) {
            adapterRecyclerView.setAdapter(topSheetAdapter);
        }
        this.adapter = topSheetAdapter;

        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        if (recyclerView != null) {
            new CenterSnapHelper().attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new RotationScrollListener(this));
        }
    }

    public final RectF getTopSheetRectF() {
        return this.topSheetRect;
    }

    public final void setElementLongClickListener(View.OnLongClickListener longClickListener) {
        this.elementLongClickListener = longClickListener;
    }

    public final void setElementClickListener(View.OnClickListener onClickListener) {
        this.elementClickListener = onClickListener;
    }

    /**
     * Copies the panel's selected items into items, so adding to or removing from items later does
     * not change the panel's collection. getLayoutParams must already be non-null, so this view
     * needs to be attached to a parent with layout params first.
     */
    public final void setup(CameraElementPanel cameraElementPanel) {
        if (cameraElementPanel == null) {
            throw new NullPointerException("elementHelper must not null ");
        }
        this.elementPanel = cameraElementPanel;
        this.items.clear();
        Collection<TopSheetItem> mutableList = cameraElementPanel.getSelectedItems();
        if (!mutableList.isEmpty()) {
            this.items.addAll(mutableList);
        }
        // Height is the item size plus 8 dp; for example an item size of 120 px at density 3 gives
        // 120 + 24 = 144 px, which also becomes this view's layout height.
        this.topSheetRect.set(0.0f, 0.0f, (float) cameraElementPanel.getPanelWidth(),
                (float) (cameraElementPanel.getItemSize() +
                DisplayUtil2.dp(getContext(), 8.0f)));
        getLayoutParams().height = (int) this.topSheetRect.height();
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setElementSize(cameraElementPanel.getItemSize());
            topSheetAdapter.setItemMargin(this.spacingLarge);
        }

        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new HorizontalLayoutManager(getContext(), cameraElementPanel));
        }
    }

    /**
     * Puts the given item in the slot of the first selected item, marks it selected and gives it
     * that index. Returns false for a null item or when no item is selected, and the list is then
     * left unchanged.
     */
    public final boolean replaceElement(TopSheetItem topSheetItem) {
        if (topSheetItem == null) {
            return false;
        }
        // Linear scan for the first item whose isSelected is true; index ends at -1 when none is.
        int index = 0;
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (((TopSheetItem) iterator.next()).isSelected()) {
                break;
            } else {
                index += 1;
            }
        }
        if (index == -1) {
            return false;
        }
        topSheetItem.setSelected(true);
        topSheetItem.setPosition(index);
        this.items.set(index, topSheetItem);
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemChanged(index);
        }
        // Rewrites every item's position to its index; on an empty list size is -1 and the loop is
        // skipped.
        int size = this.items.size() - 1;
        if (size >= 0) {
            int position = 0;
            while (true) {
                int next = position + 1;
                this.items.get(position).setPosition(position);
                if (position == size) {
                    break;
                }
                position = next;
            }
        }
        return true;
    }

    /**
     * Moves by adjacent swaps so the items in between shift by one, the same result as remove then
     * insert. Example from 1 to 4: swaps (1,2), (2,3), (3,4), leaving the moved item at 4 and the
     * old items 2..4 at 1..3. Backward from 4 to 1 uses last = 2 and swaps (4,3), (3,2), (2,1).
     * With from equal to to, no swap happens but the adapter is still notified.
     */
    public final void moveItem(int from, int to) {
        if (from < to) {
            if (from < to) {
                int position = from;
                while (true) {
                    int next = position + 1;
                    Collections.swap(this.items, position, next);
                    if (next >= to) {
                        break;
                    }
                    position = next;
                }
            }
        } else {
            int last = to + 1;
            if (last <= from) {
                int position = from;
                while (true) {
                    int previous = position - 1;
                    Collections.swap(this.items, position, previous);
                    if (position == last) {
                        break;
                    }
                    position = previous;
                }
            }
        }
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemMoved(from, to);
            // Runs after the adapter has handled the move. When the layout manager reports exactly
            // five items it scrolls back to the start; otherwise a move to the first or last index
            // scrolls there so the moved item stays on screen.
            post(() -> {
                RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
                Integer itemCount = null;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        itemCount = Integer.valueOf(layoutManager.getItemCount());
                    }
                }
                if (itemCount != null && itemCount.intValue() == 5) {
                    RecyclerView recyclerView2 = findViewById(R.id.rv_top_sheet);
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(0);
                    }
                } else if (to == 0 || to == CollectionsKt.getLastIndex(this.items)) {
                    RecyclerView recyclerView3 = findViewById(R.id.rv_top_sheet);
                    if (recyclerView3 != null) {
                        recyclerView3.scrollToPosition(to);
                    }
                }
            });
        }
        // Renumbers positions after the swaps, as in replaceElement.
        int size = this.items.size() - 1;
        if (size >= 0) {
            int position = 0;
            while (true) {
                int next = position + 1;
                this.items.get(position).setPosition(position);
                if (position == size) {
                    return;
                }
                position = next;
            }
        }
    }

    /**
     * Reorders while dragging: the moving item is the first selected one, or else the given item's
     * index, and the target is the layout position of the child under the shrunken drag rect.
     * Nothing happens when no child is hit or source and target already match.
     */
    public final void setElementDragged(View view, TopSheetItem topSheetItem) {
        // 150ms 内的重复拖动事件忽略
        if (System.currentTimeMillis() - this.lastMoveTime < 150) {
            return;
        }
        // The timestamp is stored before the null and empty checks, so even an event that does
        // nothing starts a new 150 ms window.
        this.lastMoveTime = System.currentTimeMillis();
        if (view == null) {
            return;
        }
        // The rect is empty when no panel is set, since the panel fills it; the drag is then
        // ignored.
        Rect viewRect = this.getViewRect2(view);
        if (viewRect.isEmpty()) {
            return;
        }
        int index = 0;
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (((TopSheetItem) iterator.next()).isSelected()) {
                break;
            } else {
                index += 1;
            }
        }
        if (index == -1) {
            index = this.items.indexOf(topSheetItem);
        }
        if (index == -1) {
            return;
        }
        View viewFindViewAt = findViewAt(viewRect, false);
        if (viewFindViewAt == null) {
            return;
        }
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        Integer layoutPosition = recyclerView == null ? null :
                Integer.valueOf(recyclerView.getChildLayoutPosition(viewFindViewAt));
        if (layoutPosition == null) {
            return;
        }
        int target = layoutPosition.intValue();
        if (target == -1) {
            return;
        }
        if (index != target) {
            moveItem(index, target);
        }
    }

    /**
     * Returns the view's visible rect from the panel, shrunk on every side by a quarter of its
     * width, so only the central part of a drag counts as overlap. Example: a 100 x 100 rect
     * becomes the centered 50 x 50 rect. Both insets use the width, including the vertical one.
     */
    public final Rect getViewRect2(View view) {
        Rect rect = new Rect();
        CameraElementPanel cameraElementPanel = this.elementPanel;
        if (cameraElementPanel != null) {
            cameraElementPanel.getVisibleRect(view, rect);
        }
        rect.inset(rect.width() / 4, rect.width() / 4);
        return rect;
    }

    /**
     * Scans positions 0 to count-1 and returns the first laid-out child whose visible rect
     * contains the given rect's horizontal center at the child's own vertical center, so only
     * horizontal position decides the hit. Returns null when nothing matches or the RecyclerView
     * is missing.
     */
    public final View findViewAt(Rect rect, boolean withSpacing) {
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        if (recyclerView == null) {
            return null;
        }
        Rect itemRect = new Rect();
        int itemCount = countItems(recyclerView);
        // Same threshold as show's margin choice, so the widened area matches the gap actually
        // drawn between items.
        int spacing = itemCount > 5 ? this.spacingSmall : this.spacingLarge;
        int position = 0;
        int count = countItems(recyclerView);
        if (count > 0) {
            while (true) {
                int next = position + 1;
                View viewAtPosition = getViewAtPosition(recyclerView, position);
                if (viewAtPosition != null) {
                    CameraElementPanel cameraElementPanel = this.elementPanel;
                    if (cameraElementPanel != null) {
                        cameraElementPanel.getVisibleRect(viewAtPosition, itemRect);
                    }
                    // For drops, every item but the first is widened leftwards by twice the
                    // spacing, so a drop in the gap before an item lands on it. Example: spacing
                    // 10 px widens each left edge by 20 px.
                    if (withSpacing && position != 0) {
                        expandLeft(itemRect, spacing * 2);
                    }
                    if (itemRect.contains(rect.centerX(), itemRect.centerY())) {
                        return viewAtPosition;
                    }
                }
                if (next >= count) {
                    break;
                }
                position = next;
            }
        }
        return null;
    }

    /**
     * Changes the given rect in place; only the left edge moves.
     */
    public final void expandLeft(Rect rect, int amount) {
        rect.left -= amount;
    }

    /**
     * On release, a selected item is moved to the drop point, or, when none is selected, a new
     * TopSheetItem(true) is inserted there. A drop that stays horizontally within the selected
     * item's own slot does nothing; a drop over no item targets the last index, or appends when
     * inserting.
     */
    public final void setElementDropped(View view) {
        if (view == null) {
            return;
        }
        Rect viewRect = getViewRect2(view);
        Iterator<TopSheetItem> iterator = this.items.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (iterator.next().isSelected()) {
                break;
            } else {
                index += 1;
            }
        }
        if (index != -1) {
            View viewAtPosition = getViewAtPosition(findViewById(R.id.rv_top_sheet), index);
            if (viewAtPosition == null) {
                return;
            }
            Rect rect = new Rect();
            CameraElementPanel cameraElementPanel = this.elementPanel;
            if (cameraElementPanel != null) {
                cameraElementPanel.getVisibleRect(viewAtPosition, rect);
            }
            if (viewRect.left >= rect.left && viewRect.right <= rect.right) {
                return;
            }
            View viewFindViewAt = findViewAt(viewRect, true);
            int target;
            if (viewFindViewAt == null) {
                target = CollectionsKt.getLastIndex(this.items);
            } else {
                RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
                target = recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(viewFindViewAt);
                if (target == -1) {
                    return;
                }
            }
            if (index == target) {
                return;
            }
            moveItem(index, target);
            return;
        }
        // Insertion path: the new item goes at the hit child's layout position, pushing later
        // items right.
        View viewFindViewAt = findViewAt(viewRect, true);
        if (viewFindViewAt == null) {
            this.items.add(new TopSheetItem(true));
            index = this.items.size() - 1;
        } else {
            RecyclerView recyclerView2 = findViewById(R.id.rv_top_sheet);
            index = recyclerView2 == null ? -1 : recyclerView2.getChildLayoutPosition(viewFindViewAt);
            if (index == -1) {
                return;
            }
            this.items.add(index, new TopSheetItem(true));
        }
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemInserted(index);
            // The range change from index to the end makes the adapter rebind every item that
            // shifted.
            topSheetAdapter.notifyItemRangeChanged(index, this.items.size() - index);
        }
    }

    /**
     * Prefers the layout manager's item count, which covers off-screen positions, and falls back
     * to the attached child count when no layout manager is set; a null RecyclerView gives 0.
     */
    public final int countItems(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Integer itemCount = layoutManager == null ? null : Integer.valueOf(layoutManager.getItemCount());
        return itemCount == null ? recyclerView.getChildCount() : itemCount.intValue();
    }

    /**
     * Looks the view up by adapter position first; the fallback getChildAt treats position as an
     * index among attached children, which only lines up with adapter positions when the first
     * attached child is position 0.
     */
    public final View getViewAtPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View viewFindViewByPosition = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        return viewFindViewByPosition == null ? recyclerView.getChildAt(position) : viewFindViewByPosition;
    }

    public final void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Loads the adapter only on the first call that finds items, choosing the narrower margin for
     * more than five items; every call makes the view visible.
     */
    public final void show() {
        if (!this.shown && !this.items.isEmpty()) {
            TopSheetAdapter topSheetAdapter = this.adapter;
            if (topSheetAdapter != null) {
                topSheetAdapter.setItemMargin(this.items.size() > 5 ? this.spacingSmall : this.spacingLarge);
                topSheetAdapter.updateData(this.items);
            }
            this.shown = true;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * True when the item at position is laid out and at least 80 percent of its item size is
     * visible horizontally. Example: with an item size of 120 px it needs a visible width of 96 px
     * or more. Returns false when the item has no view or no panel is set.
     */
    public final boolean isItemVisible(int position) {
        RecyclerView.LayoutManager layoutManager;
        View view = null;
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
            view = layoutManager.findViewByPosition(position);
        }
        if (view == null) {
            return false;
        }
        CameraElementPanel cameraElementPanel = this.elementPanel;
        Integer itemSize = cameraElementPanel == null ? null : cameraElementPanel.getItemSize();
        if (itemSize == null) {
            return false;
        }
        int size = itemSize.intValue();
        Rect visibleRect = new Rect();
        view.getLocalVisibleRect(visibleRect);
        return visibleRect.width() >= size * 0.8d;
    }

    public final boolean containsPoint(float x, float y) {
        return this.topSheetRect.contains(x, y);
    }

    /**
     * Stores toDegrees in the adapter so holders bound later use it, then animates each attached
     * DragView child from fromDegrees to toDegrees; a RecyclerView with no children only gets the
     * adapter update.
     */
    public final void setElementMove(float fromDegrees, float toDegrees) {
        RecyclerView recyclerView = findViewById(R.id.rv_top_sheet);
        if (recyclerView != null) {
            TopSheetAdapter topSheetAdapter = this.adapter;
            if (topSheetAdapter != null) {
                topSheetAdapter.setRotation(toDegrees);
            }
            if (recyclerView.getChildCount() == 0) {
                return;
            }
            int childCount = recyclerView.getChildCount() - 1;
            if (childCount >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    View childAt = recyclerView.getChildAt(index);
                    if (childAt != null && (childAt instanceof DragView)) {
                        DragView.move((DragView) childAt, fromDegrees, toDegrees, 0L, 4, null);
                    }
                    if (index == childCount) {
                        break;
                    } else {
                        index = next;
                    }
                }
            }
        }
    }

    /**
     * Removes by equals via indexOf; an item not in the list is ignored. The range change rebinds
     * the items that shifted left.
     */
    public final void setElementRemoved(TopSheetItem topSheetItem) {
        if (topSheetItem == null) {
            return;
        }
        int index = this.items.indexOf(topSheetItem);
        if (index == -1) {
            return;
        }
        this.items.remove(index);
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemRemoved(index);
            topSheetAdapter.notifyItemRangeChanged(index, this.items.size() - index);
        }
    }

    /**
     * True only when the whole rect lies inside the strip, in the strip's coordinates; null gives
     * false.
     */
    public final boolean containsRect(RectF rectF) {
        if (rectF == null) {
            return false;
        }
        return this.topSheetRect.contains(rectF);
    }

    /**
     * Finds the item by id and requests a partial rebind with payload 1. topSheetItem must not be
     * null, since its id is read in the loop.
     */
    public final void refreshElement(TopSheetItem topSheetItem) {
        int index = 0;
        Iterator<TopSheetItem> iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (iterator.next().getId() == topSheetItem.getId()) {
                break;
            } else {
                index += 1;
            }
        }
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.notifyItemChanged(index, 1);
        }
    }

    /**
     * Removes only the first selected item; with none selected the list and adapter are untouched.
     */
    public final void removeSelected() {
        int index = 0;
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (((TopSheetItem) iterator.next()).isSelected()) {
                break;
            } else {
                index += 1;
            }
        }
        if (index == -1) {
            return;
        }
        this.items.remove(index);
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemRemoved(index);
            topSheetAdapter.notifyItemRangeChanged(index, this.items.size() - index);
        }
    }

    /**
     * Returns the visible rect of the first selected item's view, or null when none is selected or
     * its view is not laid out.
     */
    public final Rect getTempDataRect() {
        int index = 0;
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (((TopSheetItem) iterator.next()).isSelected()) {
                break;
            } else {
                index += 1;
            }
        }
        if (index == -1) {
            return null;
        }
        View viewAtPosition = getViewAtPosition(findViewById(R.id.rv_top_sheet), index);
        if (viewAtPosition == null) {
            return null;
        }
        Rect rect = new Rect();
        CameraElementPanel cameraElementPanel = this.elementPanel;
        if (cameraElementPanel != null) {
            cameraElementPanel.getVisibleRect(viewAtPosition, rect);
        }
        return rect;
    }

    /**
     * Returns the visible rect of the given item's view, or null when the item is absent or not
     * laid out.
     */
    public final Rect getItemRect(TopSheetItem topSheetItem) {
        if (topSheetItem == null) {
            return null;
        }
        int index = this.items.indexOf(topSheetItem);
        if (index == -1) {
            return null;
        }
        View viewAtPosition = getViewAtPosition(findViewById(R.id.rv_top_sheet), index);
        if (viewAtPosition == null) {
            return null;
        }
        Rect rect = new Rect();
        CameraElementPanel cameraElementPanel = this.elementPanel;
        if (cameraElementPanel != null) {
            cameraElementPanel.getVisibleRect(viewAtPosition, rect);
        }
        // When that rect is not square, has width and the view's left is not 0, its horizontal
        // bounds are replaced by the view's left and right within its parent, so a partly clipped
        // item reports its full width.
        if (rect.width() != rect.height() && rect.width() != 0 && viewAtPosition.getLeft() != 0) {
            rect.left = viewAtPosition.getLeft();
            rect.right = viewAtPosition.getRight();
        }
        return rect;
    }
}
