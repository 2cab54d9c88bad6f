/*
 * Shows a list that mixes NativeAdBean ad entries with ResourceInfo template entries.
 * getItemViewType maps ads to type 1 and everything else to type 0, and onCreateItemViewHolder
 * builds a NativeAdViewHolder or a TemplateGridHolder for that type. onBindItem binds only when
 * the holder class and the data class agree. The constructor values stay fixed for the adapter's
 * lifetime: width sizes both kinds of cell, builder goes to every ad holder, and the two params
 * and the favourite callback go to every grid holder.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.core.ad.nativead.ui.callback.Builder;
import ads.model.NativeAdBean;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

public final class MixedFeedAdapter
    extends BaseListAdapter<Object> {
   /**
    * Applied to the layout params of every created cell, and grid cells also derive their height
    * from it.
    */
   public final int width;
   public final int firstParam;
   public final int secondParam;
   public final Builder builder;
   public final Function1<Integer, Unit> mOnFavouriteClick;

   public MixedFeedAdapter(
       int firstParam, int secondParam, int width,
       @Nullable final Builder builder, @NotNull final Function1<? super Integer, Unit> mOnFavouriteClick) {
      super();
      Intrinsics.checkNotNullParameter(mOnFavouriteClick, "mOnFavouriteClick");
      this.firstParam = firstParam;
      this.secondParam = secondParam;
      this.width = width;
      this.builder = builder;
      this.mOnFavouriteClick = (Function1<Integer, Unit>) mOnFavouriteClick;
   }

   @Override
   public int getItemViewType(int position) {
      Object data = this.getData(position);
      // Anything that is not a NativeAdBean, including unknown classes, gets type 0 and therefore
      // a template grid cell.
      return (data instanceof NativeAdBean) ? 1 : (data instanceof ResourceInfo) ? 0 : 0;
   }

   @Override public void onBindItem(@NotNull final BaseViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      Object data = this.getData(position);
      if (data == null) return;

      // The two checks are independent, so a holder paired with data of the other class binds
      // nothing and keeps its old content.
      if (viewHolder instanceof NativeAdViewHolder && data instanceof NativeAdBean) {
         NativeAdViewHolder vh = (NativeAdViewHolder) viewHolder;
         NativeAdBean info = (NativeAdBean) data;
         // The adapter position is passed along so the card can report which position was clicked.
         vh.bind(info.getNativeAd(), info.getIndex(), position);
      }

      if (viewHolder instanceof TemplateGridHolder && data instanceof ResourceInfo) {
         TemplateGridHolder vh = (TemplateGridHolder) viewHolder;
         vh.bind((ResourceInfo) data, position);
      }
   }

   @Override @NotNull public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(@NotNull final ViewGroup parent, int type) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater l;
      View view;

      // Type 1 is the value getItemViewType gives NativeAdBean entries.
      if (type == 1) {
         Context context = parent.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "parent.context");
         l = this.getLayoutInflater(context);
         view = l.inflate(R.layout.sf, parent, false);
         ViewGroup.LayoutParams lp = view.getLayoutParams();
         lp = (lp instanceof RecyclerView.LayoutParams) ? (RecyclerView.LayoutParams) lp : null;
         // Only the width is overridden here, and the height stays as the layout defines it.
         if (lp != null) ((lp)).width = this.width;

         Intrinsics.checkNotNullExpressionValue(view, "view");
         return new NativeAdViewHolder(view, builder);
      }
      // Every type other than 1 builds a template cell.
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "parent.context");
      LayoutInflater tmp = this.getLayoutInflater(context);
      view = tmp.inflate(R.layout.se, parent, false);
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      lp = (lp instanceof RecyclerView.LayoutParams) ? (RecyclerView.LayoutParams) lp : null;
      if (lp != null) {
         // cells keep a 285:380 aspect ratio
         lp.width = this.width;
         ((lp)).height = (((lp)).width * 380 / 285);
      }
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new TemplateGridHolder(view, this.firstParam, this.secondParam, this.mOnFavouriteClick);
   }
}
