/*
 * Holds the first point clicked, marked, in first; the next click on another point defines the
 * target on both, unmarks first and clears it.
 */
package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.event.MouseEvent;

import unnamed.EditPort;

/** Makes its target algorithm (Join, CircleMP, Mid) from two points clicked in turn. */
public class MultiAdd extends SingleAdd {
  public PGPoint first;

  public void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
    PGPoint p = pointAt(e, pos, port);
    if (first == null) {
      first = p;
      first.setMarked(true);
    } else if (p != first) {
      defineTarget(new PGElement[] { first, p }, null);
      first.setMarked(false);
      first = null;
    }
    actionDone();
  }

  public void reset() {
    super.reset();
    first = null;
  }
}
