package unnamed;

import de.telnetec.geometry.PGElement;

import java.util.Vector;

/** A polygon; vertices are its PGPoints in order. */
public class PolygonElement extends PGElement {
	public Vector vertices = new Vector();
}
