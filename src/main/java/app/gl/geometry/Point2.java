/*
 * Mutable x/y float point with value equality and an affine transform that returns a new point
 * instead of changing this one.
 */
package app.gl.geometry;

import kotlin.jvm.internal.Intrinsics;

public final class Point2 {

  public float x;
  public float y;

  @Override
  public String toString() {
    return "CGPoint(x: " + this.x + ", y: " + this.y + ")";
  }

  public Point2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public final float getY() {
    return this.y;
  }

  public final void setX(float x) {
    this.x = x;
  }

  /**
   * Applies the six-coefficient affine map x' = a·x + c·y + e, y' = b·x + d·y + f; with a = d = 1,
   * b = c = 0, e = 2, f = 3 the point (1, 1) becomes (3, 4).
   */
  public final Point2 transform(Matrix2D m) {
    Intrinsics.checkNotNullParameter(m, "m");
    float xq = m.getA() * this.x + m.getC() * this.y + m.getE();
    float yq = m.getB() * this.x + m.getD() * this.y + m.getF();
    return new Point2(xq, yq);
  }

  public final void setY(float y) {
    this.y = y;
  }

  public final float getX() {
    return this.x;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Point2)) return false;
    Point2 that = (Point2) other;
    if (!(Float.compare(this.x, that.x) == 0)) return false;
    if (!(Float.compare(this.y, that.y) == 0)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
  }
}
