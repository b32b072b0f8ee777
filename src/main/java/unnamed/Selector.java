package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPoint;

import java.util.Vector;

/**
 * Finds the visible elements at a click in either view, and holds the selection: select fills
 * points, lines, conics and found (everything hit, front layer first); confirmSelection selects the
 * first of them.
 */
public class Selector {
	public Vector points = new Vector();
	public Vector lines = new Vector();
	public Vector conics = new Vector();
	public Selection found = new Selection();
	public Selection selection = new Selection();

	public final void select(EditPort port, int x, int y) {
		points.removeAllElements();
		lines.removeAllElements();
		conics.removeAllElements();
		found = new Selection();
		for (int i = 3; i >= 0; i--) {
			Vector v = port.writer.frontLayers[i].vertices;
			for (int k = 0; k < v.size(); k++) {
				Vertex vertex = (Vertex) v.elementAt(k);
				PGElement e = vertex.element;
				if (!e.appearance.visible || !vertex.hitTest(x, y))
					continue;
				found.append(e);
				if (e instanceof PGPoint)
					points.addElement(e);
				else if (e instanceof PGLine)
					lines.addElement(e);
				else if (e instanceof PGConic)
					conics.addElement(e);
			}
		}
	}

	public final void confirmSelection() {
		clearSelection();
		if (found.size() > 0) {
			PGElement e = (PGElement) found.firstElement();
			e.selected = true;
			selection.append(e);
		}
	}

	public final boolean hasPoint() {
		return points.size() > 0;
	}

	public final PGPoint getPoint() {
		return (PGPoint) points.firstElement();
	}

	public final Selection getSelection() {
		return selection;
	}

	/** Starts a new selection; a Selection already handed out keeps its elements. */
	public final void clearSelection() {
		for (int i = 0; i < selection.size(); i++)
			((PGElement) selection.elementAt(i)).selected = false;
		selection = new Selection();
	}
}
