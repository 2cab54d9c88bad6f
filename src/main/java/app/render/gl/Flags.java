/*
 * Holds a compile-time switch that is always false. It can be read statically or through the
 * Holder singleton, which just forwards the call.
 */
package app.render.gl;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Flags {
   public static final boolean enabled = false;
   public static final Flags.Holder INSTANCE = new Flags.Holder((DefaultConstructorMarker)null);

   public static final boolean isEnabled() {
      return enabled;
   }

   public static final class Holder {
      /**
       * This forwards to the static method, so both paths always give the same value.
       */
      public final boolean isEnabled() {
         return Flags.isEnabled();
      }

      public Holder() {
      }

      public Holder(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
