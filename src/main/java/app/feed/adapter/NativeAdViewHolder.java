package app.feed.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import sugar.AdCardView;

import kotlin.jvm.internal.Intrinsics;

import sdk.ads.core.nativead.NativeAd;

import app.main.ui.paging.BaseListAdapter;
import app.main.ui.home.ads.listener.Builder;

public final class NativeAdViewHolder extends BaseListAdapter.BaseViewHolder {
   public final AdCardView adCardView;

   public NativeAdViewHolder(@NotNull final View view, @Nullable final Builder deleteListener) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      adCardView = (AdCardView) itemView.findViewById(R.id.ej);
      adCardView.setOnClickDeleteListener(deleteListener);
   }

   public final void bind(@NotNull final NativeAd nativeAd, int adIndex, int itemClickPosition) {
      Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
      adCardView.bind(nativeAd, adIndex);
      adCardView.setClickPosition(itemClickPosition);
   }
}
