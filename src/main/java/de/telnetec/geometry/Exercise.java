/*
 * Keeps the mode specs in order: the list starts empty, addMode appends one, and resetModes puts
 * in their place the semicolon-separated entries of the cinderella.exercise.menu.default setting.
 */
package de.telnetec.geometry;

import de.telnetec.Cindy;

import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.MenuEditDialog;
import unnamed.Settings;

/** The tools an exercise offers, as mode specs such as "de.telnetec.modes.DefineCompass()". */
public class Exercise {
  public Vector modes = new Vector();
  public MenuEditDialog menuEditor;
  public Cindy kernel;

  public Exercise(Cindy kernel) {
    this.kernel = kernel;
  }

  public final Vector getModes() {
    return modes;
  }

  public final void addMode(String spec) {
    modes.addElement(spec);
  }

  public final void resetModes() {
    // A new Vector instead of clearing, so a Vector that getModes gave out earlier keeps its old
    // entries; adjacent semicolons give no empty entry.
    modes = new Vector();
    StringTokenizer t = new StringTokenizer(Settings.getProperty("cinderella.exercise.menu.default"), ";");
    while (t.hasMoreTokens())
      modes.addElement(t.nextToken());
  }
}
