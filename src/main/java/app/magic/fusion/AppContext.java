/*
 * Pairs a config id with its TrickItem list as built by FusionLoader.parseConfig, keeping the
 * given list reference rather than a copy.
 */
package app.magic.fusion;

import java.util.List;

import app.trick.model.TrickItem;

public final class AppContext {
   public final String id;
   public final List<TrickItem> data;

   public AppContext(String id, List<TrickItem> data) {
      this.id = id;
      this.data = data;
   }

   public final String getId() {
      return this.id;
   }

   public final List<TrickItem> getData() {
      return this.data;
   }
}
