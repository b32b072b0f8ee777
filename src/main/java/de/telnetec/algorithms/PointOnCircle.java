package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.BoundConstruction;

/** A point bound to a circle: compute moves it along the ray from the centre onto the circle. */
public class PointOnCircle extends BoundConstruction {
  public PGElement[] createOutputs() {
    return output(new PGPoint());
  }

  public void compute() {
    PGConic c = (PGConic) arguments[0];
    Vec m = new Vec(), p = ((PGPoint) outputs[0]).position;
    c.center(m);
    double f = c.radius() / Math.hypot(p.x - m.x, p.y - m.y);
    p.x = m.x + (p.x - m.x) * f;
    p.y = m.y + (p.y - m.y) * f;
  }
}
