/*
 * Holds a promotional material card in the feed list, with the card view itself serving as the
 * row, so no layout is inflated. The create method builds the card, bindMaterial pushes the item
 * and the holder's position into it, and setSource forwards source and container labels to it.
 */
package app.link.route.deeplink.feed.holder;

import android.content.Context;

import androidx.annotation.NonNull;

import app.feed.material.card.MaterialCardView;
import app.model.material.MaterialBean;

public class AdItemHolder extends BaseFeedHolder<MaterialBean> {

    public MaterialCardView cardView;

    public AdItemHolder(@NonNull MaterialCardView itemView) {
        super(itemView);
        cardView = itemView;
    }


    /**
     * Builds the card from the given context with no parent, so no layout parameters come from a
     * list container here.
     */
    public static BaseFeedHolder<MaterialBean> create(Context context) {

        MaterialCardView cardView = new MaterialCardView(context);

        return new AdItemHolder(cardView);
    }

    public void bindMaterial(MaterialBean item) {
        super.bind(item);

        cardView.bind(item);
        // Passes the inherited position field, which this holder never assigns, so whoever owns it
        // must set it before this call.
        cardView.setPosition(position);

    }

    public void setSource(String fromSource, String container) {
        cardView.setFromSource(fromSource);
        cardView.setContainer(container);
    }


}
