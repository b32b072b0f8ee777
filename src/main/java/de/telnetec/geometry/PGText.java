package de.telnetec.geometry;

import de.telnetec.math.Vec;

/** A text label, drawn offsetX, offsetY pixels from its anchor. */
public class PGText extends PGElement {
  public String text = "";
  public Vec anchor = new Vec();
  public int offsetX;
  public int offsetY;

  public final String coordinateString() {
    return text;
  }
}
