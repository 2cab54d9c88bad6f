/*
 * Binds native ad entries into a FlowSmallAdItemView that is looked up once when the holder is
 * created. The AdIdResolver delete listener is attached at that point, and each bind unpacks a
 * NativeAdBean into its ad and index and records the adapter position for click reporting.
 */
package app.feed.holder;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import sugar.FlowSmallAdItemView;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.ads.callback3.AdIdResolver;
import ads.model.NativeAdBean;

public final class DeleteTagViewHolder extends BaseListAdapter.BaseViewHolder {
   public final FlowSmallAdItemView tagView;

   public DeleteTagViewHolder(@NotNull final View v, @Nullable final AdIdResolver deleteListener) {
      super(v);
      Intrinsics.checkNotNullParameter(v, "v");
      // The view with this id must be a FlowSmallAdItemView, or construction fails here or at the
      // listener call.
      tagView = (FlowSmallAdItemView) v.findViewById(R.id.tb);
      tagView.setOnClickDeleteListener(deleteListener);
   }

   public final void bind(@NotNull final NativeAdBean info, int itemClickPosition) {
      Intrinsics.checkNotNullParameter(info, "info");
      tagView.bind(info.getNativeAd(), info.getIndex());
      // Refreshed on every bind because recycled holders move between positions.
      tagView.setClickPosition(itemClickPosition);
   }
}
