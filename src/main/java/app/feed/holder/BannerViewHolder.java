/*
 * View holder for a banner carousel item in a list. The constructor finds the BannerLayout, makes
 * the item span every column of a staggered grid, and installs a click handler, while setBanners
 * later hands the banner list to that layout. A click opens the tapped Banner2 with the
 * "template_tab" argument and then reports the holder's current adapter position to the optional
 * callback.
 */
package app.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.selvorix.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import sugar.BannerLayout;

import app.paging.BaseListAdapter;
import app.link.route.deeplink.tag.BannerInfo;
import app.ui.base.Banner2;

public final class BannerViewHolder extends BaseListAdapter.BaseViewHolder {
    public final BannerLayout banner;
    public final Function1<Integer, Unit> callback;

    @SuppressWarnings("unchecked")
    public BannerViewHolder(View view, Function1<? super Integer, Unit> onBannerClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The cast only narrows the declared type, and callback may be null, which the click
        // handler checks before using it.
        this.callback = (Function1<Integer, Unit>) onBannerClick;
        this.banner = (BannerLayout) view.findViewById(R.id.ea);
        ViewGroup.LayoutParams lp = this.itemView.getLayoutParams();
        // The params are staggered-grid params only when the item was laid out for a
        // StaggeredGridLayoutManager; otherwise the full-span step is skipped.
        StaggeredGridLayoutManager.LayoutParams layoutParamsTmp = lp instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) lp : null;
        if (layoutParamsTmp != null) {
            layoutParamsTmp.setFullSpan(true);
        }
        final BannerLayout bannerView = this.banner;
        bannerView.setClickBannerView(new Function1<Banner2, Unit>() {
            final BannerViewHolder holder;
            final BannerLayout bannerLayout;

            {
                this.bannerLayout = bannerView;
                this.holder = BannerViewHolder.this;
            }

            @Override
            public Unit invoke(Banner2 bannerData) {
                Intrinsics.checkNotNullParameter(bannerData, "it");
                Context context = this.bannerLayout.getContext();
                // Without a context the banner is not opened, but the callback still runs.
                if (context != null) {
                    bannerData.open(context, "template_tab");
                }
                Function1<Integer, Unit> listener = this.holder.callback;
                if (listener != null) {
                    // The position is read at click time, so it follows later moves, and it can be
                    // RecyclerView.NO_POSITION (-1) while the item is being removed.
                    Integer position = this.holder.getAdapterPosition();
                    listener.invoke(position);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        });
    }

    public final void setBanners(ArrayList<BannerInfo> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "bannerList");
        this.banner.setBanners(dataList);
    }
}
