package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.BoundConstruction;

/** A point bound to a line: compute moves it to the nearest point of the line. */
public class PointOnLine extends BoundConstruction {
  public PGElement[] createOutputs() {
    return output(new PGPoint());
  }

  public void compute() {
    Vec l = ((PGLine) arguments[0]).coordinates, p = ((PGPoint) outputs[0]).position;
    double t = (l.x * p.x + l.y * p.y + l.z) / (l.x * l.x + l.y * l.y);
    p.x -= t * l.x;
    p.y -= t * l.y;
  }
}
