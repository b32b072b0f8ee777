/*
 * Collects clicked points in order, marking each; clicking the first again with three or more held
 * defines the target on all of them and starts over.
 */
package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.event.MouseEvent;
import java.util.Vector;

import unnamed.EditPort;

/** Makes its target algorithm (Poly) from the points clicked in turn; clicking the first again closes it. */
public class DefineSequence extends SingleAdd {
  public Vector points = new Vector();

  public void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
    PGPoint p = pointAt(e, pos, port);
    // With fewer than three points, a click on the first does nothing, since contains skips it.
    if (points.size() >= 3 && p == points.firstElement()) {
      PGElement[] args = new PGElement[points.size()];
      points.copyInto(args);
      defineTarget(args, null);
      reset();
    } else if (!points.contains(p)) {
      points.addElement(p);
      p.setMarked(true);
    }
    actionDone();
  }

  public void reset() {
    super.reset();
    points = new Vector();
  }
}
