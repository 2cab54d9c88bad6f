/*
 * List adapter for FusionItem rows that inflates one layout per row into a GradeViewHolder,
 * handing it the adapter's funcType and current PositionCallback. Binding passes each item
 * together with the shared selectedItem, so the holder can highlight the match. updateSelection
 * replaces the selection and unlocked ids and asks every row to rebind. setListener must be called
 * before rows are created, because each holder keeps the listener it received at creation.
 */
package age.fusion;

import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;

public final class GradeAdapter extends BaseListAdapter<FusionItem> {

    public final String funcType;
    /**
     * The list instance never changes; updateSelection replaces its contents wholesale.
     */
    public final ArrayList<String> unlockedIds;
    public FusionItem selectedItem;
    public PositionCallback listener;

    public GradeAdapter(String funcType) {
        Intrinsics.checkNotNullParameter(funcType, "funcType");
        this.funcType = funcType;
        this.unlockedIds = new ArrayList<>();
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = getLayoutInflater(parent.getContext()).inflate(
                R.layout.q4, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "getLayoutInflater(parent.context).inflate(\n            R.layout.item_grade_layout,\n            parent,\n            false\n        )");
        return new GradeViewHolder(inflate, this.funcType, this.listener);
    }

    @Override
    public void onBindItem(BaseListAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        FusionItem bean = this.getData(position);
        // A null row is not rebound, so a recycled holder keeps whatever it showed before.
        if (bean == null) {
            return;
        }

        if (viewHolder instanceof GradeViewHolder) {
            ((GradeViewHolder) viewHolder).bind(bean, this.selectedItem, position);
        }
    }

    public final void setListener(PositionCallback positionCallback) {
        this.listener = positionCallback;
    }

    public final void updateSelection(FusionItem selected, List<String> unlocked) {
        Intrinsics.checkNotNullParameter(unlocked, "unlockIds");

        this.selectedItem = selected;
        this.unlockedIds.clear();
        this.unlockedIds.addAll(unlocked);

        // Every current row is rebound with a false payload, so each one rechecks its highlight
        // against the new selection.
        notifyItemRangeChanged(0, this.getItems().size(), false);
    }
}
