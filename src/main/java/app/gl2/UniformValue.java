package app.gl2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a fixed shader location with a mutable value of any type, with value-style equals,
 * hashCode and toString.
 */
public final class UniformValue {
   public Object value;
   public final int location;

   /**
    * The constructor accepts the value without a null check, while setValue() rejects null.
    */
   public UniformValue(int location, Object value) {
      this.location = location;
      this.value = value;
   }

   public final Object getValue() {
      return this.value;
   }

   public final void setValue(Object value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.value = value;
   }

   public final int getLocation() {
      return this.location;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UniformValue)) {
         return false;
      } else {
         // Locations are compared first as plain ints, then values with Intrinsics.areEqual, which
         // is null-safe and uses the value's own equals.
         if (this.location != ((UniformValue)other).location) {
            return false;
         } else if (!Intrinsics.areEqual(this.value, ((UniformValue)other).value)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the location with the value's hashCode, so replacing the value through setValue()
      // gives a different hash.
      return this.location * 31 + this.value.hashCode();
   }

   @Override
   public String toString() {
      // The text label reads GLShaderAttribute.
      return "GLShaderAttribute(location=" + this.location + ", value=" + this.value + ")";
   }
}
