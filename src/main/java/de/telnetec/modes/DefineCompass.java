/*
 * Lets the user build a compass circle by clicking three points: the first is the center, and the
 * second and third give the radius points. Clicks fill firstPoint, secondPoint and thirdPoint in
 * that order. Between clicks, a preview Compass fed from three scratch points follows the mouse,
 * and this mode draws it by acting as the port's painter. The third click builds a real Compass in
 * the document and clears the picks. The preview is initialised from selection on the first click,
 * so refreshGeometry must already have appended the scratch points to it.
 */
package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.algorithms.Compass;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;
import de.telnetec.ports.Appearance;
import de.telnetec.ports.EuclideanPort;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import unnamed.ConicTracer;
import unnamed.EditPort;
import unnamed.Localization;
import unnamed.Mode;
import unnamed.Painter;
import unnamed.Selection;
import unnamed.Selector;
import unnamed.Settings;

public final class DefineCompass extends Mode implements Painter {

	public transient Selector selector;
	public EditPort port;

	public PGPoint firstPoint;
	public PGPoint secondPoint;
	public PGPoint thirdPoint;

	/**
	 * Scratch points that feed the preview compass; only their positions change while the mouse
	 * moves.
	 */
	public transient PGPoint centerPoint = new PGPoint();
	public transient PGPoint radiusStartPoint = new PGPoint();
	public transient PGPoint radiusEndPoint = new PGPoint();
	public transient Compass compass = new Compass();
	public transient PGConic conic;
	public transient Selection selection = new Selection();
	public transient ConicTracer conicTracer;
	public transient Vec vec = new Vec();

	/**
	 * Read once at class load; it decides how the preview's radius points are set before the
	 * second point is picked.
	 */
	public static boolean classicCompass = Settings.getBooleanOr(
			"cinderella.compass.classic", true);

	public void init(Cindy cindy) {
	}

	public void draw(Graphics g, EditPort port) {
		// The preview is drawn only in Euclidean views.
		if (!(port instanceof EuclideanPort))
			return;

		conicTracer.update();
		conicTracer.paint(g);
	}

	public void drawOverlay(Graphics g, EditPort port) {
	}

	private void createCompass() {
		// Center first, then the two radius points, the same order the scratch points use.
		Selection sel = new Selection();
		sel.append(firstPoint);
		sel.append(secondPoint);
		sel.append(thirdPoint);

		app.kernel.selectionModel.clearSelection();

		Compass construction = new Compass();
		construction.geometry = app.document.geometry;
		construction.setKernel(app.kernel);
		construction.initFromSelection(sel);
		PGElement[] outputs = construction.createOutputs();
		construction.compute();
		construction.register();
		construction.finishSetup();

		app.addElement(outputs[0]).setMarked(true);
		app.views.repaint();

		firstPoint = null;
		secondPoint = null;
		thirdPoint = null;

		// Removes the preview painter so that only the finished circle stays visible.
		port.painter = null;

		super.actionDone();
	}

	public void mouseMoved(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
		port.toWorld(e.getX(), e.getY(), vec);

		// After the center only: classic mode puts both radius points at the mouse, otherwise the
		// radius runs from the mouse to the center.
		if (firstPoint != null && secondPoint == null) {
			centerPoint.position.assign(firstPoint.position);
			radiusStartPoint.position.assign(vec);

			if (classicCompass)
				radiusEndPoint.position.assign(vec);
			else
				radiusEndPoint.position.assign(firstPoint.position);

			compass.compute();

			// Installing this mode as painter makes the port call draw, which paints the preview.
			this.port.painter = this;
			app.views.repaint();
		}

		// After two picks, the radius start is fixed at the second point and the mouse supplies
		// the end.
		if (firstPoint != null && secondPoint != null) {
			centerPoint.position.assign(firstPoint.position);
			radiusStartPoint.position.assign(secondPoint.position);
			radiusEndPoint.position.assign(vec);

			compass.compute();

			this.port.painter = this;
			app.views.repaint();
		}

	}

	public void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {

		selector.select(port, e.getX(), e.getY());
		if (selector.hasPoint()) {

			if (firstPoint == null) {
				firstPoint = selector.getPoint();
				firstPoint.setMarked(true);

				// The preview is bound once, on the first click, to the scratch points in
				// selection, so later moves only need compute.
				compass.geometry = app.document.geometry;
				compass.setKernel(app.kernel);
				compass.initFromSelection(selection);
				conic = (PGConic) compass.createOutputs()[0];
				conic.attach(app);
				conic.initAppearance();

				// change appearance
				Appearance a = conic.getAppearance();
				a.lineStyle = 16;

				// The tracer paints the preview conic in this port; draw updates it on each
				// repaint.
				conicTracer = new ConicTracer(conic, port);

				compass.geometry = app.document.geometry;

				conicTracer.conic = conic;
				this.port = port;

				app
						.setStatus(Localization.get(getModeKey()
								+ "1"));
			} else if (secondPoint == null) {
				secondPoint = selector.getPoint();

				// Clicking the center again cancels and returns to the first step.
				if (secondPoint == firstPoint) {
					firstPoint.setMarked(false);
					firstPoint = null;
					secondPoint = null;
					app
							.setStatus(Localization
									.get(getModeKey() + "0"));
				} else {

					secondPoint.setMarked(true);
					app.setStatus(Localization
							.get(getModeKey() + "2"));
				}
			} else if (thirdPoint == null) {
				thirdPoint = selector.getPoint();
				thirdPoint.setMarked(true);

				createCompass();
				app.setStatus(Localization
						.get(getModeKey() + "0"));
			}
		}

		// Updates the preview at the click position at once instead of waiting for the next mouse
		// move; after the third click both picks are null, so neither branch runs.
		port.toWorld(e.getX(), e.getY(), vec);

		if (firstPoint != null && secondPoint == null) {
			centerPoint.position.assign(firstPoint.position);
			radiusStartPoint.position.assign(vec);

			if (classicCompass)
				radiusEndPoint.position.assign(vec);
			else
				radiusEndPoint.position.assign(firstPoint.position);

			compass.compute();

			this.port.painter = this;
		}

		if (firstPoint != null && secondPoint != null) {
			centerPoint.position.assign(firstPoint.position);
			radiusStartPoint.position.assign(secondPoint.position);
			radiusEndPoint.position.assign(vec);

			compass.compute();

			this.port.painter = this;

		}

		app.views.repaint();
	}

	public void onDeselect() {
	}

	public void reset() {
		super.reset();

		firstPoint = null;
		secondPoint = null;

		// port stays null until the first click, so a reset before any click has no painter to
		// remove.
		if (port != null)
			port.painter = null;
	}

	public void enter() {
		super.enter();
		app.kernel.selectionModel.clearSelection();
		selector = app.selector;
		app.views.repaintAll();

		app.setStatus(Localization.get(getModeKey()
				+ "0"));
	}

	public void refreshGeometry(Cindy cindy) {
		super.refreshGeometry(cindy);

		// Appended in the center, radius start, radius end order that createCompass also uses for
		// the real points.
		selection.append(centerPoint);
		selection.append(radiusStartPoint);
		selection.append(radiusEndPoint);
	}
}
