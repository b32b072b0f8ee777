/*
 * Sets the output point to the coordinate-wise average of the two point arguments, writing into
 * its position in place.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import unnamed.Construction;

/** The midpoint of two points. */
public class Mid extends Construction {
  public PGElement[] createOutputs() {
    return output(new PGPoint());
  }

  public void compute() {
    Vec a = ((PGPoint) arguments[0]).position, b = ((PGPoint) arguments[1]).position;
    Vec m = ((PGPoint) outputs[0]).position;
    // E.g. (0,0) and (2,4) give (1,2); z of the output is not set here.
    m.x = (a.x + b.x) / 2;
    m.y = (a.y + b.y) / 2;
  }
}
