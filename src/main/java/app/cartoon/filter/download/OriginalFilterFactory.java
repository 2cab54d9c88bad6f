/*
 * Builds the built-in "Original" filter when FilterCache.getOriginalFilter first reads its lazy
 * value. The id 200070 set here is what FilterCache's effect factories test in order to return no
 * effect.
 */
package app.cartoon.filter.download;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import cn.selvorix.R;


public final class OriginalFilterFactory extends Lambda<FilterModel> implements Function0<FilterModel> {
   public static final OriginalFilterFactory INSTANCE = new OriginalFilterFactory();

   public OriginalFilterFactory() {
      super(0);
   }

   @Override
   public final FilterModel invoke() {
      FilterModel filter = new FilterModel();
      filter.id = 200070;
      filter.name = "Original";
      filter.group = "Original";
      filter.localDrawableId = R.drawable.res_original_bg;
      filter.fromSource = 0;
      return filter;
   }
}
