package de.telnetec.geometry;

import de.telnetec.math.Vec;

/** A line x*X + y*Y + z = 0 of its coordinates. */
public class PGLine extends PGFlat {

  /** The distance of the point p (p.z = 1) from this line. */
  public final double distance(Vec p) {
    Vec l = coordinates;
    return Math.abs(l.x * p.x + l.y * p.y + l.z * p.z) / Math.sqrt(l.x * l.x + l.y * l.y);
  }
}
