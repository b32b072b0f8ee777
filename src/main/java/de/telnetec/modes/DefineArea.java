package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.algorithms.Area;
import de.telnetec.algorithms.Center;
import de.telnetec.algorithms.Definable;
import de.telnetec.algorithms.PolygonCenter;
import de.telnetec.algorithms.Text;
import de.telnetec.geometry.Geometry;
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

	public Area area;

	public static Class areaClassCache;

	public Class areaClass;

	public static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public final void defineArea() {
		Selection sel = app.kernel.selectionModel.getSelection();
		if (sel.circleCount != 1 && sel.polygonCount != 1) {
			app.views.repaint();
			return;
		}

		app.kernel.selectionModel.clearSelection();

		Definable center;

		if (sel.circleCount == 1)
			center = new Center();
		else
			center = new PolygonCenter();

		center.initFromSelection(sel);
		PGElement[] conses = center.createOutputs();
		center.compute();
		center.register();
		center.finishSetup();

		PGPoint pgcenter = (PGPoint) app.addElement(conses[0]);

		if (conses[0].getAppearance() != null) {
			conses[0].getAppearance().size = 0;
			conses[0].getAppearance().visible = false;
		}
		int h = pgcenter.getAppearance().size;

		PGElement[] areas = area.createOutputs();
		area.initFromSelection(sel);
		area.compute();
		area.register();
		area.finishSetup();

		PGElement a = app.addElement(areas[0]);

		// now create a label for this area
		de.telnetec.algorithms.Text tc = new Text();
		tc.setKernel(app.kernel);
		PGElement[] labels = tc.createOutputs();
		tc.setText("|@$" + ((PGElement) sel.firstElement()).name + "|= @#" + a.name);

		Point sp = new Point();
		port.toScreen(pgcenter.position, sp);
		pgcenter.placeLabel((PGText) labels[0], port, sp.x + 3 + h, sp.y + 3 + h,
				pgcenter.position);

		tc.compute();
		app.addElement(labels[0]);

		try {
			area = (Area) areaClass.newInstance();
			area.geometry = (Geometry) app.document.geometry;
			area.setKernel(app.kernel);
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		super.actionDone();
		app.views.repaint();
	}

	public EditPort port;

	public Selector selector;

	public final void handleClick(MouseEvent arg, Vec pos, EditPort port, Cindy cindy) {
		this.port = port;
		selector.select(port, arg.getX(), arg.getY());
		selector.confirmSelection();
		defineArea();
	}

	public final void refreshGeometry(Cindy cindy) {
		super.refreshGeometry(cindy);
		if (area instanceof Construction) {
			area.geometry = (Geometry) cindy.document.geometry;
			area.setKernel(cindy.kernel);
		}
	}

	public final void setTargetClass(Class areaClass) {
		if (!(areaClassCache != null ? areaClassCache : (areaClassCache = loadClass("de.telnetec.algorithms.Area")))
				.isAssignableFrom(areaClass))
			throw new ClassCastException(areaClass + " is not definable");
		try {
			area = (Area) areaClass.newInstance();
		} catch (Exception ee) {
			ee.printStackTrace();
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
