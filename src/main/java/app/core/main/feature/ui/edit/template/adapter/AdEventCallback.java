/*
 * Backs a RecyclerView list of AppContext templates with one row layout per item, marking the row
 * at selectedPosition as selected and reporting taps as item positions. setData and
 * setSelectedPosition replace the adapter's state and rebind every row. onCreateViewHolder
 * inflates a row and hands it the click callback, and onBindViewHolder looks the item up and
 * passes the drawing to Builder.bind. Each holder remembers the position it was last bound to, so
 * the single click listener set when the holder is created serves every later bind.
 */
package app.core.main.feature.ui.edit.template.adapter;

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

public final class AdEventCallback extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Receives the adapter position of a tapped row; every holder gets it once at creation, not on
     * each bind.
     */
    public final Function1<Integer, Unit> onItemTemplateClick;
    /**
     * Null until setData is first called; getItemCount treats null as an empty list.
     */
    public List<? extends AppContext> items;
    /**
     * -1 selects nothing because bound positions start at 0; for example, setSelectedPosition(2)
     * makes bind receive true only for position 2.
     */
    public int selectedPosition;

    public AdEventCallback(Context mContext, Function1<? super Integer, Unit> onItemTemplateClick) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(onItemTemplateClick, "onItemTemplateClick");
        context = mContext;
        // The cast holds because a function that accepts any supertype of Integer also accepts
        // Integer.
        this.onItemTemplateClick = (Function1<Integer, Unit>) onItemTemplateClick;
        selectedPosition = -1;
    }

    /**
     * Caches the row's child views so they are looked up once here, not on every bind; each lookup
     * throws if its id is missing from the inflated layout.
     */
    public static final class Builder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final ImageView newView;
        public final ImageView needBuyTip;

        public final View selectView;

        public final View unlockView;
        public final View insTip;
        public final Function1<Integer, Unit> listener;
        public int position;

        public Builder(View view, Function1<? super Integer, Unit> onItemTemplateClick) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(onItemTemplateClick, "onItemTemplateClick");
            listener = (Function1<Integer, Unit>) onItemTemplateClick;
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
            // -1 until the holder is bound, so early clicks are ignored
            position = -1;
            // The listener reads position at click time, so rebinding the holder to another item
            // redirects taps without installing a new listener.
            view.setOnClickListener((v) -> onClick(Builder.this, v));
        }

        public static final void onClick(Builder holder, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            int boundPosition = holder.position;
            // Skips the -1 sentinel, so a tap on a holder that was never bound invokes nothing.
            if (boundPosition > -1) {
                holder.listener.invoke(boundPosition);
            }

        }

        public final void bind(boolean selected, AppContext dataBean, int position) {
            Intrinsics.checkNotNullParameter(dataBean, "dataBean");
            // Stored first, so any tap after this bind reports the newly bound item.
            this.position = position;
            unlockView.setVisibility(View.GONE);
            selectView.setSelected(selected);

            {
                unlockView.setVisibility(View.GONE);
            }
            // Every branch sets visibility because recycled holders keep whatever an earlier item
            // left; types 1 and 2 show different badge images, and any other type hides the badge.
            switch (dataBean.getType()) {
                case 1:
                    newView.setVisibility(View.VISIBLE);
                    newView.setImageResource(R.drawable.ah8);
                    break;
                case 2:
                    newView.setVisibility(View.VISIBLE);
                    newView.setImageResource(R.drawable.aie);
                    break;
                default:
                    newView.setVisibility(View.GONE);
                    break;
            }
            // Both tips are reset on every bind so a recycled row does not carry them over from an
            // earlier item.
            needBuyTip.setVisibility(View.GONE);
            insTip.setVisibility(View.GONE);
            if (dataBean.getCount() > 0) {
                if (PrivilegeChecker.INSTANCE.isPrivileged()) {
                    needBuyTip.setVisibility(View.GONE);
                    needBuyTip.setImageResource(R.drawable.al4);
                } else {
                    needBuyTip.setVisibility(View.GONE);
                    needBuyTip.setImageResource(R.drawable.aky);
                }
            }
            // loadInto$default is the Kotlin default-argument bridge, so parameters flagged in the
            // mask take ImageLoader's own defaults; DiskCacheStrategy.ALL lets Glide keep both the
            // fetched image and its transformed form on disk.
            ImageLoader.loadInto$default(iconView, dataBean.getImageUrl(), R.drawable.a46, R.drawable.a46, DiskCacheStrategy.ALL, false, false, 96, null);
        }
    }

    @Override
    public int getItemCount() {
        // Read once into a local so the null check and the size call see the same list.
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
            // getOrNull yields null for an index outside the list, and a null element also ends up
            // here; in both cases binding is skipped and the holder keeps its old content.
            appContextOrNull = CollectionsKt.getOrNull(list, position);
        }
        if (appContextOrNull == null) {
            return;
        }
        // Only Builder holders are drawn, and onCreateViewHolder never returns any other kind.
        if (holder instanceof Builder) {
            ((Builder) holder).bind(selectedPosition == position, appContextOrNull, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.qn, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(\n                R.layout.item_operation_template_view,\n                parent,\n                false\n            )");
        return new Builder(view, onItemTemplateClick);
    }

    public final void setData(List<? extends AppContext> list) {
        Intrinsics.checkNotNullParameter(list, "data");
        items = list;
        // Reports a full change because no diff of the old and new lists is computed; the list is
        // held by reference, so later edits to it appear only after another notify.
        notifyDataSetChanged();
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows rebind, which clears the old selected row and marks the new one.
        notifyDataSetChanged();
    }
}
