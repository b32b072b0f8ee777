package de.telnetec.ports;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPoint;

import java.awt.Graphics;
import java.util.Vector;

import unnamed.CircleElementView;
import unnamed.ConicElementView;
import unnamed.ElementLabelView;
import unnamed.GeometryHolder;
import unnamed.ParallelLinesView;
import unnamed.PolygonElement;
import unnamed.PolygonElementView;
import unnamed.Port;
import unnamed.TextPortMouseHandler;
import unnamed.TickMarkView;
import unnamed.Vertex;

/**
 * The text view: a row for each element (icon, name, algorithm(arguments), coordinates), column
 * borders that can be dragged, and a scroll bar at the right. Rows scroll by scrollY (0 or less).
 */
public class TextPort extends Port {
  public int scrollX;
  public int scrollY;
  public int iconColumnWidth = 20;
  public int nameColumnX;
  public int nameColumnWidth = 60;
  public int algorithmColumnX;
  public int algorithmColumnWidth = 160;
  public int coordColumnX;
  public int coordColumnWidth;
  public int viewWidth;
  public int viewHeight;
  public int contentHeight;
  public int maxScrollY = 0;
  /** The scroll bar's pixels for a pixel of the rows. */
  public double scrollScale = 1;
  public int knobTop;
  public int knobBottom;

  public TextPort(Cindy cindy) {
    super(cindy, 500, 200);
    selectable = true;
    TextPortMouseHandler handler = new TextPortMouseHandler(cindy);
    addMouseListener(handler);
    addMouseMotionListener(handler);
  }

  /** The row view by the element's kind. */
  public final Vertex createVertex(PGElement e) {
    if (e instanceof PGPoint)
      return new CircleElementView(e, this);
    if (e instanceof PGLine)
      return new ParallelLinesView(e, this);
    if (e instanceof PGConic)
      return new ConicElementView(e, this);
    if (e instanceof PolygonElement)
      return new PolygonElementView(e, this);
    if (e instanceof GeometryHolder)
      return new TickMarkView(e, this);
    return new ElementLabelView(e, this);
  }

  public final void paint(Graphics g) {
    viewWidth = getViewWidth();
    viewHeight = getSize().height;
    nameColumnX = iconColumnWidth;
    algorithmColumnX = nameColumnX + nameColumnWidth;
    coordColumnX = algorithmColumnX + algorithmColumnWidth;
    coordColumnWidth = viewWidth - 10 - coordColumnX;
    contentHeight = (cindy.construction.elements.size() + 1) * ElementLabelView.rowHeight;
    scrollScale = Math.min(1.0, (double) viewHeight / contentHeight);
    knobTop = (int) (-scrollY * scrollScale);
    knobBottom = knobTop + (int) (viewHeight * scrollScale);

    g.setColor(colorScheme.backgroundColor.color);
    g.fillRect(0, 0, viewWidth, viewHeight);
    g.setFont(ElementLabelView.labelFont);
    writer.paintAll(g);
    g.setColor(colorScheme.foregroundColor.color);
    g.drawLine(nameColumnX, 0, nameColumnX, viewHeight);
    g.drawLine(algorithmColumnX, 0, algorithmColumnX, viewHeight);
    g.drawLine(coordColumnX, 0, coordColumnX, viewHeight);
    g.drawRect(viewWidth - 10, 0, 9, viewHeight - 1);
    g.fillRect(viewWidth - 10, knobTop, 10, knobBottom - knobTop);
    if (painter != null)
      painter.draw(g, this);
  }

  /** The height of the printed page, which holds the rows of a page of drawLabels. */
  public final int getViewHeight() {
    int rows = Math.min(cindy.construction.elements.size(), ElementLabelView.columnsPerPage);
    return Math.max(getSize().height, (rows + 2) * ElementLabelView.cellSize);
  }

  /** Each row through its drawLabels, in the order of the elements. */
  public final void writePostScript() {
    Vector v = cindy.construction.elements;
    for (int i = 0; i < v.size(); i++)
      createVertex((PGElement) v.elementAt(i)).drawLabels();
  }
}
