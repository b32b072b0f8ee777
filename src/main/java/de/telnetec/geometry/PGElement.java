package de.telnetec.geometry;

import de.telnetec.Cindy;
import de.telnetec.ports.Appearance;

import java.util.Vector;

import unnamed.Construction;
import unnamed.FreeConstruction;

/** An element of the construction: the output of its construction, drawn with its appearance. */
public class PGElement {
  public String name;
  public Appearance appearance;
  public Cindy app;
  public Construction construction;
  /** The elements this one is incident with (a point and the lines and circles through it). */
  public Vector incidences = new Vector();
  public boolean selected;
  public boolean marked;

  public final Appearance getAppearance() {
    return appearance;
  }

  public final void initAppearance() {
    appearance = app.defaults.createAppearance();
  }

  public final void attach(Cindy cindy) {
    app = cindy;
  }

  public final void setMarked(boolean b) {
    marked = b;
  }

  public final boolean isFree() {
    return construction instanceof FreeConstruction;
  }

  public String coordinateString() {
    return "";
  }

  public final String describe() {
    return name + " = " + coordinateString();
  }
}
