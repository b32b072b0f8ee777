package unnamed;

import java.awt.Color;

/** This data structure consists of a base color and two tables
    of color shades based on the base color. */
public final class ColorScheme {
  /** base holds main color of the structure. */
  public Color   base;

  /** Shades from the light start towards the base color and towards a darkened base color.*/
  public Color[] lighterShades = new Color[10];
  public Color[] darkerShades  = new Color[10];
  public final String toString() { return base.toString(); }

  /** A helper method that computes a Color by linear interpolation.
   *  @param c1   color weighted by r
   *  @param c2   color weighted by 1-r
   *  @param r    interpolation variable (0 <= r <= 1)*/
  public final Color blend(Color c1, Color c2, double r) {
    return new Color((int) (r*c1.getRed()   + (1-r)*c2.getRed()),
                     (int) (r*c1.getGreen() + (1-r)*c2.getGreen()),
                     (int) (r*c1.getBlue()  + (1-r)*c2.getBlue()));
  }

  /** Constructs a ColorScheme using the base color of another scheme as light start.
   *  @param base   The base color of scheme
   *  @param scheme the scheme whose base color is used as light start*/
  public ColorScheme(Color base, ColorScheme scheme) { this(base, scheme.base); }

  /** This constructor creates a ColorScheme with two shading-tables calculated by linear interpolation
   *  between base/lightStart and a darkened base/lightStart.
   *  @param base        the base color
   *  @param lightStart  the color the shades start from*/
  public ColorScheme(Color base, Color lightStart) {
    this.base = base;

    Color darkStart=blend(base, Color.black, .7);

    for (int i=9; i>=0; i--){
      double h= i / 9.0;
      lighterShades[i] = blend( base, lightStart, h);
      darkerShades[i]  = blend(darkStart, lightStart, h);
    }
  }

  /** Constructs a ColorScheme that uses the base color also as light start.*/
  public ColorScheme(Color base) { this(base, base); }
}
