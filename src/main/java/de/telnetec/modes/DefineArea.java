/*
 * Turns one selected circle or polygon into an area measurement with a text label. A click selects
 * through the shared selector, then defineArea builds a hidden center point for the shape,
 * computes the prepared Area construction from the same selection, and places a label beside that
 * center. The Area instance is created reflectively from areaClass, so setTargetClass must run
 * before the first click; after each use a fresh instance replaces the consumed one.
 */
package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.algorithms.Area;
import de.telnetec.algorithms.Center;
import de.telnetec.algorithms.Definable;
import de.telnetec.algorithms.PolygonCenter;
import de.telnetec.algorithms.Text;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGText;
import de.telnetec.math.Vec;

import java.awt.Point;
import java.awt.event.MouseEvent;

import unnamed.Construction;
import unnamed.EditPort;
import unnamed.Mode;
import unnamed.Selection;
import unnamed.Selector;

public class DefineArea extends Mode {

	/**
	 * Prepared construction for the next defineArea call; it is replaced after each successful use
	 * so that later areas get their own instance.
	 */
	public Area area;

	public Class areaClass;

	public final void defineArea() {
		Selection sel = app.kernel.selectionModel.getSelection();
		// Needs exactly one circle or exactly one polygon; otherwise nothing is built and the view
		// only repaints.
		if (sel.circleCount != 1 && sel.polygonCount != 1) {
			app.views.repaint();
			return;
		}

		app.kernel.selectionModel.clearSelection();

		Definable center;

		// The circle test comes first, so a selection with one circle and one polygon gets a
		// circle center.
		if (sel.circleCount == 1)
			center = new Center();
		else
			center = new PolygonCenter();

		center.initFromSelection(sel);
		PGElement[] centers = center.createOutputs();
		center.compute();
		center.register();
		center.finishSetup();

		PGPoint centerPoint = (PGPoint) app.addElement(centers[0]);

		// The center only anchors the label, so it is shrunk and hidden; size is then read back
		// from the point that addElement returned.
		if (centers[0].getAppearance() != null) {
			centers[0].getAppearance().size = 0;
			centers[0].getAppearance().visible = false;
		}
		int size = centerPoint.getAppearance().size;

		PGElement[] areas = area.createOutputs();
		area.initFromSelection(sel);
		area.compute();
		area.register();
		area.finishSetup();

		PGElement a = app.addElement(areas[0]);

		// now create a label for this area
		Text text = new Text();
		text.setKernel(app.kernel);
		PGElement[] labels = text.createOutputs();
		text.setText("|@$" + ((PGElement) sel.firstElement()).name + "|= @#" + a.name);

		Point screen = new Point();
		port.toScreen(centerPoint.position, screen);
		// The label sits 3 pixels plus the point size right of and below the center's screen
		// position.
		centerPoint.placeLabel((PGText) labels[0], port, screen.x + 3 + size, screen.y + 3 + size,
				centerPoint.position);

		text.compute();
		app.addElement(labels[0]);

		try {
			// A new instance is needed because the current one is now registered in the
			// construction.
			area = (Area) areaClass.newInstance();
			area.geometry = app.document.geometry;
			area.setKernel(app.kernel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.actionDone();
		app.views.repaint();
	}

	public EditPort port;

	public Selector selector;

	public final void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
		this.port = port;
		selector.select(port, e.getX(), e.getY());
		// The selection must be confirmed before defineArea reads it from the selection model.
		selector.confirmSelection();
		defineArea();
	}

	public final void refreshGeometry(Cindy cindy) {
		super.refreshGeometry(cindy);
		if (area instanceof Construction) {
			area.geometry = cindy.document.geometry;
			area.setKernel(cindy.kernel);
		}
	}

	public final void setTargetClass(Class areaClass) {
		// Classes that are not Area subtypes are rejected before any instantiation.
		if (!Area.class.isAssignableFrom(areaClass))
			throw new ClassCastException(areaClass + " is not definable");
		try {
			area = (Area) areaClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.areaClass = areaClass;
		super.setTargetClass(areaClass);
	}

	public final void onDeselect() {
	}

	public final void enter() {
		super.enter();
		selector = app.selector;
		app.kernel.selectionModel.clearSelection();
		app.views.repaintAll();
	}
}
