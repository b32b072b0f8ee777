/*
 * Drives the drawing tools with simulated clicks and checks the elements they add to the
 * construction. After each tool use it reads the newest element from the end of the element
 * vector. Clicks are world points mapped to the screen, so a click near an existing point or line
 * picks that element instead of making a new one. The tests cover points on free space, lines and
 * circles; joins, circles, midpoints, lines through a point and polygons; the ordered dependents
 * of a free point; and the view's hit tests.
 */
package de.telnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telnetec.algorithms.CircleMP;
import de.telnetec.algorithms.FreePoint;
import de.telnetec.algorithms.Join;
import de.telnetec.algorithms.Mid;
import de.telnetec.algorithms.PointOnCircle;
import de.telnetec.algorithms.PointOnLine;
import de.telnetec.algorithms.Through;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.Point;
import java.util.Vector;

import org.junit.Test;

import unnamed.PolygonElement;

public class InputToolsTest extends Gui {
  /**
   * With "MultiAdd" before it and "Join)" after it, this builds
   * "MultiAdd(de.telnetec.algorithms.Join)", which clicks() turns into the full tool spec.
   */
  static final String ALGORITHMS = "(de.telnetec.algorithms.";
  /**
   * Relies on each tool appending its result to the end of the element vector.
   */
  PGElement last() {
    return (PGElement) c.construction.elements.lastElement();
  }

  /**
   * If the click only picks an existing point, nothing is added and last() returns an older
   * element, so such cases check the element count instead.
   */
  PGPoint point(double x, double y) {
    clicks("SingleAdd()", x, y);
    return (PGPoint) last();
  }

  PGElement make(String tool, double... xy) {
    clicks(tool, xy);
    return last();
  }

  /**
   * z = 1 makes the homogeneous vector the finite point (x, y), the same form screen() builds for
   * clicks.
   */
  static Vec vec(double x, double y) {
    Vec v = new Vec();
    v.x = x;
    v.y = y;
    v.z = 1;
    return v;
  }

  @Test
  public void pointToolAddsFreePointsPointsOnLinesAndCirclesAndTakesExistingPoints() {
    PGPoint a = point(-8, 4), b = point(8, 2);
    assertTrue(a.construction instanceof FreePoint);
    assertEquals(-8, a.position.x, 1e-9);
    assertEquals(4, a.position.y, 1e-9);
    // The Join clicks land on a and b, so the line is built on those two points.
    PGLine ab = (PGLine) make("MultiAdd" + ALGORITHMS + "Join)", -8, 4, 8, 2);
    // The line through (-8, 4) and (8, 2) has slope -1/8 and passes (0, 3), so this click 0.1 off
    // the line snaps onto it.
    PGPoint onLine = point(0, 3.1);
    assertTrue(onLine.construction instanceof PointOnLine);
    assertEquals(0, ab.distance(onLine.position), 1e-9);
    assertTrue(onLine.incidences.contains(ab) && ab.incidences.contains(onLine));
    PGConic circle = (PGConic) make("MultiAdd" + ALGORITHMS + "CircleMP)", 0, -4, 2, -4);
    // The circle has centre (0, -4) and radius 2; (0.1, -1.95) is about 0.05 outside it and snaps
    // onto it.
    PGPoint onCircle = point(0.1, -1.95);
    assertTrue(onCircle.construction instanceof PointOnCircle);
    assertEquals(0, circle.distance(onCircle.position), 1e-9);
    int n = c.construction.elements.size();
    // (-8.1, 4) is 0.1 from a, so the click picks a and adds nothing.
    point(-8.1, 4);
    assertEquals("a click on a point (on a line) adds nothing", n, c.construction.elements.size());
  }

