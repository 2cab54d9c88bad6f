package app.gl.geometry;

import u926u926u924u92a.u926u930u909u93eu930u930.u930u930u926u94du92au936u92a.u92au930u92au94du94du936_2;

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
    if (!u92au930u92au94du94du936_2.ककररकक्(this.r, that.r)) return false;
    if (!u92au930u92au94du94du936_2.ककररकक्(this.g, that.g)) return false;
    if (!u92au930u92au94du94du936_2.ककररकक्(this.b, that.b)) return false;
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
