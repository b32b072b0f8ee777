package de.telnetec.algorithms;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGFlat;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGLocus;
import de.telnetec.math.Vec;

import java.util.Vector;

import unnamed.Construction;

/**
 * The locus of the tracer while the mover runs along its road (arguments mover, road, tracer):
 * along a line its whole length, round a circle once, and for a line through a point (the road)
 * half a turn about it. data holds the tracer's coordinates, shared with the output.
 */
public class Locus extends Construction {
  public static int steps = 200;
  public PGElement tracer;
  public Vector data = new Vector();

  public PGElement[] createOutputs() {
    PGLocus l = new PGLocus();
    l.points = data;
    return output(l);
  }

  public void compute() {
    PGFlat mover = (PGFlat) arguments[0];
    PGElement road = arguments[1];
    tracer = arguments[2];
    Vector deps = (Vector) kernel.dependents.get(mover.construction);
    Vec saved = new Vec(), a = new Vec(), b = new Vec(), c = mover.coordinates;
    saved.assign(c);
    if (road instanceof PGLine) {
      // a: the foot of the mover on the line, b: the line's direction
      Vec l = ((PGLine) road).coordinates;
      double t = (l.x * c.x + l.y * c.y + l.z) / (l.x * l.x + l.y * l.y), n = Math.hypot(l.x, l.y);
      a.x = c.x - t * l.x;
      a.y = c.y - t * l.y;
      b.x = -l.y / n;
      b.y = l.x / n;
    } else if (road instanceof PGConic) {
      ((PGConic) road).center(a);
      b.x = ((PGConic) road).radius();
    }
    data.removeAllElements();
    for (int i = 0; i <= steps; i++) {
      if (road instanceof PGLine) {
        double t = Math.tan(Math.PI * ((i + 0.5) / (steps + 1) - 0.5));
        c.x = a.x + t * b.x;
        c.y = a.y + t * b.y;
      } else if (road instanceof PGConic) {
        c.x = a.x + b.x * Math.cos(2 * Math.PI * i / steps);
        c.y = a.y + b.x * Math.sin(2 * Math.PI * i / steps);
      } else {
        c.x = Math.cos(Math.PI * i / steps);
        c.y = Math.sin(Math.PI * i / steps);
      }
      recompute(deps);
      Vec v = new Vec();
      v.assign(((PGFlat) tracer).coordinates);
      data.addElement(v);
    }
    c.assign(saved);
    recompute(deps);
  }

  /** Computes the constructions in order, loci aside: they run the mover themselves. */
  public static void recompute(Vector deps) {
    for (int i = 0; i < deps.size(); i++)
      if (!(deps.elementAt(i) instanceof Locus))
        ((Construction) deps.elementAt(i)).compute();
  }
}
