/*
 * Shows AppContext templates in a RecyclerView using the same row layout as the other template
 * adapter, but does all drawing inline in onBindViewHolder rather than inside the holder. Each
 * bind looks the item up by position and marks it selected when position equals selectedPosition.
 * It then sets the badges and tips, starts the icon load and installs a fresh click listener that
 * reports the bind-time position to onItemTemplateClick. setData and setSelectedPosition replace
 * state and rebind every row, while setShowSelect only stores a flag that later binds read.
 */
package app.core.main.feature.ui.edit.template.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.core.main.feature.data.model.bean.item.AppContext;
import app.link.route.deeplink.ImageLoader;
import app.util.privilege.PrivilegeChecker;
import com.editor.core.template.unlock.UnlockedTemplateStore;

public final class AdContainer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Function1<Integer, Unit> onItemTemplateClick;
    /**
     * Null before the first setData call; until then getItemCount reports 0 and onBindViewHolder
     * draws nothing.
     */
    public List<? extends AppContext> items;
    /**
     * Checked first in onBindViewHolder when it picks the unlock view's state.
     */
    public boolean showSelect;
    /**
     * -1 matches no position, so no row starts out selected.
     */
    public int selectedPosition;

    public AdContainer(Context mContext, Function1<? super Integer, Unit> onItemTemplateClick) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(onItemTemplateClick, "onItemTemplateClick");
        context = mContext;
        this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
        selectedPosition = -1;
    }

    /**
     * Only caches the row's child views and keeps no position or listener; the adapter handles
     * both at bind time. Each lookup throws if its id is absent from the layout.
     */
    public static final class Builder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView newView;
        public final ImageView needBuyTip;

        public final View selectView;

        public final View unlockView;
        public final View insTip;

        public Builder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View iconFound = view.findViewById(R.id.a05);
            Intrinsics.checkNotNullExpressionValue(iconFound, "view.findViewById(R.id.iv_icon_view)");
            iconView = (ImageView) iconFound;
            View newFound = view.findViewById(R.id.a0z);
            Intrinsics.checkNotNullExpressionValue(newFound, "view.findViewById(R.id.iv_new)");
            newView = (ImageView) newFound;
            View needBuyTipFound = view.findViewById(R.id.a0y);
            Intrinsics.checkNotNullExpressionValue(needBuyTipFound, "view.findViewById(R.id.iv_need_buy_tip)");
            needBuyTip = (ImageView) needBuyTipFound;
            View selectFound = view.findViewById(R.id.a03);
            Intrinsics.checkNotNullExpressionValue(selectFound, "view.findViewById(R.id.iv_icon_select_view)");
            selectView = selectFound;
            View unlockFound = view.findViewById(R.id.a8g);
            Intrinsics.checkNotNullExpressionValue(unlockFound, "view.findViewById(R.id.ll_unlock)");
            unlockView = unlockFound;
            View insTipFound = view.findViewById(R.id.a0_);
            Intrinsics.checkNotNullExpressionValue(insTipFound, "view.findViewById(R.id.iv_ins_tip)");
            insTip = insTipFound;
        }

        public final ImageView getNeedBuyTip() {
            return needBuyTip;
        }

        public final ImageView getIconView() {
            return iconView;
        }

        public final ImageView getNewView() {
            return newView;
        }

        public final View getUnlockView() {
            return unlockView;
        }

        public final View getSelectView() {
            return selectView;
        }

        public final View getInsTip() {
            return insTip;
        }
    }

    @Override
    public int getItemCount() {
        List<? extends AppContext> list = items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppContext appContextOrNull;
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<? extends AppContext> list = items;
        if (list == null) {
            appContextOrNull = null;
        } else {
            // getOrNull returns null for an out-of-range position or a null element, and either
            // case returns early without touching the holder.
            appContextOrNull = CollectionsKt.getOrNull(list, position);
        }
        if (appContextOrNull == null) {
            return;
        }
        if (holder instanceof Builder) {
            Builder builder = (Builder) holder;
            // Set on every bind, true or false, so a recycled row that was selected before gets
            // cleared.
            builder.getSelectView().setSelected(selectedPosition == position);
            // the unlock badge stays hidden in every case
            if (showSelect) {
                builder.getUnlockView().setVisibility(View.GONE);
            } else if (appContextOrNull.isLocked() || UnlockedTemplateStore.isUnlocked(appContextOrNull.getId())) {
                builder.getUnlockView().setVisibility(View.GONE);
            } else {
                builder.getUnlockView().setVisibility(View.GONE);
            }
            // Types 1 and 2 pick different badge images; any other type hides the badge so a
            // recycled row loses one shown earlier.
            switch (appContextOrNull.getType()) {
                case 1:
                    builder.getNewView().setVisibility(View.VISIBLE);
                    builder.getNewView().setImageResource(R.drawable.ah8);
                    break;
                case 2:
                    builder.getNewView().setVisibility(View.VISIBLE);
                    builder.getNewView().setImageResource(R.drawable.aie);
                    break;
                default:
                    builder.getNewView().setVisibility(View.GONE);
                    break;
            }
            // Both tips start hidden on each bind. needBuyTip is shown only when the count is
            // above 0, with PrivilegeChecker choosing its image: a count of 0 leaves it hidden,
            // and a count of 3 shows one of the two drawables.
            builder.getNeedBuyTip().setVisibility(View.GONE);
            builder.getInsTip().setVisibility(View.GONE);
            if (appContextOrNull.getCount() > 0) {
                if (PrivilegeChecker.INSTANCE.isPrivileged()) {
                    builder.getNeedBuyTip().setVisibility(View.VISIBLE);
                    builder.getNeedBuyTip().setImageResource(R.drawable.al4);
                } else {
                    builder.getNeedBuyTip().setVisibility(View.VISIBLE);
                    builder.getNeedBuyTip().setImageResource(R.drawable.aky);
                }
            }
            // Passes 0 in both resource slots, unlike the other template adapter;
            // DiskCacheStrategy.ALL lets Glide store both the source and the transformed image on
            // disk.
            ImageLoader.loadInto$default(builder.getIconView(), appContextOrNull.getImageUrl(), 0, 0, DiskCacheStrategy.ALL, false, false, 108, null);
            AppContext dataBean = appContextOrNull;
            // Each bind replaces the previous listener, so a tap reports the position captured by
            // the latest bind of this holder.
            holder.itemView.setOnClickListener((v) -> onItemClick(dataBean, AdContainer.this, position, v));
        }
    }
    /**
     * Static, and receives the values the bind lambda captured; only the position is forwarded to
     * onItemTemplateClick.
     */
    public static final void onItemClick(final AppContext dataBean,
                                   final AdContainer adapter,
                                   final int position,
                                   final View view) {
        Intrinsics.checkNotNullParameter(dataBean, "$dataBean");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.onItemTemplateClick.invoke(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.qn, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(\n                R.layout.item_operation_template_view,\n                parent,\n                false\n            )");
        return new Builder(view);
    }

    public final void setData(List<? extends AppContext> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        items = list;
        // Rebinds every row because no diff is computed; the list is held by reference, not copied
        // here.
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag; rows already on screen keep their state until they are next bound.
     */
    public final void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding all rows clears the previous selection and marks the new one.
        notifyDataSetChanged();
    }
}
