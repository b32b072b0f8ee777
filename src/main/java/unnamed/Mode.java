package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.PGElement;
import de.telnetec.math.Vec;

import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A tool of the tool bar. Made from a spec "mode class(target class)" by PostScriptWriter.loadPlugins,
 * attached to the Cindy, refreshed, then entered; the current mode gets the views' mouse events.
 */
public class Mode implements Element {
	public Cindy app;
	/** Whether a click on a row of the text view reaches this mode. */
	public boolean allowsEdit = true;
	/** The algorithm the mode makes, or null. */
	public Class targetClass;

	/** The spec this mode was made from, e.g. "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Join)". */
	public final String getLabel() {
		return getClass().getName() + "(" + (targetClass == null ? "" : targetClass.getName()) + ")";
	}

	/** The key of the mode's texts, e.g. "MultiAdd.Join"; status keys append to it. */
	public final String getModeKey() {
		String n = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
		return targetClass == null ? n : n + "." + targetClass.getName().substring(targetClass.getName().lastIndexOf('.') + 1);
	}

	public final String getName() {
		return getModeKey();
	}

	public final void attach(Cindy cindy) {
		app = cindy;
		init(cindy);
	}

	public void init(Cindy cindy) {
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	/** Takes up the document's geometry and kernel; runs before the mode's first click. */
	public void refreshGeometry(Cindy cindy) {
	}

	public void enter() {
		reset();
		app.setStatus(Localization.getHelp(getModeKey()));
	}

	/** Drops the marks of an unfinished action. */
	public void reset() {
		Vector v = app.construction.elements;
		for (int i = 0; i < v.size(); i++)
			((PGElement) v.elementAt(i)).setMarked(false);
		app.views.repaint();
	}

	/** The construction has changed: the views take it up. */
	public void actionDone() {
		app.views.repaintAll();
	}

	public void onDeselect() {
	}

	public void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
	}

	public void mouseMoved(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
	}

	public void mouseDragged(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
	}
}
