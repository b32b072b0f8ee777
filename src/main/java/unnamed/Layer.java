package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGText;

import java.awt.Graphics;
import java.util.Vector;

/**
 * One layer of a view's stack: the vertices drawn at one depth. A front layer takes the elements
 * of its depth (Vertex.layerOf); a back layer only the vertices added to it.
 */
public class Layer {
	public Vector vertices;
	public EditPort port;

	public Layer(EditPort port) {
		this(16, port);
	}

	/** @param capacity the number of vertices the layer first has room for */
	public Layer(int capacity, EditPort port) {
		vertices = new Vector(capacity);
		this.port = port;
	}

	public final void addVertex(Vertex v) {
		v.writer = port.writer;
		vertices.addElement(v);
	}

	public final void addElement(PGElement e) {
		if (port.writer.frontLayers[Vertex.layerOf(e)] == this)
			addVertex(((Port) port).createVertex(e));
	}

	/** Draws the vertices of elements of the given kind; highlightsOnly: just the marked or selected ones. */
	public final void paint(Graphics g, Class kind, boolean highlightsOnly) {
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex) vertices.elementAt(i);
			if (kind.isInstance(v.element) && (!highlightsOnly || v.element.marked || v.element.selected))
				v.draw(g);
		}
	}

	public final void paintAll(Graphics g) {
		paint(g, PGElement.class, false);
	}

	public final void paintLabels(Graphics g) {
		paint(g, PGText.class, false);
	}

	public final void paintPoints(Graphics g) {
		paint(g, PGPoint.class, false);
	}

	/** The marked and selected elements once more, on top of the others. */
	public final void paintFront(Graphics g) {
		paint(g, PGElement.class, true);
	}

	public final void paintOverlay(Graphics g) {
		paint(g, PGText.class, true);
	}

	public final void paintHighlights(Graphics g) {
		paintFront(g);
	}

	public final void initialize() {
		rebuild();
	}

	public final void update() {
		for (int i = 0; i < vertices.size(); i++)
			((Vertex) vertices.elementAt(i)).updateLayout();
	}

	/** Takes up the elements of the construction anew. */
	public final void rebuild() {
		clear();
		Vector v = port.cindy.construction.elements;
		for (int i = 0; i < v.size(); i++)
			addElement((PGElement) v.elementAt(i));
	}

	public final void clear() {
		vertices.removeAllElements();
	}

	public final void clearAll() {
		clear();
	}

	public final void redraw() {
		port.repaint();
	}

	public final void resize(int width, int height) {
		update();
	}

	public final void invalidate() {
		rebuild();
	}

	public final void invalidateContents() {
		update();
	}

	/** The first vertex hit at (x, y) whose element is of the kind and not except; hidden ones too unless visibleOnly. */
	public final Vertex find(Class kind, int x, int y, boolean visibleOnly, PGElement except) {
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex) vertices.elementAt(i);
			if (kind.isInstance(v.element) && v.element != except && (!visibleOnly || v.element.appearance.visible)
					&& v.hitTest(x, y))
				return v;
		}
		return null;
	}

	public final Vertex findPoint(int x, int y) {
		return find(PGPoint.class, x, y, true, null);
	}

	public final PGElement findElement(Class kind, int x, int y, boolean visibleOnly) {
		Vertex v = find(kind, x, y, visibleOnly, null);
		return v == null ? null : v.element;
	}

	/** The construction of the kind whose element is hit at (x, y). */
	public final Construction findObject(Class kind, int x, int y) {
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex) vertices.elementAt(i);
			if (kind.isInstance(v.element.construction) && v.hitTest(x, y))
				return v.element.construction;
		}
		return null;
	}

	public final PGElement findNearestElement(int x, int y, PGElement except) {
		Vertex v = find(PGElement.class, x, y, true, except);
		return v == null ? null : v.element;
	}

	public final PGElement findElementAt(int x, int y) {
		return findNearestElement(x, y, null);
	}
}
