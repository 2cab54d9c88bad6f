/*
 * Nests a PromoAdapter of Banner2 entries inside a RecyclerView that fills a whole grid row.
 * Construction forces the row to full span, wires the inner click handler and installs the inner
 * adapter, and setTags later supplies the entries. A click on an inner entry opens that banner,
 * sends an "operation_entrance" stat event, and then reports the outer row's adapter position, not
 * the inner position, to clickCallback.
 */
package app.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.Banner2;
import app.stats.events.StatEventsKt;
import app.paging.BaseListAdapter;

/**
 * Full-span row holding a nested list of tags.
 */

public final class TemplateFeedsViewHolder extends BaseListAdapter.BaseViewHolder {
   public final RecyclerView recyclerView;
   public PromoAdapter adapter;
   /**
    * May be null, in which case inner clicks still open banners but nothing is reported outward.
    */
   public final Function1<Integer, Unit> clickCallback;

   public TemplateFeedsViewHolder(
       @NotNull final View v, @Nullable final Function1<? super Integer, Unit> clickCallback) {
      super(v);
      Intrinsics.checkNotNullParameter(v, "v");
      this.clickCallback = (Function1<Integer, Unit>) clickCallback;

      recyclerView = itemView.findViewById(R.id.amm);
      // If these params are of any other class, the row keeps its normal single-column span.
      ViewGroup.LayoutParams lp = itemView.getLayoutParams();
      StaggeredGridLayoutManager.LayoutParams lpSgdl =
          (lp instanceof StaggeredGridLayoutManager.LayoutParams)
          ? (StaggeredGridLayoutManager.LayoutParams) lp
          : null;
      // the row spans every column of the staggered grid
      if (lpSgdl != null) lpSgdl.setFullSpan(true);

      PromoAdapter mAdapter = new PromoAdapter();
      mAdapter.setOnItemClickListener(new Function2<View, Integer, Unit>() {
         @Override
         public Unit invoke(View v, Integer position) {
            Intrinsics.checkNotNullParameter(v, "v");
            // The listener reads the field when a click happens, and by then the constructor has
            // already stored mAdapter in it.
            if (adapter != null) {
               Banner2 data = adapter.getData(position);

               // A null entry skips opening and the stat event, but the click is still reported
               // below.
               if (data != null) {
                  Context context = v.getContext();
                  Intrinsics.checkNotNullExpressionValue(context, "v.context");
                  data.open(context, "template_feeds_page");
                  StatEventsKt.sendEvent("operation_entrance", null, null,
                                         null, data.getBannerActivityId(), null, "tag",
                                         null, null, null, "home_page",
                                         null, null, null, null,
                                         null, null, 129966, null);
               }
            }
            if (TemplateFeedsViewHolder.this.clickCallback != null) {
               // getAdapterPosition is the position of this row in the outer list and can be -1
               // (NO_POSITION) while the row is being removed or rebound.
               TemplateFeedsViewHolder.this.clickCallback.invoke(getAdapterPosition());
            }
            return Unit.INSTANCE;
         }
      });
      recyclerView.setAdapter(mAdapter);
      adapter = mAdapter;
   }

   public final void setTags(@NotNull final List<Banner2> tags) {
      Intrinsics.checkNotNullParameter(tags, "tags");
      // The inner adapter is created in the constructor, so each call passes the list on to it.
      if (adapter != null) adapter.setData(tags);
   }
}
