package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.math.Vec;

import java.awt.Dimension;
import java.awt.Point;

/** A view with palettes, in which the user clicks. */
public abstract class Port extends EditPort {
	public Layers strokePalette;
	public Layers dotPalette;
	public Layers fillPalette;
	/** Whether a click picks whole elements (rows) rather than places. */
	public boolean selectable;
	public Dimension preferredSize;

	public Port(Cindy cindy, int width, int height) {
		super(cindy);
		strokePalette = dotPalette = fillPalette = cindy.defaults.layers;
		preferredSize = new Dimension(width, height);
	}

	public final void mapPoint(Point p, Vec v) {
		toWorld(p.x, p.y, v);
	}

	public final Dimension getPreferredSize() {
		return preferredSize;
	}

	/** What draws the element in this view. */
	public Vertex createVertex(PGElement e) {
		return new Vertex(e, this);
	}
}