  @Test
  public void lineCircleMidpointThroughAndPolygonToolsMakeTheirElements() {
    PGLine line = (PGLine) make("MultiAdd" + ALGORITHMS + "Join)", -8, 4, 8, 2);
    assertTrue(line.construction instanceof Join);
    assertEquals(0, line.distance(vec(-8, 4)) + line.distance(vec(8, 2)), 1e-9);
    int n = c.construction.elements.size();
    // The points are clicked in the other order, but the existing line object comes back.
    assertSame("joining two joined points gives back their line", line, make("MultiAdd" + ALGORITHMS + "Join)", 8, 2, -8, 4));
    assertEquals(n, c.construction.elements.size());

    // From centre (-8, 4) to (-5, 0) the offsets are 3 and 4, so the radius is 5.
    PGConic circle = (PGConic) make("MultiAdd" + ALGORITHMS + "CircleMP)", -8, 4, -5, 0);
    assertTrue(circle.construction instanceof CircleMP && circle.isCircle);
    assertEquals(5, circle.radius(), 1e-9);
    PGPoint mid = (PGPoint) make("MultiAdd" + ALGORITHMS + "Mid)", -8, 4, 8, 2);
    assertTrue(mid.construction instanceof Mid);
    // The midpoint of (-8, 4) and (8, 2) is (0, 3); hypot measures its distance from there.
    assertEquals(0, Math.hypot(mid.position.x, mid.position.y - 3), 1e-9);

    PGLine through = (PGLine) make("SemiMultiAdd" + ALGORITHMS + "Through)", -5, 0, -5, -6);
    assertTrue(through.construction instanceof Through);
    assertEquals(0, through.distance(vec(-5, 0)) + through.distance(vec(-5, -6)), 1e-9);

    // The fourth click returns to (2, -2) and closes the polygon, so it keeps three vertices, the
    // third at y = -6.
    PolygonElement poly = (PolygonElement) make("DefineSequence" + ALGORITHMS + "Poly)", 2, -2, 6, -2, 6, -6, 2, -2);
    assertEquals(3, poly.vertices.size());
    assertEquals(-6, ((PGPoint) poly.vertices.elementAt(2)).position.y, 1e-9);
  }

  @Test
  public void aMovedFreePointIsFollowedByItsDependentsInOrder() {
    PGPoint a = point(-8, 4), b = point(8, 2);
    PGLine ab = (PGLine) make("MultiAdd" + ALGORITHMS + "Join)", -8, 4, 8, 2);
    PGPoint p = point(0, 3.1);
    // The click at (0, 3) picks p, which snapped to the line at x = 0, so m is the midpoint of p
    // and b.
    PGPoint m = (PGPoint) make("MultiAdd" + ALGORITHMS + "Mid)", 0, 3, 8, 2);
    // The list starts with a's own construction, followed by each construction that depends on it,
    // in the order they were built.
    Vector deps = (Vector) c.dependents.get(a.construction);
    assertEquals(4, deps.size());
    assertSame(a.construction, deps.elementAt(0));
    assertSame(ab.construction, deps.elementAt(1));
    assertSame(p.construction, deps.elementAt(2));
    assertSame(m.construction, deps.elementAt(3));
    assertFalse(((Vector) c.dependents.get(b.construction)).contains(a.construction));

    // Only a is moved by hand; update() must recompute the line, then p on it, then m, in list
    // order, for the checks below to hold.
    a.position.y = -4;
    a.construction.update();
    assertEquals(0, ab.distance(a.position) + ab.distance(b.position) + ab.distance(p.position), 1e-9);
    assertEquals((p.position.x + 8) / 2, m.position.x, 1e-9);
    assertEquals((p.position.y + 2) / 2, m.position.y, 1e-9);
  }

  @Test
  public void theDrawingFindsPointsOnlyWherePointsAre() {
    PGLine ab = (PGLine) make("MultiAdd" + ALGORITHMS + "Join)", -4, 0, 4, 0);
    // Argument 0 of the Join is the point made by the click at (-4, 0).
    PGPoint a = (PGPoint) ab.construction.getArguments()[0];
    Point p = screen(c, -4, 0), m = screen(c, 0, 0);
    assertSame(a, c.euclideanPort.writer.findPoint(p.x, p.y).element);
    // The midpoint (0, 0) lies on the line but holds no point, so findPoint misses while
    // findElementAt finds the line.
    assertNull(c.euclideanPort.writer.findPoint(m.x, m.y));
    assertSame(ab, c.euclideanPort.writer.findElementAt(m.x, m.y));
  }
}
