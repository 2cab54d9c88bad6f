/*
 * View holder that wraps a MaterialCardView and forwards each bind to it, passing the MaterialBean
 * first and then the adapter position.
 */
package app.feed.holder;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.feed.material.card.MaterialCardView;
import app.model.material.MaterialBean;

public final class AdManager extends BaseListAdapter.BaseViewHolder {
    public final MaterialCardView cardView;

    public AdManager(MaterialCardView cardView) {
        super(cardView);
        Intrinsics.checkNotNullParameter(cardView, "view");
        this.cardView = cardView;
    }

    public final void bind(MaterialBean info, int position) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.cardView.bind(info);
        // setPosition runs after bind on every call, so a recycled card always ends with its
        // current slot's position.
        this.cardView.setPosition(position);
    }
}
