/*
 * These tests use Gui's helpers to pick a tool by its spec, click world points, and then read the
 * newest elements of the construction from the end. The area tool is checked on a circle and on a
 * polygon, and finally on clicks that hit neither.
 */
package de.telnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGText;

import java.util.Vector;

import org.junit.Test;

import unnamed.GeometryHolder;

public class AreaTest extends Gui {
  /**
   * at(0) is the last element, and at(1) is the one before it.
   */
  Object at(int fromEnd) {
    return c.construction.elements.elementAt(c.construction.elements.size() - 1 - fromEnd);
  }

  @Test
  public void areaOfACircleAndOfAPolygonWithTheirLabelsAndNothingElsewhere() {
    Vector elements = c.construction.elements;
    // This makes a circle with centre (0,0) through (2,0), so its radius is 2.
    clicks("MultiAdd(de.telnetec.algorithms.CircleMP)", 0, 0, 2, 0);
    PGPoint centre = (PGPoint) elements.firstElement();
    int n = elements.size();
    clicks("DefineArea(de.telnetec.algorithms.Area)", 0, 2);
    // The click adds only the area value and its label, because the circle's centre already
    // exists.
    assertEquals("the circle's centre is there already", n + 2, elements.size());
    // The area is pi*2^2 = 4pi ≈ 12.566, which the label shows rounded to 12.57.
    assertEquals(4 * Math.PI, ((Double) ((GeometryHolder) at(1)).value).doubleValue(), 1e-9);
    PGText label = (PGText) at(0);
    assertEquals("|a|= 12.57", label.text);
    assertSame(centre.position, label.anchor);
    assertEquals(3 + centre.appearance.size, label.offsetX);

    // These are the corners of a square of side 4, closed by clicking the first corner again.
    clicks("DefineSequence(de.telnetec.algorithms.Poly)",
        new double[] { 3, -6, 7, -6, 7, -2, 3, -2, 3, -6 });
    n = elements.size();
    clicks("DefineArea(de.telnetec.algorithms.Area)", 4, -5);
    // This time the click adds a hidden point, the value and the label.
    assertEquals(n + 3, elements.size());
    PGPoint hidden = (PGPoint) at(2);
    // (5,-4) is the centre of the square.
    assertEquals(5, hidden.position.x, 1e-9);
    assertEquals(-4, hidden.position.y, 1e-9);
    assertFalse(hidden.appearance.visible);
    assertEquals(0, hidden.appearance.size);
    assertEquals(16, ((Double) ((GeometryHolder) at(1)).value).doubleValue(), 1e-9);
    assertEquals("|poly0|= 16.0", ((PGText) at(0)).text);

    n = elements.size();
    clickAt(c, -8, -7);
    clickAt(c, 0, 0);
    assertEquals("a click on neither a circle nor a polygon", n, elements.size());
  }
}
