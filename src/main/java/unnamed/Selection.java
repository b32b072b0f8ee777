package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;

import java.util.Vector;

/** Selected elements in the order they were picked, with the circles and polygons counted. */
public class Selection extends Vector {
	public int circleCount;
	public int polygonCount;

	public final void append(PGElement e) {
		addElement(e);
		if (e instanceof PGConic && ((PGConic) e).isCircle)
			circleCount++;
		if (e instanceof PolygonElement)
			polygonCount++;
	}
}
