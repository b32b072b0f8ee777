/*
 * Takes one conic from the selection and, on each compute, writes its centre into the output
 * point's own position vector, z set to 1.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;

/** The centre of a circle. */
public class Center extends Definable {
  public Center() {
    argumentClass = PGConic.class;
  }

  public PGElement[] createOutputs() {
    return output(new PGPoint());
  }

  public void compute() {
    ((PGConic) arguments[0]).center(((PGPoint) outputs[0]).position);
  }
}
