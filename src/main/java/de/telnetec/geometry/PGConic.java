/*
 * Keeps the conic as a symmetric matrix over (x, y, 1); setCircle fills it from a centre and a
 * radius, and center, radius, distance and coordinateString read it back.
 */
package de.telnetec.geometry;

import de.telnetec.math.Vec;

/** A conic: the points p with p^T matrix p = 0. */
public class PGConic extends PGElement {
  public double[][] matrix = new double[3][3];
  public boolean isCircle;
  public boolean isCircleByRadius;
  public boolean isCompassCircle;

  public final void setCircle(Vec center, double radius) {
    double[][] m = matrix;
    // E.g. centre (1,2) and radius 3 give a diagonal of 1, 1 and m[2][2] = 1 + 4 - 9 = -4.
    m[0][0] = m[1][1] = 1;
    m[0][1] = m[1][0] = 0;
    m[0][2] = m[2][0] = -center.x;
    m[1][2] = m[2][1] = -center.y;
    m[2][2] = center.x * center.x + center.y * center.y - radius * radius;
    isCircle = true;
  }

  public final void center(Vec v) {
    double[][] m = matrix;
    // Solves the upper 2x2 block times (x, y) = -(m[0][2], m[1][2]) by Cramer's rule; when det is
    // zero, as for a parabola, the coordinates come out infinite or NaN.
    double det = m[0][0] * m[1][1] - m[0][1] * m[0][1];
    v.x = (m[0][1] * m[1][2] - m[1][1] * m[0][2]) / det;
    v.y = (m[0][1] * m[0][2] - m[0][0] * m[1][2]) / det;
    v.z = 1;
  }

  /** The radius of a circle. */
  public final double radius() {
    Vec c = new Vec();
    center(c);
    // Dividing by m[0][0] keeps r right for a scaled matrix such as LocusConic's; for the example,
    // sqrt(1 + 4 + 4) = 3.
    return Math.sqrt(c.x * c.x + c.y * c.y - matrix[2][2] / matrix[0][0]);
  }

  /** The distance of the point p (p.z = 1) from the conic, to first order. */
  public final double distance(Vec p) {
    double[][] m = matrix;
    double gx = m[0][0] * p.x + m[0][1] * p.y + m[0][2];
    double gy = m[1][0] * p.x + m[1][1] * p.y + m[1][2];
    // f is p^T matrix p; divided by the gradient length 2|g|, it gives the distance to first
    // order.
    double f = gx * p.x + gy * p.y + m[2][0] * p.x + m[2][1] * p.y + m[2][2];
    return Math.abs(f) / (2 * Math.sqrt(gx * gx + gy * gy));
  }

  public final String coordinateString() {
    double[][] m = matrix;
    if (isCircle) {
      Vec c = new Vec();
      center(c);
      return "(" + Vec.format(c.x) + ", " + Vec.format(c.y) + "), r = " + Vec.format(radius());
    }
    // The coefficients of x^2, xy, y^2, x, y and 1, with the off-diagonal entries doubled because
    // each holds half of its term.
    return "[" + Vec.format(m[0][0]) + ", " + Vec.format(2 * m[0][1]) + ", " + Vec.format(m[1][1]) + ", "
        + Vec.format(2 * m[0][2]) + ", " + Vec.format(2 * m[1][2]) + ", " + Vec.format(m[2][2]) + "]";
  }
}
