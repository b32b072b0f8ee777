package de.telnetec.math;

/** A complex number. */
public class Complex {
  public double re, im;

  /** For example "1.5 + 2.0 i". */
  public final String format() {
    return Vec.format(re) + (im < 0 ? " - " : " + ") + Vec.format(Math.abs(im)) + " i";
  }
}
