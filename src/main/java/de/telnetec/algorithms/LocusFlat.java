package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.math.Vec;

/** The line through the locus data: through its first point and the point farthest from it. */
public class LocusFlat extends Locus {
  public PGElement[] createOutputs() {
    return output(new PGLine());
  }

  public void compute() {
    Vec p = (Vec) data.firstElement(), q = p;
    for (int i = 0; i < data.size(); i++) {
      Vec v = (Vec) data.elementAt(i);
      if (Math.hypot(v.x - p.x, v.y - p.y) > Math.hypot(q.x - p.x, q.y - p.y))
        q = v;
    }
    Vec l = ((PGLine) outputs[0]).coordinates;
    l.cross(p, q);
    l.normalize();
  }
}
