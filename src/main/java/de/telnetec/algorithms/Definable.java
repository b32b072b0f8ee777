package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;

import java.util.Vector;

import unnamed.Construction;
import unnamed.Selection;

/** A construction that a define mode makes from the selection. */
public abstract class Definable extends Construction {
  /** The kind and the number of the arguments taken from the selection. */
  public Class argumentClass = PGElement.class;
  public int argumentCount = 1;

  /**
   * The first argumentCount elements of argumentClass in the selection become the arguments; a
   * construction without a kernel takes that of its first argument.
   */
  public final void initFromSelection(Selection sel) {
    Vector v = new Vector();
    for (int i = 0; i < sel.size() && v.size() < argumentCount; i++)
      if (argumentClass.isInstance(sel.elementAt(i)))
        v.addElement(sel.elementAt(i));
    PGElement[] args = new PGElement[v.size()];
    v.copyInto(args);
    setArguments(args);
    if (kernel == null)
      setKernel(args[0].app.kernel);
  }
}
