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

    public boolean shown;

    public CameraElementPanel elementPanel;

    public View.OnClickListener elementClickListener;

    public long lastMoveTime;

    public View.OnLongClickListener elementLongClickListener;

    public final RectF topSheetRect = new RectF();

    public final ArrayList<TopSheetItem> items = new ArrayList<>();

    public final int spacingSmall;

    public final int spacingLarge;

    public TopSheetAdapter adapter;

    public TopSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.spacingSmall = (int) DisplayUtil2.dp(getContext(), 6.0f);
        this.spacingLarge = (int) DisplayUtil2.dp(getContext(), 10.0f);

        LayoutInflater.from(getContext()).inflate(cn.selvorix.R.layout.tv, this);

        TopSheetAdapter t = new TopSheetAdapter();
        t.setOnItemClickListener(new ItemClickHandler(this));
        t.setOnItemLongClickListener(new ItemLongClickHandler(this));

        RecyclerView adapterRecyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
        if (adapterRecyclerView != null) {
            adapterRecyclerView.setAdapter(t);
        }
        this.adapter = t;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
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

    public final boolean replaceElement(TopSheetItem topSheetItem) {
        if (topSheetItem == null) {
            return false;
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
        int size = this.items.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                this.items.get(i).setPosition(i);
                if (i == size) {
                    break;
                }
                i = i2;
            }
        }
        return true;
    }

    public final void moveItem(int i, int i2) {
        if (i < i2) {
            if (i < i2) {
                int i3 = i;
                while (true) {
                    int i4 = i3 + 1;
                    Collections.swap(this.items, i3, i4);
                    if (i4 >= i2) {
                        break;
                    }
                    i3 = i4;
                }
            }
        } else {
            int i5 = i2 + 1;
            if (i5 <= i) {
                int i6 = i;
                while (true) {
                    int i7 = i6 - 1;
                    Collections.swap(this.items, i6, i7);
                    if (i6 == i5) {
                        break;
                    }
                    i6 = i7;
                }
            }
        }
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemMoved(i, i2);
            post(() -> {
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
                Integer num = null;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        num = Integer.valueOf(layoutManager.getItemCount());
                    }
                }
                if (num != null && num.intValue() == 5) {
                    RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_top_sheet);
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(0);
                    }
                } else if (i2 == 0 || i2 == CollectionsKt.getLastIndex(this.items)) {
                    RecyclerView recyclerView3 = (RecyclerView) findViewById(R.id.rv_top_sheet);
                    if (recyclerView3 != null) {
                        recyclerView3.scrollToPosition(i2);
                    }
                }
            });
        }
        int size = this.items.size() - 1;
        if (size >= 0) {
            int i8 = 0;
            while (true) {
                int i9 = i8 + 1;
                this.items.get(i8).setPosition(i8);
                if (i8 == size) {
                    return;
                }
                i8 = i9;
            }
        }
    }

    public final void setElementDragged(View view, TopSheetItem topSheetItem) {
        // 150ms 内的重复拖动事件忽略
        if (System.currentTimeMillis() - this.lastMoveTime < 150) {
            return;
        }
        this.lastMoveTime = System.currentTimeMillis();
        if (view == null) {
            return;
        }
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
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
        Integer decoder = recyclerView == null ? null :
                Integer.valueOf(recyclerView.getChildLayoutPosition(viewFindViewAt));
        if (decoder == null) {
            return;
        }
        int iIntValue = decoder.intValue();
        if (iIntValue == -1) {
            return;
        }
        if (index != iIntValue) {
            moveItem(index, iIntValue);
        }
    }

    public final Rect getViewRect2(View view) {
        Rect rect = new Rect();
        CameraElementPanel cameraElementPanel = this.elementPanel;
        if (cameraElementPanel != null) {
            cameraElementPanel.getVisibleRect(view, rect);
        }
        rect.inset(rect.width() / 4, rect.width() / 4);
        return rect;
    }

    public final View findViewAt(Rect rect, boolean z) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
        if (recyclerView == null) {
            return null;
        }
        Rect rect2 = new Rect();
        int iCountItems = countItems(recyclerView);
        int spacing = iCountItems > 5 ? this.spacingSmall : this.spacingLarge;
        int i = 0;
        int iCountItems2 = countItems(recyclerView);
        if (iCountItems2 > 0) {
            while (true) {
                int i2 = i + 1;
                View viewAtPosition = getViewAtPosition(recyclerView, i);
                if (viewAtPosition != null) {
                    CameraElementPanel cameraElementPanel = this.elementPanel;
                    if (cameraElementPanel != null) {
                        cameraElementPanel.getVisibleRect(viewAtPosition, rect2);
                    }
                    if (z && i != 0) {
                        expandLeft(rect2, spacing * 2);
                    }
                    if (rect2.contains(rect.centerX(), rect2.centerY())) {
                        return viewAtPosition;
                    }
                }
                if (i2 >= iCountItems2) {
                    break;
                }
                i = i2;
            }
        }
        return null;
    }

    public final void expandLeft(Rect rect, int i) {
        rect.left -= i;
    }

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
            View viewAtPosition = getViewAtPosition((RecyclerView) findViewById(R.id.rv_top_sheet), index);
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
            View viewFindViewAt = findViewAt$default(this, viewRect, false, 2, null);
            int i;
            if (viewFindViewAt == null) {
                i = CollectionsKt.getLastIndex(this.items);
            } else {
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
                i = recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(viewFindViewAt);
                if (i == -1) {
                    return;
                }
            }
            if (index == i) {
                return;
            }
            moveItem(index, i);
            return;
        }
        View viewFindViewAt = findViewAt$default(this, viewRect, false, 2, null);
        if (viewFindViewAt == null) {
            this.items.add(new TopSheetItem(true));
            index = this.items.size() - 1;
        } else {
            RecyclerView recyclerView2 = (RecyclerView) findViewById(R.id.rv_top_sheet);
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
            topSheetAdapter.notifyItemRangeChanged(index, this.items.size() - index);
        }
    }

    public final int countItems(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return 0;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Integer numValueOf = layoutManager == null ? null : Integer.valueOf(layoutManager.getItemCount());
        return numValueOf == null ? recyclerView.getChildCount() : numValueOf.intValue();
    }

    public final View getViewAtPosition(RecyclerView recyclerView, int i) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View viewFindViewByPosition = layoutManager == null ? null : layoutManager.findViewByPosition(i);
        return viewFindViewByPosition == null ? recyclerView.getChildAt(i) : viewFindViewByPosition;
    }

    public final void hide() {
        setVisibility(8);
    }

    public final void show() {
        if (!this.shown && !this.items.isEmpty()) {
            TopSheetAdapter topSheetAdapter = this.adapter;
            if (topSheetAdapter != null) {
                topSheetAdapter.setItemMargin(this.items.size() > 5 ? this.spacingSmall : this.spacingLarge);
                topSheetAdapter.updateData(this.items);
            }
            this.shown = true;
        }
        setVisibility(0);
    }

    public final boolean isItemVisible(int i) {
        RecyclerView.LayoutManager layoutManager;
        View view = null;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
        if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
            view = layoutManager.findViewByPosition(i);
        }
        if (view == null) {
            return false;
        }
        CameraElementPanel cameraElementPanel = this.elementPanel;
        Integer numValueOf = cameraElementPanel == null ? null : cameraElementPanel.getItemSize();
        if (numValueOf == null) {
            return false;
        }
        int iIntValue = numValueOf.intValue();
        Rect rectRect = new Rect();
        view.getLocalVisibleRect(rectRect);
        return rectRect.width() >= iIntValue * 0.8d;
    }

    public final boolean containsPoint(float f, float f2) {
        return this.topSheetRect.contains(f, f2);
    }

    public final void setElementMove(float f, float f2) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_top_sheet);
        if (recyclerView != null) {
            TopSheetAdapter topSheetAdapter = this.adapter;
            if (topSheetAdapter != null) {
                topSheetAdapter.setRotation(f2);
            }
            if (recyclerView.getChildCount() == 0) {
                return;
            }
            int childCount = recyclerView.getChildCount() - 1;
            if (childCount >= 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != null && (childAt instanceof DragView)) {
                        DragView.move((DragView) childAt, f, f2, 0L, 4, null);
                    }
                    if (i == childCount) {
                        break;
                    } else {
                        i = i2;
                    }
                }
            }
        }
    }

    public final void setElementRemoved(TopSheetItem topSheetItem) {
        if (topSheetItem == null) {
            return;
        }
        int iIndexOf = this.items.indexOf(topSheetItem);
        if (iIndexOf == -1) {
            return;
        }
        this.items.remove(iIndexOf);
        TopSheetAdapter topSheetAdapter = this.adapter;
        if (topSheetAdapter != null) {
            topSheetAdapter.setData(this.items);
            topSheetAdapter.notifyItemRemoved(iIndexOf);
            topSheetAdapter.notifyItemRangeChanged(iIndexOf, this.items.size() - iIndexOf);
        }
    }

    public final boolean containsRect(RectF rectF) {
        if (rectF == null) {
            return false;
        }
        return this.topSheetRect.contains(rectF);
    }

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
        View viewAtPosition = getViewAtPosition((RecyclerView) findViewById(R.id.rv_top_sheet), index);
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

    public final Rect getItemRect(TopSheetItem topSheetItem) {
        if (topSheetItem == null) {
            return null;
        }
        int iIndexOf = this.items.indexOf(topSheetItem);
        if (iIndexOf == -1) {
            return null;
        }
        View viewAtPosition = getViewAtPosition((RecyclerView) findViewById(R.id.rv_top_sheet), iIndexOf);
        if (viewAtPosition == null) {
            return null;
        }
        Rect rect = new Rect();
        CameraElementPanel cameraElementPanel = this.elementPanel;
        if (cameraElementPanel != null) {
            cameraElementPanel.getVisibleRect(viewAtPosition, rect);
        }
        if (rect.width() != rect.height() && rect.width() != 0 && viewAtPosition.getLeft() != 0) {
            rect.left = viewAtPosition.getLeft();
            rect.right = viewAtPosition.getRight();
        }
        return rect;
    }

    public static final boolean access$isItemVisible(TopSheetView $this, int i) {
        return $this.isItemVisible(i);
    }

    public static final TopSheetAdapter access$getAdapter$p(TopSheetView $this) {
        return $this.adapter;
    }

    // mask 第 2 位置位时 z 取默认值 true
    public static View findViewAt$default(TopSheetView $this, Rect rect, boolean z, int mask, Object marker) {
        return $this.findViewAt(rect, (mask & 2) != 0 ? true : z);
    }

    public static final View.OnLongClickListener access$getElementLongClickListener$p(TopSheetView $this) {
        return $this.elementLongClickListener;
    }

    public static final View.OnClickListener access$getElementClickListener$p(TopSheetView $this) {
        return $this.elementClickListener;
    }
}
