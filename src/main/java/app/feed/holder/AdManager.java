package app.feed.holder;

import kotlin.jvm.internal.Intrinsics;

import app.feed.ui.base.BaseListAdapter;
import app.feed.ui.template.material.card.FeedCardView;
import app.model.core.feed.info.FeedInfo;

public final class AdManager extends BaseListAdapter.BaseViewHolder {
    public final FeedCardView cardView;

    public AdManager(FeedCardView cardView) {
        super(cardView);
        Intrinsics.checkNotNullParameter(cardView, "view");
        this.cardView = cardView;
    }

    public final void bind(FeedInfo info, int position) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.cardView.setInfo(info);
        this.cardView.setPosition(position);
    }
}
