/*
 * List adapter that shows preview items as square cells sized to fit four across the screen and
 * marks one position as selected.
 */
package app.tapposition.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;
import app.paging.BaseListAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.DisplayUtil;
import app.card.growold.PreviewItem;
import cn.selvorix.R;

public final class TapPositionAdapter extends BaseListAdapter<PreviewItem> {
    public int selectedIndex;
    public float itemSize;

    public TapPositionAdapter() {
        new ArrayList<>();
        // The screen width minus 52dp, split four ways: with a 1080 px screen and 52dp equal to
        // 156 px, each cell is (1080 - 156) / 4 = 231 px.
        itemSize = (DisplayUtil.getScreenWidth(AppUtils.getContext()) - DisplayUtil.dp2px(AppUtils.getContext(), 52f)) / 4;
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = getLayoutInflater(context).inflate(
                R.layout.sc, parent, false
        );
        // Overriding the inflated params makes every cell an itemSize square, truncated to whole
        // pixels.
        view.getLayoutParams().width = (int) itemSize;
        view.getLayoutParams().height = (int) itemSize;
        return new CategoryPagerAdapter(view);
    }

    @Override
    public void onBindItem(BaseListAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        PreviewItem item = getData(position);
        if (item == null) {
            return;
        }
        CategoryPagerAdapter itemHolder = viewHolder instanceof CategoryPagerAdapter ? (CategoryPagerAdapter) viewHolder : null;
        if (itemHolder instanceof CategoryPagerAdapter) {
            // Only the holder whose position equals selectedIndex is bound as selected; a null
            // item leaves the holder unbound.
            itemHolder.bind(item, selectedIndex == position);
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds all rows, so the old highlight is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    public final void setItems(List<PreviewItem> newItems, int newSelectedIndex) {
        this.selectedIndex = newSelectedIndex;
        // A null list keeps the current data; the new index is stored but not redrawn until a
        // later refresh.
        if (newItems != null) {
            setData(newItems);
        }
    }
}
