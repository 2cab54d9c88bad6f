/*
 * A single shared zero-argument Kotlin function: invoke runs doInvoke, whose body is empty, and
 * returns Unit. ActivityOwner.bindData installs it as the login-link callback.
 */
package app.free.present.mine.loader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtractCallback extends Lambda<Unit> implements Function0<Unit> {
   public static final ExtractCallback INSTANCE = new ExtractCallback();

   public ExtractCallback() {
      super(0);
   }

   public final void doInvoke() {
   }

   @Override
   public Unit invoke() {
      doInvoke();
      return Unit.INSTANCE;
   }
}
