package app.feed.material.card.ad;

import app.feed.material.card.MaterialCardView;
import app.model.material.MaterialBean;
import app.paging.BaseListAdapter;

/** A material card row of the template feed (TemplateFeedAdapter's type 1): the card shows the material at its place. */
public final class AdManager extends BaseListAdapter.BaseViewHolder {
    public final MaterialCardView card;

    public AdManager(MaterialCardView card) {
        super(card);
        this.card = card;
    }

    public void bind(MaterialBean material, int position) {
        card.setPosition(position);
        card.bind(material);
    }
}
