/*
 * Pages SubCategoryItem rows into ActivityOwner holders and sends a stat event each time a row is
 * bound. Each holder gets a string callback that forwards to the adapter's callback field, looked
 * up at the moment the row fires it. onBindViewHolder binds the item to the holder. It then
 * reports the item's fields, the row position and the selected position through
 * StatEventsKt.sendEvent.
 */
package app.card.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import app.link.route.deeplink.ui.common.holder.ActivityOwner;
import app.paging.BaseListAdapter;
import app.paging.PagingAdapter;
import app.stats.events.StatEventsKt;
import app.link.route.deeplink.model.api.response.category.SubCategoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.link.route.deeplink.StringDecoder;

public final class SubCategoryAdapter extends PagingAdapter<SubCategoryItem> {

   /**
    * Starts at -1 and changes only through setSelectedPosition. Binding reports it as text, so an
    * adapter with nothing selected reports "-1".
    */
   public int selectedPosition = -1;

   public Function1<? super String, Unit> callback;

   public final int getSelectedPosition() {
      return this.selectedPosition;
   }

   @Override
   public void onBindViewHolder(BaseListAdapter.ItemViewHolder holder, int position) {
      // A holder that is not an ActivityOwner skips binding, but the stat event below is still
      // sent for it.
      ActivityOwner viewHolder = holder instanceof ActivityOwner ? (ActivityOwner)holder : null;
      if(viewHolder != null) {
         SubCategoryItem data = getData(position);
         if(data != null) {
            viewHolder.bind(data);
         }
      }

      // The event is sent on every bind, so a row scrolled back into view sends it again.
      SubCategoryItem it = getData(position);
      if(it != null) {
          SubCategoryItem data = it;
          String tag = StringDecoder.decode("");
          String type = String.valueOf(getSelectedPosition());
          String column = data.getName();
          // The row position goes out as text, so position 4 is reported as "4".
          String icon = String.valueOf(position);
          String description = data.getId();
          String isUpgrade = String.valueOf(data.getTotal());
          String tagId = data.getType();
          String priority = data.getSubtitle();
          // Mask 3104 makes the arguments passed as null fall back to their defaults.
          StatEventsKt.sendEvent(tag, type, column, priority, icon, null, description, isUpgrade, tagId, StringDecoder.decode(""), null, null, 3104, null);
      }

   }

   public final void setCallback(Function1<? super String, Unit> callback) {
      this.callback = callback;
   }

   @Override
   public BaseListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sg, parent, false);

      return new ActivityOwner(itemView, new Function1<String, Unit>() {
         @Override
         public Unit invoke(String it) {
            // The callback is fetched when the row reports a string, so a callback set after
            // holders exist still receives it. A null callback drops the string.
            Function1<String, Unit> currentCallback = SubCategoryAdapter.this.getCallback();
            if(currentCallback != null) {
               currentCallback.invoke(it);
            }
            return Unit.INSTANCE;
         }
      }, null);
   }

   public final void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
   }

   public final Function1<String, Unit> getCallback() {
      // An unchecked cast narrows the stored wildcard type to the concrete Function1 type that the
      // holder callback uses.
      return (Function1<String, Unit>) this.callback;
   }
}
