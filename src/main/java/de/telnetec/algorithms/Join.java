/*
 * Joins two point arguments into a line and, through finishSetup, records both points as incident
 * with it.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.Construction;

/** The line through two points. */
public class Join extends Construction {
  public PGElement[] createOutputs() {
    return output(new PGLine());
  }

  public void compute() {
    Vec l = ((PGLine) outputs[0]).coordinates;
    // The cross product of the homogeneous positions is the line; e.g. (0,0,1) and (1,0,1) give
    // (0,1,0), the line y = 0.
    l.cross(((PGPoint) arguments[0]).position, ((PGPoint) arguments[1]).position);
    l.normalize();
  }

  public void finishSetup() {
    setIncident(arguments[0]);
    setIncident(arguments[1]);
  }
}
