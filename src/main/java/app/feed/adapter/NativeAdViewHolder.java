/*
 * Binds native ads into an AdCardView that is looked up once when the holder is created. The
 * delete listener is attached at that point, and each bind then pushes a new ad, its index and its
 * adapter position into the same card.
 */
package app.feed.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import sugar.AdCardView;

import kotlin.jvm.internal.Intrinsics;

import ads.fullscreen.NativeAdView;

import app.paging.BaseListAdapter;
import app.core.ad.nativead.ui.callback.Builder;

public final class NativeAdViewHolder extends BaseListAdapter.BaseViewHolder {
   public final AdCardView adCardView;

   public NativeAdViewHolder(@NotNull final View view, @Nullable final Builder deleteListener) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      // The layout must contain an AdCardView with this id, or construction fails at the cast or
      // at the listener call below.
      adCardView = (AdCardView) itemView.findViewById(R.id.ej);
      adCardView.setOnClickDeleteListener(deleteListener);
   }

   public final void bind(@NotNull final NativeAdView nativeAd, int adIndex, int itemClickPosition) {
      Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
      adCardView.bind(nativeAd, adIndex);
      // Set again on every bind because a recycled holder moves between adapter positions.
      adCardView.setClickPosition(itemClickPosition);
   }
}
