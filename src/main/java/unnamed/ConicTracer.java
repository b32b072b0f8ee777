package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.math.Vec;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Traces any conic across a view: each column and each row of pixels meets the conic in at most
 * two points, so together they cover the curve without gaps.
 */
public class ConicTracer {
	public PGConic conic;
	public EditPort port;
	public int[] xs = new int[0];
	public int[] ys = new int[0];
	public int count;

	public ConicTracer(PGConic conic, EditPort port) {
		this.conic = conic;
		this.port = port;
	}

	public final void update() {
		int w = port.getViewWidth(), h = port.getViewHeight();
		double[][] m = conic.matrix;
		Vec v = new Vec();
		xs = new int[2 * (w + h)];
		ys = new int[2 * (w + h)];
		count = 0;
		for (int x = 0; x < w; x++) {
			port.toWorld(x, 0, v);
			solve(m[1][1], 2 * (m[0][1] * v.x + m[1][2]), (m[0][0] * v.x + 2 * m[0][2]) * v.x + m[2][2], v, false);
		}
		for (int y = 0; y < h; y++) {
			port.toWorld(0, y, v);
			solve(m[0][0], 2 * (m[0][1] * v.y + m[0][2]), (m[1][1] * v.y + 2 * m[1][2]) * v.y + m[2][2], v, true);
		}
	}

	/** Adds the roots t of a t^2 + b t + c = 0 as the x (or y) of v. */
	private void solve(double a, double b, double c, Vec v, boolean forX) {
		double d = b * b - 4 * a * c;
		if (a == 0 && b != 0)
			add(-c / b, v, forX);
		if (a == 0 || d < 0)
			return;
		add((-b + Math.sqrt(d)) / (2 * a), v, forX);
		add((-b - Math.sqrt(d)) / (2 * a), v, forX);
	}

	private void add(double t, Vec v, boolean forX) {
		Point p = new Point();
		if (forX)
			v.x = t;
		else
			v.y = t;
		port.toScreen(v, p);
		xs[count] = p.x;
		ys[count++] = p.y;
	}

	/** Draws the traced points in the conic's colour; lineStyle 16 draws it dashed. */
	public final void paint(Graphics g) {
		int s = conic.appearance.lineSize + (conic.marked ? 1 : 0);
		g.setColor(Vertex.colorOf(conic, (Port) port));
		for (int i = 0; i < count; i++)
			if (conic.appearance.lineStyle != 16 || ((xs[i] + ys[i]) >> 2 & 1) == 0)
				g.fillRect(xs[i] - s / 2, ys[i] - s / 2, s, s);
	}
}
