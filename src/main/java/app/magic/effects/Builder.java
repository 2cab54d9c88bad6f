/*
 * Abstract base that holds a page's mutable item list, three placeholder items and four string
 * properties, while subclasses supply the page title, tips, size and the two loading steps.
 */
package app.magic.effects;

import java.util.ArrayList;
import java.util.List;

import app.trick.model.TrickItem;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;

public abstract class Builder {
   /**
    * The reference is final but the contents are mutable; subclasses fill the list in place
    * through getItems.
    */
   public final ArrayList<TrickItem> items = new ArrayList<>();
   // placeholder entries keyed "default"
   public final List<TrickItem> defaultItems = CollectionsKt.listOf(
      new TrickItem[]{new TrickItem(null, null, null, "default", null, null, null, null, 247, null), new TrickItem(null, null, null, "default", null, null, null, null, 247, null), new TrickItem(null, null, null, "default", null, null, null, null, 247, null)}
   );
   /**
    * All four strings start empty, so the getters return null only after a setter was passed null.
    */
   public String title = "";
   public String key = "";
   public String description = "";
   public String label = "";

   public final void setDescription(String description) {
      this.description = description;
   }

   public final String getKey() {
      return this.key;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getLabel() {
      return this.label;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final ArrayList<TrickItem> getItems() {
      return this.items;
   }

   public final String getDescription() {
      return this.description;
   }

   public final void setKey(String key) {
      this.key = key;
   }

   /**
    * Unlike the other accessors, this one is not final, so subclasses can override it.
    */
   public String getTitle() {
      return this.title;
   }

   public final List<TrickItem> getDefaultItems() {
      return this.defaultItems;
   }

   public abstract String getPageTitle();

   public abstract String getTips();

   public abstract int getSize();

   public abstract Object loadItems(Continuation<? super List<TrickItem>> continuation);

   public abstract Object loadSelected(Continuation<? super TrickItem> continuation);
}
