package de.telnetec.geometry;

import de.telnetec.math.Vec;

import java.awt.Point;

import unnamed.EditPort;

/** A point (x, y, 1); position is its coordinates. */
public class PGPoint extends PGFlat {
  public Vec position = coordinates;

  public PGPoint() {
    position.z = 1;
  }

  public final String coordinateString() {
    return "(" + Vec.format(position.x) + ", " + Vec.format(position.y) + ")";
  }

  /** Puts the label at screen point (sx, sy); it keeps that offset to anchor in every view. */
  public final void placeLabel(PGText label, EditPort port, int sx, int sy, Vec anchor) {
    Point p = new Point();
    port.toScreen(anchor, p);
    label.anchor = anchor;
    label.offsetX = sx - p.x;
    label.offsetY = sy - p.y;
  }
}
