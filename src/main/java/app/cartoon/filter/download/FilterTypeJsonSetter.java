/*
 * A Kotlin lambda handed to HttpApi.post that writes this instance's type under the key "type"
 * into the JSON object it receives. Each filter-list request therefore carries the type, 1 or 16,
 * it was built for.
 */
package app.cartoon.filter.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class FilterTypeJsonSetter extends Lambda implements Function1 {
   public final int type;

   public FilterTypeJsonSetter(int type) {
      super(1);
      this.type = type;
   }

   @Override
   public Object invoke(Object params) {
      this.setType((JSONObject) params);
      return Unit.INSTANCE;
   }

   public final void setType(JSONObject it) {
      try {
         // JSONObject.put declares the checked JSONException. It is rethrown unchecked because
         // invoke can't declare it.
         it.put("type", this.type);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
