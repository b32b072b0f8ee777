package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.Construction;

/** The circle with centre M, the first argument, through the point P, the second. */
public class CircleMP extends Construction {
  public PGElement[] createOutputs() {
    return output(new PGConic());
  }

  public void compute() {
    Vec m = ((PGPoint) arguments[0]).position, p = ((PGPoint) arguments[1]).position;
    ((PGConic) outputs[0]).setCircle(m, Math.hypot(p.x - m.x, p.y - m.y));
  }

  public void finishSetup() {
    setIncident(arguments[1]);
  }
}
