package app.feed.holder;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.selvorix.R;

import sugar.FlowSmallAdItemView;

import kotlin.jvm.internal.Intrinsics;

import app.main.ui.paging.BaseListAdapter;
import app.main.ui.home.ads.listener.Builder;
import app.main.ui.home.ads.model.AdInfo;

public final class DeleteTagViewHolder extends BaseListAdapter.BaseViewHolder {
   public final FlowSmallAdItemView tagView;

   public DeleteTagViewHolder(@NotNull final View v, @Nullable final Builder deleteListener) {
      super(v);
      Intrinsics.checkNotNullParameter(v, "v");
      tagView = (FlowSmallAdItemView) v.findViewById(R.id.tb);
      tagView.setOnClickDeleteListener(deleteListener);
   }

   public final void bind(@NotNull final AdInfo info, int itemClickPosition) {
      Intrinsics.checkNotNullParameter(info, "info");
      tagView.bind(info.getAd(), info.getIndex());
      tagView.setClickPosition(itemClickPosition);
   }
}
