package de.telnetec.math;

/**
 * A vector of three homogeneous coordinates: a point (x, y, 1) or a line x*X + y*Y + z = 0.
 */
public class Vec {
  public double x, y, z;

  public final void assign(Vec v) {
    x = v.x;
    y = v.y;
    z = v.z;
  }

  /** Sets this vector to the cross product of a and b: the line through two points, or the meet of two lines. */
  public final void cross(Vec a, Vec b) {
    double cx = a.y * b.z - a.z * b.y, cy = a.z * b.x - a.x * b.z;
    z = a.x * b.y - a.y * b.x;
    x = cx;
    y = cy;
  }

  /** Scales a line so that (x, y) is its unit normal. */
  public final void normalize() {
    double n = Math.hypot(x, y);
    x /= n;
    y /= n;
    z /= n;
  }

  public final String format() {
    return "[" + format(x) + ", " + format(y) + ", " + format(z) + "]";
  }

  public final String toString() {
    return format();
  }

  /** A number rounded to two decimals, e.g. 12.566 gives "12.57". */
  public static String format(double d) {
    return String.valueOf(Math.round(d * 100) / 100.0);
  }
}
