/*
 * Adapter whose rows are all inflated from one layout into PromotionViewHolder. Binding fetches
 * the Banner2 at the position and hands it to that holder.
 */
package app.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.ui.base.Banner2;

public final class PromoAdapter extends BaseListAdapter<Banner2> {
    @Override
    public void onBindItem(BaseListAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Banner2 promotion = getData(position);
        // Binding is skipped when getData returns null or the holder is of another type, so such a
        // row keeps whatever it showed before.
        if (viewHolder instanceof PromotionViewHolder && promotion != null) {
            ((PromotionViewHolder) viewHolder).bind(promotion);
        }
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View inflate = getLayoutInflater(context).inflate(R.layout.si, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new PromotionViewHolder(inflate);
    }
}
