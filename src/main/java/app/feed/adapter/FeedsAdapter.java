/*
 * Shows a paged list of TemplateItem rows in which every view type inflates the same layout into a
 * TemplateImageHolder. The view type comes from each item's own type value when it has one.
 * Binding hands the item and the current onItemClick callback to that holder, and the callback is
 * read at bind time, so setting a new one only reaches rows bound after the change.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.paging.LoadMoreAdapter;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;

public final class FeedsAdapter
    extends LoadMoreAdapter<TemplateItem> {
   public Function1<? super TemplateItem, Unit> onItemClick;

   /**
    * A position with no data, or an item whose type is null, falls back to the superclass type; an
    * item with type 3 yields view type 3.
    */
   @Override public int getItemViewType(int position) {
      TemplateItem data = getData(position);
      Integer type = (data == null) ? null : data.getType();
      return (type == null) ? super.getItemViewType(position) : type;
   }

   public final void setOnItemClick(@Nullable final Function1<? super TemplateItem, Unit> onItemClick) {
      this.onItemClick = onItemClick;
   }

   @Override public void onBindItemViewHolder(@NotNull final BaseViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      TemplateItem data = this.getData(position);
      // With no data the holder is left as it was, still showing its previous content.
      if (data == null) return;

      // Holders of any other class are skipped without binding.
      TemplateImageHolder holder =
          (viewHolder instanceof TemplateImageHolder) ? (TemplateImageHolder) viewHolder : null;
      if (holder != null) holder.bind(data, this.onItemClick);
   }

   @Override @NotNull public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(@NotNull final ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "parent.context");
      // attachToRoot is false, so RecyclerView attaches the view itself while parent still
      // supplies the layout params.
      View view = this.getLayoutInflater(context).inflate(R.layout.a0b, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.template_list_item, parent, false)");

      return new TemplateImageHolder(view);
   }
}
