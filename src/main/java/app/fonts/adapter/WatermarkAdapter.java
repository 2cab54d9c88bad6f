/*
 * Adapts a list of WatermarkBean items into four kinds of rows. Each item's ItemType ordinal
 * becomes its view type, and onCreateItemViewHolder turns that number back into an ItemType to
 * inflate the matching layout and holder. onBindItem then hands the item and the shared
 * selectedKey to that holder's bind. Changing the key through setSelectedKey redraws every row, so
 * the rows whose key matches show as selected.
 */
package app.fonts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.feed.adapter2.WatermarkBean;
import app.feed.adapter2.ItemType;

public final class WatermarkAdapter extends BaseListAdapter<WatermarkBean> {
    /**
     * Assigning this field directly skips the refresh that setSelectedKey performs.
     */
    public String selectedKey;

    @Override
    public int getItemViewType(int position) {
        WatermarkBean item = getData(position);
        if (item != null) {
            return item.getDataType().ordinal();
        }
        // This fallback view type is also looked up in ItemType.values() when the holder is
        // created, so it must be a valid ItemType ordinal.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindItem(BaseListAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Holders are told apart by class rather than by view type; a holder of any other class is
        // left unbound.
        if (viewHolder instanceof CustomImageViewHolder) {
            ((CustomImageViewHolder) viewHolder).bind(getData(position), selectedKey);
        } else if (viewHolder instanceof OfficialViewHolder) {
            ((OfficialViewHolder) viewHolder).bind(getData(position), selectedKey);
        } else if (viewHolder instanceof NameViewHolder) {
            ((NameViewHolder) viewHolder).bind(getData(position), selectedKey);
        } else if (viewHolder instanceof FontItemHolder) {
            ((FontItemHolder) viewHolder).bind(getData(position), selectedKey);
        }
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (ItemType.values()[viewType]) {
            case OFFICIAL: {
                Context ctx = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "parent.context");
                View view = this.getLayoutInflater(ctx).inflate(R.layout.t4, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new OfficialViewHolder(view);
            }
            case NAME: {
                Context ctx = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "parent.context");
                View view = this.getLayoutInflater(ctx).inflate(R.layout.t7, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new NameViewHolder(view);
            }
            case CUSTOM_IMAGE: {
                Context ctx = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "parent.context");
                View view = this.getLayoutInflater(ctx).inflate(R.layout.t3, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new CustomImageViewHolder(view);
            }
            // Every ItemType other than OFFICIAL, NAME and CUSTOM_IMAGE gets a FontItemHolder.
            default: {
                Context ctx = parent.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "parent.context");
                View view = this.getLayoutInflater(ctx).inflate(R.layout.t5, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new FontItemHolder(view);
            }
        }
    }

    public final String getSelectedKey() {
        return selectedKey;
    }

    public final void setSelectedKey(String value) {
        selectedKey = value;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row change state, and their positions are not tracked.
        notifyDataSetChanged();
    }
}
