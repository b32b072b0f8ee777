/*
 * Exercises the text view, which lists each construction element as a row with name, algorithm and
 * coordinates. Elements are built by clicks in the drawing. layout() then paints the view into an
 * off-screen image, so that rows, column widths and scroll values are set before they are read.
 * The tests cover the row class per element kind, dragging the column border, scrolling by knob
 * and bar, and row clicks reaching the active tool.
 */
package de.telnetec;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import de.telnetec.geometry.*;
import de.telnetec.math.Vec;
import de.telnetec.ports.TextPort;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.*;
import unnamed.*;

public class TextViewTest {
  Cindy c;
  TextPort t;
  Vector els;

  @Before
  public void start() {
    c = Gui.start();
    t = c.textPort;
    els = c.construction.elements;
  }

  @After
  public void stop() {
    Gui.stop(c);
  }

  void make(String tool, double... xy) {
    Gui.tool(c, "de.telnetec.modes." + tool);
    for (int i = 0; i < xy.length; i += 2)
      Gui.clickAt(c, xy[i], xy[i + 1]);
  }

  /** Lays the view out as its paint does. */
  void layout() {
    // Type 1 is BufferedImage.TYPE_INT_RGB; painting into it runs the layout without showing
    // anything.
    Gui.onEdt(() -> t.paint(new BufferedImage(t.getWidth(), t.getHeight(), 1).getGraphics()));
  }

  ElementLabelView row(Object e) {
    // Rows are kept in the writer's front layer for the element's kind; the result is the vertex
    // holding e, or null.
    for (Object v : t.writer.frontLayers[Vertex.layerOf((PGElement) e)].vertices)
      if (((Vertex) v).element == e)
        return (ElementLabelView) v;
    return null;
  }

  Vec pos(int i) {
    return ((PGPoint) els.elementAt(i)).position;
  }

  void drag(int x, int y, int x2, int y2) {
    Gui.mouse(t, x, y, MOUSE_PRESSED);
    // Drag and release at the end point, then re-lay out so the new widths and scroll values are
    // set.
    Gui.mouse(t, x2, y2, MOUSE_DRAGGED, MOUSE_RELEASED);
    layout();
  }

  @Test(timeout = 30000)
  public void eachElementShowsAsARowOfItsKindWithNameAlgorithmAndCoordinates() {
    make("SingleAdd()", -6, 0, -2, 0);
    make("MultiAdd(de.telnetec.algorithms.Join)", -6, 0, -2, 0);
    make("MultiAdd(de.telnetec.algorithms.CircleMP)", -6, 0, -2, 0);
    // The last click closes the polygon on its first vertex.
    make("DefineSequence(de.telnetec.algorithms.Poly)", -6, 0, -2, 0, 2, 5, -6, 0);
    make("DefineArea(de.telnetec.algorithms.Area)", -6, 4);
    layout();
    // Two points, the line, the circle, the new vertex at (2, 5), the polygon, then the two
    // elements the single area click adds.
    Class[] kinds = { CircleElementView.class, CircleElementView.class, ParallelLinesView.class,
        ConicElementView.class, CircleElementView.class, PolygonElementView.class,
        TickMarkView.class, ElementLabelView.class };
    assertEquals(kinds.length, els.size());
    for (int i = 0; i < kinds.length; i++) {
      PGElement e = (PGElement) els.elementAt(i);
      ElementLabelView r = row(e);
      assertSame(kinds[i], r.getClass());
      String args = "";
      // Argument names joined by ", " go inside the algorithm name's parentheses.
      for (PGElement a : e.construction.arguments)
        args += (args.isEmpty() ? "" : ", ") + a.name;
      assertEquals(e.name, r.nameText);
      assertEquals(e.construction.getName() + "(" + args + ")", r.algorithmText);
      assertEquals(e.coordinateString(), r.coordText);
    }
  }

  @Test(timeout = 30000)
  public void draggingTheBorderBeforeTheAlgorithmColumnResizesTheNameColumnNotBelowFive() {
    layout();
    // A drag that starts on the border at algorithmColumnX moves both the border and the name
    // column width by the drag distance.
    int w = t.nameColumnWidth, x = t.algorithmColumnX, y = t.getHeight() / 2;
    drag(x, y, x + 30, y);
    assertEquals(w + 30, t.nameColumnWidth);
    assertEquals(x + 30, t.algorithmColumnX);
    // Grabbed one pixel right of the moved border, and dragged far left, the width stops at 5.
    drag(x + 31, y, 0, y);
    assertEquals(5, t.nameColumnWidth);
    drag(x + 60, y, x + 90, y);
    assertEquals("a drag away from a border", 5, t.nameColumnWidth);
  }

  @Test(timeout = 60000)
  public void withMoreRowsThanFitTheKnobAndTheBarScrollKeepingTheLastRowInView() {
    make("SingleAdd()");
    // Adds points until the rows fill three view heights, on a grid of ten per row, two units
    // apart.
    for (int i = 0; i * ElementLabelView.rowHeight < 3 * t.getHeight(); i++)
      Gui.clickAt(c, -9 + 2 * (i % 10), 7 - 2 * (i / 10));
    layout();
    // x lies in the scroll bar at the right edge; page is the knob's height turned back into
    // content pixels through scrollScale.
    int x = t.viewWidth - 5, page = (int) ((t.knobBottom - t.knobTop) / t.scrollScale);
    drag(x, t.knobTop + 2, x, t.knobTop + 12);
    // Moving the knob 10 px scrolls the content by 10 / scrollScale, so scrollY turns negative.
    assertEquals(-(int) (10 / t.scrollScale), t.scrollY);
    Gui.click(t, x, t.knobTop - 2);
    layout();
    assertEquals("a click above the knob: a page up", t.maxScrollY, t.scrollY);
    Gui.click(t, x, t.knobBottom + 2);
    layout();
    assertEquals("below it: a page down", -page, t.scrollY);
    drag(x, t.knobTop + 2, x, 10 * t.viewHeight);
    // Dragging far past the end stops where the content's bottom lies 4 px above the view's
    // bottom.
    assertEquals(t.viewHeight - 4 - t.contentHeight, t.scrollY);
    ElementLabelView last = row(els.lastElement());
    assertTrue(last.visible && last.rowY + t.scrollY < t.viewHeight);
    drag(x, t.knobTop + 2, x, -10 * t.viewHeight);
    assertEquals(0, t.scrollY);
  }

  @Test(timeout = 30000)
  public void aRowClickGoesToTheToolTheCompassTakesRowsThePointToolAddsNothing() {
    make("SingleAdd()", -6, 0, -3, 4, 5, 1);
    make("DefineCompass()");
    layout();
    Gui.click(t, t.viewWidth - 5, ElementLabelView.rowHeight - 2);
    for (int i = 0; i < 4; i++) {
      if (i == 3)
        make("SingleAdd()");
      // Rows sit rowHeight apart, shifted by scrollY. The three point rows go to the compass,
      // which centres its circle on the third point with the distance of the first two as radius.
      // The fourth click, made with the point tool, adds nothing.
      Gui.click(t, t.nameColumnX + 10, (i + 1) * ElementLabelView.rowHeight + t.scrollY - 2);
    }
    assertEquals(4, els.size());
    Vec a = pos(0), b = pos(1), m = pos(2), v = new Vec();
    PGConic k = (PGConic) els.lastElement();
    k.center(v);
    assertEquals(0, Math.hypot(v.x - m.x, v.y - m.y), 1e-9);
    assertEquals(Math.hypot(a.x - b.x, a.y - b.y), k.radius(), 1e-9);
  }
}
