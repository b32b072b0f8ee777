/*
 * Tags a value with an integer kind so that toString can format it: 0 uses plain toString, 1 a
 * Vec, 2 an empty value, 3 a Complex, 4 a PGElement description and 5 name(arguments). The wrap
 * factories pick the kind from the runtime type. They return null for input they do not match,
 * including null.
 */
package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGFlat;
import de.telnetec.math.Complex;
import de.telnetec.math.Vec;

public class ElementHolder {
	public final String toString() {
		switch (kind) {
			case 0:
				return value.toString();
			case 1:
				return ((Vec) value).format();
			case 2:
				EmptyValue ev = (EmptyValue) value;
				return "[]";
			case 3:
				return ((Complex) value).format();
			case 4:
				return ((PGElement) value).describe();
			case 5:
				Construction nv = (Construction) value;
				return nv.getName() + "(" + nv.getArgumentString() + ")";
		}
		// Any kind outside 0 to 5 formats as an empty string.
		return "";
	}

	public static ElementHolder wrapGeometry(PGElement element) {
		if (element instanceof PGFlat)
			return new ElementHolder(0, ((PGFlat) element).coordinates);
		if (element instanceof PGConic)
			return new ElementHolder(0, ((PGConic) element).matrix);
		if (element instanceof GeometryHolder)
			return new ElementHolder(0, ((GeometryHolder) element)
					.value);
		return null;
	}

	public static ElementHolder wrapNamedValue(Construction nv) {
		if (nv instanceof Construction)
			return new ElementHolder(5, nv);
		return null;
	}

	public static ElementHolder wrapElement(PGElement flat) {
		if (flat instanceof PGElement)
			return new ElementHolder(4, flat);
		return null;
	}

	public int kind; // type of element stored in value field
	public Object value;

	public ElementHolder(int kind, Object obj) {
		this.kind = kind;
		this.value = obj;
	}
}
