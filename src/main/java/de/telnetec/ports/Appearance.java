package de.telnetec.ports;

import java.awt.Font;

import unnamed.Settings;

/** How an element is drawn. colorIndex and shade pick from the palette's ColorSchemes. */
public class Appearance {
  public static Font dialogFont = Settings.getFont("cinderella.dialog.font");

  /** The radius of a point, in pixels. */
  public int size = 3;
  public boolean visible = true;
  /** 0: solid; 16: dashed (a preview). */
  public int lineStyle;
  public int shade = 9;
  public int colorIndex;
  public int lineSize = 1;
}
