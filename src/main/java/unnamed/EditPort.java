package unnamed;

import de.telnetec.Cindy;
import de.telnetec.math.Vec;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/**
 * A view of the construction. World coordinates map to the screen at scale pixels per unit, with
 * the origin at (originX, originY) and y upwards; every view shares that map.
 */
public abstract class EditPort extends Canvas {
	public Painter painter;
	public Cindy cindy;
	public Layers colorScheme;
	/** The layer stack through which the view paints and finds its elements. */
	public PostScriptWriter writer;
	public double scale = 25;
	public int originX = 250;
	public int originY = 200;

	public EditPort(Cindy cindy) {
		this.cindy = cindy;
		colorScheme = cindy.defaults.layers;
		writer = new PostScriptWriter(this);
	}

	public final void toWorld(int x, int y, Vec v) {
		v.x = (x - originX) / scale;
		v.y = (originY - y) / scale;
		v.z = 1;
	}

	public final void toScreen(Vec v, Point p) {
		p.x = (int) Math.round(originX + v.x / v.z * scale);
		p.y = (int) Math.round(originY - v.y / v.z * scale);
	}

	public final int getViewWidth() {
		return getSize().width;
	}

	public int getViewHeight() {
		return getSize().height;
	}

	public final int getOffsetX() {
		return 0;
	}

	public final int getOffsetY() {
		return 0;
	}

	/** Paints into an image first, so that the view does not flicker while a preview follows the mouse. */
	public final void update(Graphics g) {
		Image buffer = createImage(getSize().width, getSize().height);
		paint(buffer.getGraphics());
		g.drawImage(buffer, 0, 0, null);
	}

	/** Writes the view through PostScriptWriter's drawing calls. */
	public abstract void writePostScript();
}
