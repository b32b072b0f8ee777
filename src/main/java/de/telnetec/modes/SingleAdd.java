package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.algorithms.FreePoint;
import de.telnetec.algorithms.PointOnCircle;
import de.telnetec.algorithms.PointOnLine;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGFlat;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.event.MouseEvent;

import unnamed.Construction;
import unnamed.EditPort;
import unnamed.Mode;
import unnamed.Selector;

/** Adds a point: a free one, or one on the line or circle clicked. The other input tools build on it. */
public class SingleAdd extends Mode {

  public SingleAdd() {
    allowsEdit = false;
  }

  public void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
    pointAt(e, pos, port);
    actionDone();
  }

  /** The point clicked, or a new one there: on the line or circle clicked, else free. */
  public final PGPoint pointAt(MouseEvent e, Vec pos, EditPort port) {
    Selector s = app.selector;
    s.select(port, e.getX(), e.getY());
    if (s.hasPoint())
      return s.getPoint();
    if (s.lines.size() > 0)
      return (PGPoint) define(new PointOnLine(), new PGElement[] { (PGElement) s.lines.firstElement() }, pos);
    for (int i = 0; i < s.conics.size(); i++)
      if (((PGConic) s.conics.elementAt(i)).isCircle)
        return (PGPoint) define(new PointOnCircle(), new PGElement[] { (PGElement) s.conics.elementAt(i) }, pos);
    return (PGPoint) define(new FreePoint(), new PGElement[0], pos);
  }

  /** Makes the mode's target algorithm on the arguments, as define does. */
  public final PGElement defineTarget(PGElement[] args, Vec start) {
    try {
      return define((Construction) targetClass.newInstance(), args, start);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(targetClass + " is no construction", e);
    }
  }

  /**
   * Makes the construction on the arguments, its output starting at the coordinates start (when not
   * null), and adds the output; gives back the element added or the one it coincides with.
   */
  public final PGElement define(Construction c, PGElement[] args, Vec start) {
    c.geometry = app.document.geometry;
    c.setKernel(app.kernel);
    c.setArguments(args);
    PGElement[] out = c.createOutputs();
    if (start != null)
      ((PGFlat) out[0]).coordinates.assign(start);
    c.compute();
    c.register();
    c.finishSetup();
    return app.addElement(out[0]);
  }
}
