/*
 * Builds one marquee row: a RecyclerView with a MarqueeLayoutManager and a lazily created
 * MarqueeAdapter. initView wires the row and starts a smooth scroll toward a distant position.
 * setData later replaces the adapter's items, so the scroll request is made before any data
 * arrives. Item is the value type for one entry, holding two strings.
 */
package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.camera.view.adapter.AdapterFactory;
import app.camera.view.adapter.MarqueeAdapter;

public final class MarqueeView extends FrameLayout {
    /**
     * Created from AdapterFactory.INSTANCE on the first getValue call, so initView and setData
     * share one adapter instance.
     */
    public final Lazy adapter = LazyKt.lazy(AdapterFactory.INSTANCE);

    public MarqueeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MarqueeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    private final MarqueeAdapter getMarqueeAdapter() {
        return (MarqueeAdapter) adapter.getValue();
    }

    public final void setData(List<Item> list) {
        getMarqueeAdapter().setItems(list);
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.ug, this);
        RecyclerView recyclerView = this.findViewById(R.id.am9);
        MarqueeLayoutManager layoutManager =
                new MarqueeLayoutManager(recyclerView.getContext());
        // Sets speed slightly above the default of 25, depending on screen density, which slows
        // the scroll a little.
        layoutManager.adjustSpeed(25f);
        MarqueeAdapter adapter = getMarqueeAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Aims the smooth scroll at a position near Integer.MAX_VALUE, far beyond any visible
        // item, so the row keeps moving in one direction.
        recyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    public static final class Item {
        public final String first;
        public final String second;

        public Item(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public final String getFirst() {
            return this.first;
        }

        public final String getSecond() {
            return this.second;
        }

        /**
         * Two items are equal when both fields match under null-safe comparison.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Item))
                return false;
            Item other = (Item) obj;
            if (!Intrinsics.areEqual(this.first, other.first))
                return false;
            if (!Intrinsics.areEqual(this.second, other.second))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two fields' hashes with the usual multiplier of 31, so equal items hash
            // alike.
            return 31 * this.first.hashCode() + this.second.hashCode();
        }

        @Override
        public String toString() {
            // Places the two fields between decoded literal text parts and a closing parenthesis.
            return StringDecoder.decode("IgVUOAgPHhE9CAAOBA==") + this.first
                    + StringDecoder.decode("TUpaOgAMD1chUA==") + this.second + ")";
        }
    }
}
