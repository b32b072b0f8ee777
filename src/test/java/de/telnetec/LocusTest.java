/*
 * Builds small constructions by clicks and runs the locus tool on them. It checks both the element
 * the tool adds and the status text it shows. A mover point is picked first, and the tool asks for
 * a road only when the mover is not already bound to one. Then a tracer is picked. Depending on
 * what is traced, the result is a line, a circle, or a plain locus of lines.
 */
package de.telnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telnetec.algorithms.Locus;
import de.telnetec.algorithms.LocusConic;
import de.telnetec.algorithms.LocusFlat;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;
import de.telnetec.modes.DefineLocus;

import org.junit.Test;

import unnamed.Localization;

public class LocusTest extends Gui {
  static final String ALGORITHMS = "(de.telnetec.algorithms.";
  PGElement last() {
    return (PGElement) c.construction.elements.lastElement();
  }

  /** Line AB, C on it at (0, 3), free point D (0, -5). */
  void moverOnLine() {
    clicks("MultiAdd" + ALGORITHMS + "Join)", -8, 4, 8, 2);
    // (0, 3) lies on AB, so this point is bound to the line; (0, -5) is off it, so that point is
    // free.
    clicks("SingleAdd()", 0, 3, 0, -5);
  }

  @Test
  public void theMidpointOfAPointOnALineAndAFreePointTracesALine() {
    moverOnLine();
    clicks("MultiAdd" + ALGORITHMS + "Mid)", 0, 3, 0, -5);
    int n = c.construction.elements.size();
    // C is already bound to AB, so no road is asked for and the tool goes on to the tracer.
    clicks("DefineLocus()", 0, 3);
    assertEquals(Localization.get("DefineLocus_RoadLineUniquelyDeterminedSelectTracer"), c.status.text);
    // (0, -1) is the midpoint of (0, 3) and (0, -5), so this click picks it as the tracer.
    clickAt(c, 0, -1);
    assertEquals(n + 1, c.construction.elements.size());
    PGLine l = (PGLine) last();
    assertTrue(l.construction instanceof LocusFlat);
    Vec p = new Vec();
    p.x = 4;
    // When C reaches B (8, 2), the midpoint with D (0, -5) is (4, -1.5).
    p.y = (2 - 5) / 2.0;
    p.z = 1;
    assertEquals("through the midpoint of B and D", 0, l.distance(p), 1e-6);
    assertEquals(Locus.steps + 1, ((LocusFlat) l.construction).data.size());
  }

  @Test
  public void theMidpointOfAPointOnACircleAndAFreePointTracesACircle() {
    clicks("MultiAdd" + ALGORITHMS + "CircleMP)", 6, -4, 8.4, -4);
    clicks("SingleAdd()", 6, -1.6, 0, -5);
    clicks("MultiAdd" + ALGORITHMS + "Mid)", 6, -1.6, 0, -5);
    // The circle has centre (6, -4) and radius 2.4. Halving it towards D (0, -5) gives centre (3,
    // -4.5) and radius 1.2, and (3, -3.3) is the midpoint of the top point and D.
    clicks("DefineLocus()", 6, -1.6, 3, -3.3);
    PGConic k = (PGConic) last();
    assertTrue(k.construction instanceof LocusConic && k.isCircle);
    Vec m = new Vec();
    k.center(m);
    assertEquals(3, m.x, 1e-6);
    assertEquals(-4.5, m.y, 1e-6);
    assertEquals(1.2, k.radius(), 1e-6);
  }

  @Test
  public void aLineThroughTheMoverKeepsThePlainLocusOfLines() {
    moverOnLine();
    clicks("MultiAdd" + ALGORITHMS + "Join)", 0, 3, 0, -5);
    int n = c.construction.elements.size();
    // (0, -3) lies on the line x = 0 through C and D but on neither point, so it picks that line
    // as the tracer.
    clicks("DefineLocus()", 0, 3, 0, -3);
    assertEquals(n + 1, c.construction.elements.size());
    PGLocus l = (PGLocus) last();
    assertTrue(l.tracesLine && l.construction instanceof Locus && l.marked);
    Vec d = ((PGPoint) c.getElement("D")).position;
    // Here each entry is a line's coordinate vector, wrapped in a fresh PGLine so that distance()
    // can be used on it.
    for (int i = 0; i < l.points.size(); i++) {
      PGLine traced = new PGLine();
      traced.coordinates = (Vec) l.points.elementAt(i);
      assertEquals("every traced line passes through D", 0, traced.distance(d), 1e-6);
    }
  }

  @Test
  public void aDependentPointIsRefusedAsMoverAndAFreePointNeedsARoad() {
    moverOnLine();
    clicks("MultiAdd" + ALGORITHMS + "Mid)", 0, 3, 0, -5);
    // The midpoint depends on other points, so it is refused as mover.
    clicks("DefineLocus()", 0, -1);
    DefineLocus mode = (DefineLocus) c.currentMode.value;
    assertNull(mode.mover);
    assertEquals(Localization.get("DefineLocus_PointNotFree"), c.status.text);
    // D is free but lies on no line or circle.
    clickAt(c, 0, -5);
    assertNull(mode.mover);
    assertEquals(Localization.get("DefineLocus_PointHasNoRoad"), c.status.text);
    // A is free and lies on AB, so it becomes the mover and the tool asks for the road.
    clickAt(c, -8, 4);
    assertSame(c.getElement("A"), mode.mover);
    assertEquals(Localization.get("DefineLocus_SelectRoadCL"), c.status.text);
  }
}
