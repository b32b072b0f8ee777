/*
 * c.addElement returns an element already in the construction when the new one coincides with it,
 * and otherwise returns the new element itself. The helpers build bare points, lines, circles and
 * loci from numbers.
 */
package de.telnetec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import org.junit.Test;

public class CoincidenceTest extends Gui {
  static PGPoint point(double x, double y) {
    PGPoint p = new PGPoint();
    p.position.x = x;
    p.position.y = y;
    return p;
  }

  static PGLine line(double a, double b, double cc) {
    PGLine l = new PGLine();
    l.coordinates.x = a;
    l.coordinates.y = b;
    l.coordinates.z = cc;
    return l;
  }

  static PGConic circle(double x, double y, double r) {
    PGConic k = new PGConic();
    k.setCircle(point(x, y).position, r);
    return k;
  }

  static PGLocus locus(double[] xy) {
    PGLocus l = new PGLocus();
    for (int i = 0; i < xy.length; i += 2)
      l.points.addElement(point(xy[i], xy[i + 1]).position);
    return l;
  }

  @Test
  public void addElementGivesBackTheElementThatCoincidesAndAddsNothing() {
    // The line coordinates (1,-1,0) stand for the line y = x.
    PGElement a = c.addElement(point(1, 2)), l = c.addElement(line(1, -1, 0)), k = c.addElement(circle(0, 0, 2));
    // An offset of 1e-9 still counts as the same point.
    assertSame(a, c.addElement(point(1, 2 + 1e-9)));
    // The coordinates (-3,3,0) are -3 times (1,-1,0).
    assertSame("a multiple of a line is the same line", l, c.addElement(line(-3, 3, 0)));
    PGConic scaled = circle(0, 0, 2);
    for (int i = 0; i < 9; i++)
      scaled.matrix[i / 3][i % 3] *= -2;
    assertSame(k, c.addElement(scaled));
    // All three traced points lie on y = x.
    assertSame("the line through all traced points", l, c.addElement(locus(new double[] { 0, 0, 1, 1, -5, -5 })));
    // All three traced points lie on the radius-2 circle about the origin.
    assertSame("the circle through all traced points", k, c.addElement(locus(new double[] { 2, 0, 0, -2, -Math.sqrt(2), Math.sqrt(2) })));
    // Nothing has been added beyond the first three elements.
    assertTrue(c.construction.elements.size() == 3);

    // An offset of 0.01 is too large to count as the same point, so the new point is added with a
    // name of its own.
    PGElement b = c.addElement(point(1, 2.01));
    assertNotSame(a, b);
    assertFalse(a.name.equals(b.name));
    // (2,2.01) lies off y = x, so this locus is added as itself.
    PGLocus off = locus(new double[] { 0, 0, 1, 1, 2, 2.01 });
    assertSame(off, c.addElement(off));
    PGLocus lines = locus(new double[] { 0, 0, 1, 1 });
    lines.tracesLine = true;
    assertSame("a locus of lines has no traced points", lines, c.addElement(lines));
    // Both points (0,3) and (0,-7) lie on the line x = 0.
    assertSame(c.addElement(line(1, 0, 0)), c.addElement(locus(new double[] { 0, 3, 0, -7 })));
  }
}
