package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.math.Vec;

/** An element that holds a measured value, such as an area (a Double). */
public class GeometryHolder extends PGElement {
	public Object value;

	public final String coordinateString() {
		return value instanceof Double ? Vec.format(((Double) value).doubleValue()) : String.valueOf(value);
	}
}
