/*
 * Takes one polygon from the selection and sets the output point to the plain mean of its vertex
 * positions, not the centroid of its area.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.PolygonElement;

/** The centre of a polygon: the mean of its vertices. */
public class PolygonCenter extends Definable {
  public PolygonCenter() {
    argumentClass = PolygonElement.class;
  }

  public PGElement[] createOutputs() {
    return output(new PGPoint());
  }

  public void compute() {
    Vector v = ((PolygonElement) arguments[0]).vertices;
    Vec c = ((PGPoint) outputs[0]).position;
    // Each vertex adds its coordinates divided by the count; with no vertices the loop does not
    // run and the point stays at (0,0); e.g. (0,0),(2,0),(2,2),(0,2) give (1,1).
    c.x = c.y = 0;
    for (int i = 0; i < v.size(); i++) {
      c.x += ((PGPoint) v.elementAt(i)).position.x / v.size();
      c.y += ((PGPoint) v.elementAt(i)).position.y / v.size();
    }
  }
}
