package de.telnetec.geometry;

import de.telnetec.math.Vec;

/** A point or a line, given by its homogeneous coordinates. */
public class PGFlat extends PGElement {
  public Vec coordinates = new Vec();

  public String coordinateString() {
    return coordinates.format();
  }
}
