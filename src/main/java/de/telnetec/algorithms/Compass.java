package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

/** From points A, B and C, the circle with centre C and radius |AB|. */
public class Compass extends Definable {
  public Compass() {
    argumentClass = PGPoint.class;
    argumentCount = 3;
  }

  public PGElement[] createOutputs() {
    return output(new PGConic());
  }

  public void compute() {
    Vec a = ((PGPoint) arguments[0]).position, b = ((PGPoint) arguments[1]).position;
    PGConic c = (PGConic) outputs[0];
    c.setCircle(((PGPoint) arguments[2]).position, Math.hypot(a.x - b.x, a.y - b.y));
    c.isCompassCircle = true;
  }
}
