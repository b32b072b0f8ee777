/*
 * On each compute, scans text left to right and copies it into the output PGText, putting the name
 * or the coordinateString of the element that kernel.getElement finds in place of each marker.
 */
package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGText;

import unnamed.Construction;

/** A text whose "@$name" gives that element's name and "@#name" its value, resolved at compute. */
public class Text extends Construction {
  public String text = "";

  public final void setText(String s) {
    text = s;
  }

  public PGElement[] createOutputs() {
    return output(new PGText());
  }

  public void compute() {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < text.length();) {
      int j = i + 2;
      // The name runs over letters and digits after the marker; with no such element, only the '@'
      // is copied here and the scan goes on after it, so "@$A" stays as written.
      if (text.startsWith("@$", i) || text.startsWith("@#", i)) {
        while (j < text.length() && Character.isLetterOrDigit(text.charAt(j)))
          j++;
        PGElement e = kernel.getElement(text.substring(i + 2, j));
        if (e != null) {
          b.append(text.charAt(i + 1) == '$' ? e.name : e.coordinateString());
          i = j;
          continue;
        }
      }
      b.append(text.charAt(i++));
    }
    ((PGText) outputs[0]).text = b.toString();
  }
}
