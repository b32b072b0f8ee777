/*
 * Rebuilds the output polygon's vertex list from the arguments on each compute, in argument order.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;

import java.util.Vector;

import unnamed.Construction;
import unnamed.PolygonElement;

/** The polygon through its arguments, points in order. */
public class Poly extends Construction {
  public PGElement[] createOutputs() {
    return output(new PolygonElement());
  }

  public void compute() {
    Vector v = ((PolygonElement) outputs[0]).vertices;
    // Cleared first so that repeated computes do not append the vertices again.
    v.removeAllElements();
    for (int i = 0; i < arguments.length; i++)
      v.addElement(arguments[i]);
  }
}
