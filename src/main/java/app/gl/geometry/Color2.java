/*
 * Holds a mutable red, green and blue float triple with value equality, where equals and hashCode
 * both rest on float bit patterns, so NaN equals NaN but 0.0 and -0.0 differ.
 */
package app.gl.geometry;

import kotlin.jvm.internal.Intrinsics;

public final class Color2 {

  public float r;
  public float g;
  public float b;

  public final float getG() {
    return this.g;
  }

  public final float getR() {
    return this.r;
  }

  public final float getB() {
    return this.b;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Color2)) return false;
    Color2 that = (Color2) other;
    // Float.compare rather than == keeps equals consistent with the floatToIntBits hash below.
    if (!(Float.compare(this.r, that.r) == 0)) return false;
    if (!(Float.compare(this.g, that.g) == 0)) return false;
    if (!(Float.compare(this.b, that.b) == 0)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return ((Float.floatToIntBits(this.r) * 31) + Float.floatToIntBits(this.g)) * 31
        + Float.floatToIntBits(this.b);
  }

  @Override
  public String toString() {
    return "Color(r=" + this.r + ", g=" + this.g + ", b=" + this.b + ")";
  }
}
