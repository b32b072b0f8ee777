/*
 * Each Vertex ties one element to one Port, which supplies the coordinate mapping (toWorld,
 * toScreen, scale, origin) and the palettes. hitTest, draw and drawLabels each branch on the
 * element's type and share three helpers. trace maps points to a screen Polygon, coordinates turns
 * that Polygon into double arrays, and segment clips a line to the view. Selector walks the layers
 * from 3 down to 0, so the layer numbers that layerOf returns decide which hit comes first.
 * drawLabels writes screen coordinates, so PostScript output matches what the view shows.
 */
package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGText;
import de.telnetec.math.Vec;
import de.telnetec.ports.Appearance;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Vector;

/** What one element draws in a view: on the screen (draw) and as PostScript (drawLabels). */
public class Vertex {
	public PGElement element;
	/**
	 * Gives the coordinate mapping and the palettes used for every colour.
	 */
	public Port port;
	public PostScriptWriter writer;

	/**
	 * Leaves element and port null; both must be set before any other method is called.
	 */
	public Vertex() {
	}

	public Vertex(PGElement element, Port port) {
		this.element = element;
		this.port = port;
	}

	/** The layer of an element: polygons and values at the back, then conics, lines and loci, points and texts in front. */
	public static int layerOf(PGElement e) {
		if (e instanceof PGPoint || e instanceof PGText)
			return 3;
		if (e instanceof PGLine || e instanceof PGLocus)
			return 2;
		// Polygons and every type not named above fall into layer 0.
		return e instanceof PGConic ? 1 : 0;
	}

	public final int getLayer() {
		return layerOf(element);
	}

	/** Marked and selected elements stand out in the selection colour. */
	public static Color colorOf(PGElement e, Port port) {
		if (e.marked || e.selected)
			return port.strokePalette.selection.base;
		// Both colorIndex and shade must be valid indices into the stroke palette.
		return port.strokePalette.schemes[e.appearance.colorIndex].lighterShades[e.appearance.shade];
	}

	/** A vertex draws its element as it is at paint time; there is nothing to lay out. */
	public void updateLayout() {
	}

	public boolean hitTest(int x, int y) {
		Vec v = new Vec();
		port.toWorld(x, y, v);
		// The 5-pixel tolerance is turned into world units; for example, at scale 20 it becomes
		// 0.25.
		double d = 5 / port.scale;
		if (element instanceof PGPoint) {
			Vec p = ((PGPoint) element).position;
			// The distance is measured back in pixels, so a point of size 3 is hit within 7 pixels
			// of its centre.
			return Math.hypot(p.x - v.x, p.y - v.y) * port.scale <= element.appearance.size + 4;
		}
		if (element instanceof PGLine)
			return ((PGLine) element).distance(v) < d;
		if (element instanceof PGConic)
			return ((PGConic) element).distance(v) < d;
		// Polygons are tested in screen coordinates and are hit anywhere inside, not only on their
		// edges; loci, texts and every other type are never hit.
		if (element instanceof PolygonElement)
			return trace(((PolygonElement) element).vertices).contains(x, y);
		return false;
	}

