/*
 * Each press, move or drag is mapped to world coordinates and handed to the current mode; paint
 * fills the background, draws every layer, then the painter's preview.
 */
package de.telnetec.ports;

import de.telnetec.Cindy;
import de.telnetec.math.Vec;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import unnamed.HandlerBase;
import unnamed.Mode;
import unnamed.Port;
import unnamed.PostScriptWriter;
import unnamed.Settings;
import unnamed.Vertex;

/** The drawing view: the construction in the Euclidean plane. Mouse events go to the current mode. */
public class EuclideanPort extends Port {
  public static Font labelFont = Settings.getFont("cinderella.label.font");
  /**
   * One Vec is refilled for every event, so a mode that keeps the position must copy it.
   */
  public Vec vec = new Vec();

  public EuclideanPort(Cindy cindy) {
    super(cindy, 500, 400);
    // Only press, move and drag are overridden; other mouse events fall to HandlerBase's empty
    // handling.
    HandlerBase handler = new HandlerBase() {
      public void mousePressed(MouseEvent e) {
        dispatch(e);
      }

      public void mouseMoved(MouseEvent e) {
        dispatch(e);
      }

      public void mouseDragged(MouseEvent e) {
        dispatch(e);
      }
    };
    addMouseListener(handler);
    addMouseMotionListener(handler);
  }

  public final void dispatch(MouseEvent e) {
    Mode mode = (Mode) cindy.currentMode.value;
    mapPoint(e.getPoint(), vec);
    // Only those three events reach here, so the last branch is a drag.
    if (e.getID() == MouseEvent.MOUSE_PRESSED)
      mode.handleClick(e, vec, this, cindy);
    else if (e.getID() == MouseEvent.MOUSE_MOVED)
      mode.mouseMoved(e, vec, this, cindy);
    else
      mode.mouseDragged(e, vec, this, cindy);
  }

  public final void paint(Graphics g) {
    g.setColor(colorScheme.backgroundColor.color);
    g.fillRect(0, 0, getViewWidth(), getViewHeight());
    g.setFont(labelFont);
    writer.paintAll(g);
    // The overlay comes last, above everything else.
    if (painter != null) {
      painter.draw(g, this);
      painter.drawOverlay(g, this);
    }
  }

  public final void writePostScript() {
    PostScriptWriter.defineColorMap(strokePalette, "stroke");
    PostScriptWriter.clipToPage();
    PostScriptWriter.fillBackground();
    // PostScript output covers the four front layers, each vertex writing its labels.
    for (int i = 0; i < 4; i++) {
      Vector v = writer.frontLayers[i].vertices;
      for (int k = 0; k < v.size(); k++)
        ((Vertex) v.elementAt(k)).drawLabels();
    }
  }
}
