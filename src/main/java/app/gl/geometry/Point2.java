package app.gl.geometry;

import u926u926u924u92a.u926u930u909u93eu930u930.u930u930u926u94du92au936u92a.u92au930u92au94du94du936_2;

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

  public final Point2 transform(Matrix2D m) {
    u92au930u92au94du94du936_2.तपउ्(m, "m");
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
    if (!u92au930u92au94du94du936_2.ककररकक्(this.x, that.x)) return false;
    if (!u92au930u92au94du94du936_2.ककररकक्(this.y, that.y)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return Float.floatToIntBits(this.x) * 31 + Float.floatToIntBits(this.y);
  }
}