	/** The screen points of a Vector of PGPoints or Vecs. */
	public final Polygon trace(Vector v) {
		Polygon poly = new Polygon();
		// toScreen writes into p, so one Point is reused for every vertex.
		Point p = new Point();
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			port.toScreen(o instanceof PGPoint ? ((PGPoint) o).position : (Vec) o, p);
			poly.addPoint(p.x, p.y);
		}
		return poly;
	}

	/** The x and the y coordinates of the polygon's points. */
	public static double[][] coordinates(Polygon poly) {
		double[][] xy = new double[2][poly.npoints];
		for (int i = 0; i < poly.npoints; i++) {
			xy[0][i] = poly.xpoints[i];
			xy[1][i] = poly.ypoints[i];
		}
		return xy;
	}

	/** The screen end points {x1, y1, x2, y2} of the line l across the view. */
	public final double[] segment(Vec l) {
		// The world line l.x*x + l.y*y + l.z = 0 becomes a*xs + b*ys + c = 0, taking xs = originX
		// + scale*x and ys = originY - scale*y.
		double a = l.x, b = -l.y, c = -l.x * port.originX + l.y * port.originY + l.z * port.scale;
		double w = port.getViewWidth(), h = port.getViewHeight();
		// A line that is flatter on screen is solved for y at x=0 and x=w; otherwise it is solved
		// for x at y=0 and y=h, so the larger coefficient is always the divisor. For example, a=0,
		// b=1, c=-50 gives {0, 50, w, 50}.
		if (Math.abs(b) > Math.abs(a))
			return new double[] { 0, -c / b, w, -(a * w + c) / b };
		return new double[] { -c / a, 0, -(b * h + c) / a, h };
	}

	public void draw(Graphics g) {
		Appearance a = element.appearance;
		if (!a.visible)
			return;
		g.setColor(colorOf(element, port));
		((Graphics2D) g).setStroke(new BasicStroke(a.lineSize + (element.marked ? 1 : 0)));
		Point p = new Point();
		if (element instanceof PGPoint) {
			port.toScreen(((PGPoint) element).position, p);
			int r = a.size + (element.marked ? 1 : 0);
			g.fillOval(p.x - r, p.y - r, 2 * r, 2 * r);
			g.setColor(port.dotPalette.outline.base);
			// The outline and the name are both drawn in the dot palette's outline colour, with
			// the name set above and to the right of the dot.
			g.drawOval(p.x - r, p.y - r, 2 * r, 2 * r);
			g.drawString(element.name, p.x + r + 2, p.y - r - 2);
		} else if (element instanceof PGLine) {
			double[] s = segment(((PGLine) element).coordinates);
			g.drawLine((int) s[0], (int) s[1], (int) s[2], (int) s[3]);
		} else if (element instanceof PGConic) {
			ConicTracer t = new ConicTracer((PGConic) element, port);
			t.update();
			t.paint(g);
		} else if (element instanceof PolygonElement) {
			Polygon poly = trace(((PolygonElement) element).vertices);
			// The fill comes first, using shade 2 of the fill palette, so that the outline drawn
			// afterwards stays on top.
			g.setColor(port.fillPalette.schemes[a.colorIndex].lighterShades[2]);
			g.fillPolygon(poly);
			g.setColor(colorOf(element, port));
			g.drawPolygon(poly);
		} else if (element instanceof PGLocus) {
			PGLocus l = (PGLocus) element;
			// For a locus that traces lines, each entry is a set of line coordinates drawn across
			// the whole view; otherwise the entries are positions joined by a polyline.
			if (l.tracesLine)
				for (int i = 0; i < l.points.size(); i++) {
					double[] s = segment((Vec) l.points.elementAt(i));
					g.drawLine((int) s[0], (int) s[1], (int) s[2], (int) s[3]);
				}
			else {
				Polygon poly = trace(l.points);
				g.drawPolyline(poly.xpoints, poly.ypoints, poly.npoints);
			}
		} else if (element instanceof PGText) {
			PGText t = (PGText) element;
			port.toScreen(t.anchor, p);
			// Texts use the port's foreground colour rather than their own appearance colour.
			g.setColor(port.colorScheme.foregroundColor.color);
			g.drawString(t.text, p.x + t.offsetX, p.y + t.offsetY);
		}
	}

	/** Writes the element as PostScript, in the view's coordinates. */
	public void drawLabels() {
		Appearance a = element.appearance;
		if (!a.visible)
			return;
		// The PostScriptWriter calls are static, so every vertex writes into the same output, in
		// the order drawLabels is called.
		PostScriptWriter.setNamedColorAlpha("stroke", a.colorIndex, 1);
		PostScriptWriter.setLineWidth(a.lineSize);
		Point p = new Point();
		if (element instanceof PGPoint) {
			port.toScreen(((PGPoint) element).position, p);
			PostScriptWriter.fillPoint(new Point2(p.x, p.y), a.size);
			PostScriptWriter.setColor("black");
			PostScriptWriter.showText(p.x + a.size + 2, p.y - a.size - 2, element.name, 0, 0);
		} else if (element instanceof PGLine) {
			double[] s = segment(((PGLine) element).coordinates);
			PostScriptWriter.strokeSegment(s[0], s[1], s[2], s[3]);
		} else if (element instanceof PGConic && ((PGConic) element).isCircle) {
			PGConic c = (PGConic) element;
			Vec m = new Vec();
			c.center(m);
			port.toScreen(m, p);
			// A circle is written as a true circle, with its radius converted to pixels; for
			// example, radius 2 at scale 20 gives 40.
			PostScriptWriter.strokeCircle(p.x, p.y, c.radius() * port.scale);
		} else if (element instanceof PGConic) {
			ConicTracer t = new ConicTracer((PGConic) element, port);
			t.update();
			// Any other conic is approximated by dots of size 0.5 at the points ConicTracer has
			// traced.
			for (int i = 0; i < t.count; i++)
				PostScriptWriter.fillPoint(new Point2(t.xs[i], t.ys[i]), 0.5);
		} else if (element instanceof PolygonElement) {
			double[][] xy = coordinates(trace(((PolygonElement) element).vertices));
			// The polygon is filled at alpha 0.3 first, then alpha goes back to 1 for the outline
			// and for the elements that follow.
			PostScriptWriter.setNamedColorAlpha("stroke", a.colorIndex, 0.3);
			PostScriptWriter.fillPolygonByMode(xy[0], xy[1], xy[0].length);
			PostScriptWriter.setNamedColorAlpha("stroke", a.colorIndex, 1);
			PostScriptWriter.strokePolygon(xy[0], xy[1], xy[0].length);
		} else if (element instanceof PGLocus && !((PGLocus) element).tracesLine) {
			double[][] xy = coordinates(trace(((PGLocus) element).points));
			PostScriptWriter.strokePolyline(xy[0], xy[1], xy[0].length);
		} else if (element instanceof PGLocus) {
			Vector v = ((PGLocus) element).points;
			for (int i = 0; i < v.size(); i++) {
				double[] s = segment((Vec) v.elementAt(i));
				PostScriptWriter.strokeSegment(s[0], s[1], s[2], s[3]);
			}
		} else if (element instanceof PGText) {
			PGText t = (PGText) element;
			port.toScreen(t.anchor, p);
			PostScriptWriter.setColor("black");
			PostScriptWriter.showText(p.x + t.offsetX, p.y + t.offsetY, t.text, 0, 0);
		}
	}
}
