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

import app.main.ui.paging.BaseListAdapter;
import app.main.ui.paging.LoadMoreAdapter;
import app.main.ui.home.material.net.bean.template.AppContext;

public final class FeedsAdapter
    extends LoadMoreAdapter<AppContext> {
   public Function1<? super AppContext, Unit> onItemClick;

   @Override public int getItemViewType(int position) {
      AppContext data = getData(position);
      Integer type = (data == null) ? null : data.getType();
      return (type == null) ? super.getItemViewType(position) : type;
   }

   public final void setOnItemClick(@Nullable final Function1<? super AppContext, Unit> onItemClick) {
      this.onItemClick = onItemClick;
   }

   @Override public void onBindItem(@NotNull final BaseViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      AppContext data = this.getData(position);
      if (data == null) return;

      TemplateImageHolder holder =
          (viewHolder instanceof TemplateImageHolder) ? (TemplateImageHolder) viewHolder : null;
      if (holder != null) holder.bind(data, this.onItemClick);
   }

   @Override @NotNull public BaseListAdapter.BaseViewHolder onCreateItemHolder(@NotNull final ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "parent.context");
      View view = this.inflater(context).inflate(R.layout.a0b, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.template_list_item, parent, false)");

      return new TemplateImageHolder(view);
   }
}
