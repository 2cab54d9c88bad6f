/*
 * Binds TopSheetItem data into square item views that each host a DragView, applying a shared
 * size, gap and rotation. elementSize shapes views as they are created and itemMargin as they are
 * bound, while rotation is applied on every bind. A payload of 1 rebinds only the item state and
 * rotation and leaves margins untouched. RotationScrollListener reads getRotation to keep visible
 * views in step when the angle changes.
 */
package app.camera.element.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.selvorix.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;

import sugar.DragView;

/**
 * 滚动面板适配器
 */
public final class TopSheetAdapter extends BaseListAdapter<TopSheetItem> {
    /**
     * Pixel side of each square item. It must be set before holders are created, since 0 yields
     * zero-sized views and later changes only affect new holders.
     */
    public int elementSize;
    /**
     * Doubled and used as the end margin only: 8 gives start 0 and end 16, so neighbouring items
     * sit 16 apart.
     */
    public int itemMargin;
    public float rotation;

    @Override
    public void onBindItem(BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TopSheetItem item = getData(position);
        // Positions with no data leave the holder as it was.
        if (item == null) {
            return;
        }
        if (!(viewHolder instanceof TopSheetAdapter.ItemViewHolder)) {
            return;
        }
        TopSheetAdapter.ItemViewHolder itemViewHolder = (TopSheetAdapter.ItemViewHolder) viewHolder;
        itemViewHolder.setMargins(0, itemMargin * 2);
        itemViewHolder.bind(item, rotation);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        TopSheetItem item = getData(position);
        // Intrinsics.areEqual calls payload.equals(Integer 1). An empty payload list or any other
        // first payload therefore falls through to the superclass's full bind path.
        if (Intrinsics.areEqual(kotlin.collections.CollectionsKt.firstOrNull(payloads), 1)
                && item != null) {
            TopSheetAdapter.ItemViewHolder itemViewHolder;
            if (holder instanceof TopSheetAdapter.ItemViewHolder) {
                itemViewHolder = (TopSheetAdapter.ItemViewHolder) holder;
            } else {
                itemViewHolder = null;
            }
            if (itemViewHolder != null) {
                itemViewHolder.bind(item, rotation);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public final float getRotation() {
        return rotation;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Inflating against the parent without attaching gives the view layout params of the
        // parent's type, which the next two lines resize.
        View view = getLayoutInflater(context).inflate(R.layout.pw, parent, false);
        view.getLayoutParams().width = getElementSize();
        view.getLayoutParams().height = getElementSize();
        Unit unit = Unit.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(
                view,
                "getLayoutInflater(parent.context).inflate(\n                R.layout.item_camera_top_sheet,\n                parent,\n                false\n            ).apply {\n                layoutParams.width = mElementWidth\n                layoutParams.height = mElementWidth\n            }"
        );
        return (BaseViewHolder) new TopSheetAdapter.ItemViewHolder(view);
    }

    public final void setItemMargin(int itemMargin1) {
        this.itemMargin = itemMargin1;
    }

    public final int getElementSize() {
        return this.elementSize;
    }

    public final void setElementSize(int elementSize2) {
        this.elementSize = elementSize2;
    }

    public final void setRotation(float rotation1) {
        this.rotation = rotation1;
    }

    public static final class ItemViewHolder extends BaseViewHolder {
        public final DragView dragView;

        public ItemViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            View findViewById = this.itemView.findViewById(R.id.gr);
            this.dragView = (DragView) findViewById;
        }

        public final void setMargins(int start, int end) {
            ViewGroup.MarginLayoutParams margin;
            ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
            // Layout params without margin support leave the item's spacing unchanged.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                margin = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                margin = null;
            }
            if (margin != null) {
                margin.setMarginStart(start);
                margin.setMarginEnd(end);
            }
        }

        public final void bind(TopSheetItem element, float rotation) {
            Intrinsics.checkNotNullParameter(element, "element");
            // A selected item is made invisible (4) rather than gone, so its slot keeps its size
            // in the row; 0 shows it again.
            if (element.isSelected()) {
                FrameLayout frameLayout = this.dragView;
                if (frameLayout != null) {
                    frameLayout.setVisibility(4);
                }
            } else {
                FrameLayout frameLayout = this.dragView;
                if (frameLayout != null) {
                    frameLayout.setVisibility(0);
                }
            }
            DragView view = this.dragView;
            if (view != null) {
                view.setElementInfo(element);
                // The icon comes from the item's current icon state, which is 0 when the item has
                // no icon states.
                view.setIcon(element.getCurrentIcon());
                if (!(view.getRotation() == rotation)) {
                    view.setRotation(rotation);
                }
            }
        }
    }
}
