package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.math.Vec;

import java.awt.event.MouseEvent;

import unnamed.EditPort;

/** Makes its target algorithm (Through) from a point and then a direction: towards the second click. */
public class SemiMultiAdd extends MultiAdd {

  public void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
    if (first == null) {
      first = pointAt(e, pos, port);
      first.setMarked(true);
    } else if (pos.x != first.position.x || pos.y != first.position.y) {
      // the line's normal is perpendicular to the direction towards the click
      Vec normal = new Vec();
      normal.x = first.position.y - pos.y;
      normal.y = pos.x - first.position.x;
      defineTarget(new PGElement[] { first }, normal);
      first.setMarked(false);
      first = null;
    }
    actionDone();
  }
}
