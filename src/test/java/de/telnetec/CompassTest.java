/*
 * Before each test, three points are set up, A(-6,5), B(-2,5) and C(0,-3), and the compass tool is
 * active. In the classic mode, the first two clicks set the radius and the third sets the centre,
 * while the preview circle follows the mouse. In the other mode, the first point stays the centre.
 * classicCompass is static, so the @After method sets it back to true for the tests that follow.
 */
package de.telnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telnetec.algorithms.Compass;
import de.telnetec.geometry.PGConic;
import de.telnetec.math.Vec;
import de.telnetec.modes.DefineCompass;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.Localization;

public class CompassTest extends Gui {
  DefineCompass compass;

  @Before
  public void points() {
    clicks("SingleAdd()", -6, 5, -2, 5, 0, -3);
    clicks("DefineCompass()");
    // currentMode.value holds the active mode object.
    compass = (DefineCompass) c.currentMode.value;
  }

  @After
  public void classic() {
    DefineCompass.classicCompass = true;
  }

  /** Moves the mouse to (x, y) and checks the preview circle's centre and radius. */
  void preview(double x, double y, double cx, double cy, double r) {
    // The world point is mapped to the screen and sent to the Euclidean view as a mouse move.
    Point p = screen(c, x, y);
    mouse(c.euclideanPort, p.x, p.y, MouseEvent.MOUSE_MOVED);
    // While a preview is showing, the mode is the view's painter.
    assertSame(compass, c.euclideanPort.painter);
    Vec m = new Vec();
    compass.conic.center(m);
    assertEquals(cx, m.x, 1e-9);
    assertEquals(cy, m.y, 1e-9);
    assertEquals(r, compass.conic.radius(), 1e-9);
  }

  @Test
  public void pointsABCMakeTheCircleAroundCWithRadiusABWhileThePreviewFollows() {
    clickAt(c, -6, 5);
    assertEquals(Localization.get("DefineCompass1"), c.status.text);
    assertEquals(16, compass.conic.appearance.lineStyle);
    // After A alone, the centre follows the mouse; the radius is |(3,1)-(-6,5)| = hypot(9,4).
    preview(3, 1, 3, 1, Math.hypot(9, 4));
    clickAt(c, -2, 5);
    assertEquals(Localization.get("DefineCompass2"), c.status.text);
    // After B, the radius is fixed at |AB| = 4, and the centre still follows the mouse.
    preview(1, 1, 1, 1, 4);
    clickAt(c, 0, -3);

    PGConic k = (PGConic) c.construction.elements.lastElement();
    assertTrue(k.construction instanceof Compass && k.isCircle && k.isCompassCircle);
    assertEquals("A, B, C", k.construction.getArgumentString());
    Vec m = new Vec();
    k.center(m);
    assertEquals(0, m.x, 1e-9);
    assertEquals(-3, m.y, 1e-9);
    assertEquals(4, k.radius(), 1e-9);
    // When the circle is finished, the preview painter is removed and the status is back at step
    // 0.
    assertNull(c.euclideanPort.painter);
    assertEquals(Localization.get("DefineCompass0"), c.status.text);
  }

  @Test
  public void clickingTheFirstPointAgainStartsOverAndTheOtherPreviewKeepsTheCentre() {
    DefineCompass.classicCompass = false;
    clickAt(c, -6, 5);
    // In this mode the centre stays at A, and the radius reaches out to the mouse.
    preview(3, 1, -6, 5, Math.hypot(9, 4));
    clickAt(c, -6, 5);
    assertNull(compass.firstPoint);
    assertEquals(Localization.get("DefineCompass0"), c.status.text);
    int n = c.construction.elements.size();
    // B then C then A give a circle about A with radius |BC| = hypot(2,8), and only that one
    // element is added.
    clickAt(c, -2, 5);
    clickAt(c, 0, -3);
    clickAt(c, -6, 5);
    assertEquals(n + 1, c.construction.elements.size());
    assertEquals(Math.hypot(2, 8), ((PGConic) c.construction.elements.lastElement()).radius(), 1e-9);
  }
}
