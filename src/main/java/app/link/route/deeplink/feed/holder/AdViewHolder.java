/*
 * Holds a native ad row inflated from a layout that must contain fv_ad_view, and wires the given
 * resolver as that view's delete-click listener. The position is stored in adPosition through
 * setPosition and later handed to the ad view by bindAd, so setPosition must come first. The click
 * position goes straight to the ad view and is not stored.
 */
package app.link.route.deeplink.feed.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import sugar.FlowSmallAdItemView;

import ads.fullscreen.core.model.NativeAdItem;
import app.link.route.deeplink.feed.R;
import app.ads.callback3.AdIdResolver;

public class AdViewHolder extends BaseFeedHolder<NativeAdItem> {


    public int adPosition;

    public FlowSmallAdItemView adView;

    public AdViewHolder(@NonNull View itemView, AdIdResolver listener) {
        super(itemView);
        // Any later use of adView depends on the layout supplying this id.
        adView = itemView.findViewById(R.id.fv_ad_view);

        adView.setOnClickDeleteListener(listener);
    }


    public static AdViewHolder create(ViewGroup parent, AdIdResolver adDataCheckProvider) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false inflates with the parent's layout parameters but leaves attaching to the
        // list.
        View itemView = inflater.inflate(R.layout.feed_item_ad_view, parent, false);

        return new AdViewHolder(itemView, adDataCheckProvider);
    }

    public void bindAd(NativeAdItem item) {
        super.bind(item);

        // Uses adPosition as last set, or 0 if setPosition was never called.
        adView.bind(item,adPosition);
    }
    public void setPosition(int position) {
        this.adPosition = position;

    }
    public void setClickPosition(int position) {
        adView.setClickPosition(position);
    }
}
