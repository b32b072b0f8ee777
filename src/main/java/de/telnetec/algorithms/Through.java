package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.BoundConstruction;

/** A line through a point, its direction free: compute keeps the normal and moves the line onto the point. */
public class Through extends BoundConstruction {
  public PGElement[] createOutputs() {
    return output(new PGLine());
  }

  public void compute() {
    Vec l = ((PGLine) outputs[0]).coordinates, p = ((PGPoint) arguments[0]).position;
    l.z = 0;
    l.normalize();
    l.z = -(l.x * p.x + l.y * p.y);
  }
}
