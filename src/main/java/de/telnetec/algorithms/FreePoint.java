package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;

import unnamed.FreeConstruction;

/** A point that stays where it is put. */
public class FreePoint extends FreeConstruction {
  public PGElement[] createOutputs() {
    return output(new PGPoint());
  }
}
