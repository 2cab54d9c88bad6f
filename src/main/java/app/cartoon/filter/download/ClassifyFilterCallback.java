/*
 * Kotlin calls invoke with the filter-list response, which then replaces the loaded filters of the
 * type given at construction, through FilterCache.setFilterData.
 */
package app.cartoon.filter.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassifyFilterCallback extends Lambda implements Function1 {
   public final int type;

   public ClassifyFilterCallback(int type) {
      super(1);
      this.type = type;
   }

   @Override
   public Object invoke(Object result) {
      this.onResponse(result);
      return Unit.INSTANCE;
   }

   public final void onResponse(Object it) {
      FilterCache.setFilterDataAt(FilterCache.INSTANCE, this.type, it);
   }
}
