/*
 * Builds a horizontal strip of banner cards. The fixed layout is inflated into this view when it
 * is constructed, and setData rebuilds the card container from a list of banners, putting two
 * banners in each CardPairView.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.Banner2;
import app.card.ui.CardPairView;

public final class TemplateTopCardLayout extends LinearLayout {

   public TemplateTopCardLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.inflate(context);
   }

   public final void inflate(Context context) {
      inflate(context, R.layout.a1k, this);
   }

   public final void setData(Context context, List<Banner2> items) {
      ((LinearLayout)this.findViewById(com.filter.camera.lite.R.id.ll_top_card_layout)).removeAllViews();
      // Items are shown two per card; an odd last item is left out
      int pairCount = items.size() / 2;
      // With zero or one item, pairCount is 0 and the container stays empty.
      if (pairCount > 0) {
         int pairIndex = 0;
         int itemIndex = 0;

         while (true) {
            CardPairView cardView = new CardPairView(context);
            ArrayList itemList = new ArrayList<>();
            int nextIndex = itemIndex + 1;
            if (nextIndex < items.size()) {
               itemList.add(items.get(itemIndex));
               itemList.add(items.get(nextIndex));
               cardView.setData(itemList);
               ((LinearLayout)this.findViewById(com.filter.camera.lite.R.id.ll_top_card_layout)).addView(cardView);
            }

            // For example, 5 items give pairCount 2, so cards are built for items 0–1 and 2–3, and
            // the loop stops after the second pass.
            itemIndex += 2;
            ++pairIndex;
            if (pairIndex >= pairCount) {
               break;
            }
         }
      }

   }
}
