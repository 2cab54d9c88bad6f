package app.link.route.deeplink.feed.holder;

import android.content.Context;

import androidx.annotation.NonNull;

import app.link.route.deeplink.feed.view.MaterialItemView;
import app.model.material.MaterialBean;

public class AdItemHolder extends BaseFeedHolder<MaterialBean> {

    public MaterialItemView cardView;

    public AdItemHolder(@NonNull MaterialItemView itemView) {
        super(itemView);
        cardView = itemView;
    }


    public static BaseFeedHolder<MaterialBean> create(Context context) {

        MaterialItemView cardView = new MaterialItemView(context);

        return new AdItemHolder(cardView);
    }

    public void bindMaterial(MaterialBean item) {
        super.bind(item);

        cardView.setMaterial(item);
        cardView.setPosition(position);

    }

    public void setSource(String fromSource, String container) {
        cardView.setFromSource(fromSource);
        cardView.setContainer(container);
    }


}
