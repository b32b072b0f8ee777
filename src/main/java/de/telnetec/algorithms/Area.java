/*
 * Finds the area of the one argument that a define mode takes from the selection: a conic's area
 * from its radius, and anything else cast to a polygon.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.GeometryHolder;
import unnamed.PolygonElement;

/** The area of a circle (pi r^2) or of a polygon; its output holds the number. */
public class Area extends Definable {
  public PGElement[] createOutputs() {
    return output(new GeometryHolder());
  }

  public void compute() {
    double a = 0;
    if (arguments[0] instanceof PGConic) {
      double r = ((PGConic) arguments[0]).radius();
      a = Math.PI * r * r;
    } else {
      Vector v = ((PolygonElement) arguments[0]).vertices;
      // Shoelace sum over the edges, wrapping to the first vertex; the absolute value drops
      // orientation, e.g. (0,0),(1,0),(1,1),(0,1) gives 0 + 0.5 + 0.5 + 0 = 1.
      for (int i = 0; i < v.size(); i++) {
        Vec p = ((PGPoint) v.elementAt(i)).position, q = ((PGPoint) v.elementAt((i + 1) % v.size())).position;
        a += (p.x * q.y - q.x * p.y) / 2;
      }
    }
    ((GeometryHolder) outputs[0]).value = new Double(Math.abs(a));
  }
}
