/*
 * Builds a fixed selection page of three cartoon-style effects. Titles and tips come from decoded
 * string resources. loadItems fills the inherited item list once, reading keys and icons from
 * WatermarkHelper, and loadSelected maps the inherited key to one of those entries by position.
 * loadSelected never fills the list, so loadItems must run first or the selection is null. Neither
 * method suspends; both return directly and ignore the continuation.
 */
package app.magic.effects;

import java.util.List;

import app.ads.loader.WatermarkHelper;
import app.trick.Trick;
import app.trick.model.TrickItem;
import app.media.util.StringDecoder;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import cn.selvorix.R;

public final class AdEventCallback extends Trick {
   @Override
   public String getPageTitle() {
      // A null decode result becomes an empty string, so callers never get null; getTips does the
      // same.
      String title = StringDecoder.decode(R.string.preview_select_title_cartoon_face);
      return title == null ? "" : title;
   }

   @Override
   public String getTips() {
      String tips = StringDecoder.decode(R.string.tvTips);
      return tips == null ? "" : tips;
   }

   @Override
   public int getSize() {
      return 1;
   }

   @Override
   public Object loadItems(Continuation<? super List<TrickItem>> continuation) {
      // the items are built once and reused afterwards
      if (!this.getItems().isEmpty()) {
         // Returning the existing list keeps repeated calls from appending duplicate entries.
         return this.getItems();
      } else {
         // Read once and shared by all three entries as their original URL.
         String originalUrl = WatermarkHelper.instance.getString("original_url");
         // Insertion order matters: loadSelected maps magic_cartoon to index 0, magic_3d to 1 and
         // magic_ac to 2, so reordering these adds changes which item gets selected.
         this.getItems().add(
                 new TrickItem(
                         "1",
                         StringDecoder.decode(R.string.preview_select_comic),
                         WatermarkHelper.instance.getString("magic_cartoon"),
                         "magic_cartoon",
                         null,
                         null,
                         null,
                         originalUrl,
                         112,
                         null
                 )
         );

         this.getItems().add(
                 new TrickItem(
                         "2",
                         StringDecoder.decode(R.string.preview_select_3d_cartoon),
                         WatermarkHelper.instance.getString("magic_3d"),
                         "magic_3d",
                         null,
                         null,
                         null,
                         originalUrl,
                         112,
                         null
                 )
         );

         this.getItems().add(
                 new TrickItem(
                         "3",
                         StringDecoder.decode(R.string.preview_select_hand_drawn),
                         WatermarkHelper.instance.getString("magic_ac"),
                         "magic_ac",
                         null,
                         null,
                         null,
                         originalUrl,
                         112,
                         null
                 )
         );
         return this.getItems();
      }
   }

   @Override
   public Object loadSelected(Continuation<? super TrickItem> continuation) {
      // picks the item matching the current key, falling back to the first one
      String key = this.getKey();
      // The hash switch only narrows the candidates, and each case still checks equals; a mismatch
      // breaks out to the first-item fallback. A matching key whose index is past the end returns
      // null instead of falling back, e.g. key magic_ac with only one item loaded.
      switch (key.hashCode()) {
         case -1773194532:
            if (key.equals("magic_cartoon")) {
               return (TrickItem) CollectionsKt.getOrNull(this.getItems(), 0);
            }
            break;
         case -69876125:
            if (key.equals("magic_3d")) {
               return (TrickItem) CollectionsKt.getOrNull(this.getItems(), 1);
            }
            break;
         case -69874700:
            if (key.equals("magic_ac")) {
               return (TrickItem) CollectionsKt.getOrNull(this.getItems(), 2);
            }
            break;
      }

      // Reached for an empty or unknown key; returns null when the list is empty.
      return (TrickItem) CollectionsKt.getOrNull(this.getItems(), 0);
   }
}
