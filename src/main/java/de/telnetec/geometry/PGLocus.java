package de.telnetec.geometry;

import de.telnetec.math.Vec;

import java.util.Vector;

/** The traced curve of a locus: its points (Vecs), or its lines when tracesLine. */
public class PGLocus extends PGElement {
  public Vector points = new Vector();
  public boolean tracesLine;

  /** Drops the samples whose coordinates are not finite, so that the curve can be drawn and fitted. */
  public final void prepare() {
    for (int i = points.size() - 1; i >= 0; i--) {
      Vec v = (Vec) points.elementAt(i);
      if (!Double.isFinite(v.x + v.y + v.z))
        points.removeElementAt(i);
    }
  }
}
