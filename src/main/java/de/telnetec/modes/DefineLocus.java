/*
 * Builds a locus from three picks, each made on a separate click: a free mover, the road it moves
 * along, and a tracer that depends on the mover. Each click runs applyLocus, which validates only
 * the first role still missing against what the selector hit, sets statusKey to the message shown
 * next, and beeps on rejection. Once all three roles are set, the same arguments drive three
 * constructions, a plain Locus plus conic and flat variants that share its data, and the results
 * of addElement decide which element is kept. The three construction objects are then replaced by
 * fresh ones bound to the current geometry and kernel.
 */
package de.telnetec.modes;

import de.telnetec.Cindy;
import de.telnetec.algorithms.FreePoint;
import de.telnetec.algorithms.Locus;
import de.telnetec.algorithms.LocusConic;
import de.telnetec.algorithms.LocusFlat;
import de.telnetec.algorithms.PointOnCircle;
import de.telnetec.algorithms.PointOnLine;
import de.telnetec.algorithms.Through;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import unnamed.BoundConstruction;
import unnamed.Construction;
import unnamed.EditPort;
import unnamed.FreeConstruction;
import unnamed.Localization;
import unnamed.Mode;
import unnamed.Selector;

public class DefineLocus extends Mode {
	public static Toolkit beeper = Toolkit.getDefaultToolkit();

	/**
	 * Plain locus; its data is computed first and then shared with the two variants.
	 */
	public Locus locus;

	public LocusConic conicLocus;

	public LocusFlat flatLocus;

	public final void init(Cindy cindy) {
	}

	/**
	 * One role is checked per click; a bound mover also fills the road during the same check.
	 */
	public final void applyLocus() {
		if (mover == null)
			validateMover();
		else if (road == null)
			validateRoad();
		else if (tracer == null)
			validateTracer();

		// Generation starts on the same click that fills the last role.
		if (mover != null && road != null && tracer != null) {

			app.views.repaintAll();

			// normal locus
			System.err.println("normaler Locus");
			locus.setArguments(new PGElement[] { mover, road, tracer });
			locus.createOutputs();
			locus.compute();
			locus.register();
			locus.finishSetup();
			// conic locus
			System.err.println("Conic Locus");
			((PGLocus) locus.outputs[0]).prepare();
			conicLocus.data = locus.data;
			conicLocus.setArguments(locus.getArguments());
			conicLocus.createOutputs();
			conicLocus.compute();
			conicLocus.register();
			conicLocus.finishSetup();
			// flat locus
			System.err.println("Flat Locus");
			flatLocus.data = locus.data;
			flatLocus.setArguments(locus.getArguments());
			flatLocus.createOutputs();
			flatLocus.compute();
			flatLocus.register();
			flatLocus.finishSetup();

			// now we have 3 templates of the locus.

			PGElement flatE = flatLocus.outputs[0];
			PGElement conicE = conicLocus.outputs[0];
			PGElement locusE = locus.outputs[0];

			((PGLocus) locusE).tracesLine = locus.tracer instanceof PGLine;

			flatE.appearance= app.defaults.createAppearance();
			conicE.appearance =app.defaults.createAppearance();

			// when the plain locus comes back unchanged, try the flat and the conic variant
			PGElement added = app.addElement(locusE);
			// If adding the flat variant also returns the plain element, the flat one replaces it;
			// otherwise the flat one is dropped and the conic variant gets the same test. When the
			// first add returns another element, that element is kept and marked.
			if (added == locusE) {
				if (app.addElement(flatE) == locusE) {
					app.removeElement(locusE);
					added = app.addElement(flatE);
					flatE.appearance=app.defaults.createAppearance();
				} else {
					app.removeElement(flatE);
					if (app.addElement(conicE) == locusE) {
						app.removeElement(locusE);
						added = app.addElement(conicE);
						conicE.appearance= app.defaults.createAppearance();
					} else {
						app.removeElement(conicE);
					}
				}
			}

			// mark the new element
			added.setMarked(true);
			mover.setMarked(false);
			road.setMarked(false);
			tracer.setMarked(false);

			mover = null;
			road = null;
			tracer = null;

			// Fresh objects are needed because the used ones are now registered in the
			// construction.
			locus = new Locus();
			conicLocus = new LocusConic();
			flatLocus = new LocusFlat();

			locus.geometry  = app.document.geometry;
			locus.setKernel(app.kernel);

			conicLocus.geometry = app.document.geometry;
			conicLocus.setKernel(app.kernel);

			flatLocus.geometry = app.document.geometry;
			flatLocus.setKernel(app.kernel);
			super.actionDone();
			app.views.repaintAll();

		} else
			app.views.repaintAll();

		// The key is appended to the mode key to select the message; for example, after a road is
		// accepted it is "_SelectTracer".
		app.setStatus(Localization.get(getModeKey()
				+ statusKey));
	}

	private void validateTracer() {
		// a point on which the locus traces must
		// depend on the mover,
		// no dependencies wrt the road
		// no point-line incidences
		if (selector.points.contains(mover) || selector.lines.contains(mover)) {

			mover.setMarked(false);
			road.setMarked(false);
			mover = null;
			road = null;

			statusKey = "_SelectNewMover";
			return;
		}

		// Hitting the road drops it; a bound mover implied that road, so the mover is dropped as
		// well.
		if (selector.points.contains(road) || selector.lines.contains(road)
				|| selector.conics.contains(road)) {
			road.setMarked(false);
			road = null;

			statusKey = "_SelectNewRoad";

			if (mover.construction instanceof BoundConstruction) {
				mover.setMarked(false);
				mover = null;

				statusKey = "_SelectNewMover";
			}
			return;
		}

		// correct points
		for (int i = 0; i < selector.points.size(); i++) {
			PGElement pe = (PGElement) selector.points.elementAt(i);
			if (moverDependents.contains(pe.construction)) {
				if (!setTracer(pe))
					return;
			}
		}
		// correct lines
		for (int i = 0; i < selector.lines.size(); i++) {
			PGElement pe = (PGElement) selector.lines.elementAt(i);
			if (moverDependents.contains(pe.construction)) {
				if (!setTracer(pe))
					return;
			}
		}

		// Points were hit but none depends on the mover; a click on empty space leaves the status
		// unchanged.
		if (tracer == null && selector.points.size() != 0) {
			statusKey = "_TracerNotDependentOnMover";
			beeper.beep();
			return;
		}

		if (tracer != null) {
			if (isTracerOnLine()) {
				statusKey = "_HasPointOnLine";
				beeper.beep();
				tracer = null;
				return;
			}
			statusKey = "_GeneratingLocus";
			tracer.setMarked(true);
		}
	}

	/**
	 * Rejects a tracer that depends on some point-on-line construction driven by the mover other
	 * than the mover's own construction; app.kernel.dependents maps a construction to a Vector of
	 * its dependents.
	 */
	private boolean isTracerOnLine() {
		for (int i = 0; i < moverDependents.size(); i++) {
			Construction c = (Construction) moverDependents.elementAt(i);
			if (c != mover.construction && c instanceof PointOnLine) {
				if (((Vector) app.kernel.dependents.get(c)).contains(tracer.construction))
						return true;
			}
		}
		return false;
	}

	private void validateRoad() {
		// no dependent mover-points
		// no dependent mover-lines
		// if mover=free-point, only roads, incident to mover
		// handled
		if (selector.points.contains(mover) || selector.lines.contains(mover)) {


			mover.setMarked(false);
			statusKey = "_SelectNewMover";

			mover = null;
			return;
		}

		// the road must be incident to the mover
		// else it's an invalid road.
		if (mover instanceof PGPoint) {
			for (int i = 0; i < selector.lines.size(); i++) {
				PGElement pe = (PGElement) selector.lines.elementAt(i);
				if (mover.incidences.contains(pe)) {
					if (!setRoad(pe))
						return;
				}
			}
			for (int i = 0; i < selector.conics.size(); i++) {
				PGElement pe = (PGElement) selector.conics.elementAt(i);

				if (mover.incidences.contains(pe))
					if (!setRoad(pe))
						return;
			}
		}

		if (road == null && (selector.lines.size() != 0
				|| selector.conics.size() != 0)) {
			statusKey = "_RoadNotIncidentToMover";
			beeper.beep();
			return;
		}

		// Circles are the only conics accepted as roads.
		if (road instanceof PGConic) {
			if (!((PGConic) road).isCircle) {
				road = null;
				beeper.beep();
				statusKey = "_ConicsNotSupported";

				return;
			}
		}

		if (road != null) {
			statusKey = "_SelectTracer";
			road.setMarked(true);
		}

	}

	private void validateMover() {
		// "_Startup" remains only when nothing was hit, so an empty click is silent while any
		// rejected hit beeps.
		statusKey = "_Startup";

		// correct points
		for (int i = 0; i < selector.points.size(); i++) {
			PGElement pe = (PGElement) selector.points.elementAt(i);
			if (pe.construction instanceof FreeConstruction) {
				if (!setMover(pe))
					return;
			}
			statusKey = "_PointNotFree";
		}
		// correct lines
		for (int i = 0; i < selector.lines.size(); i++) {
			PGElement pe = (PGElement) selector.lines.elementAt(i);
			if (pe.construction instanceof FreeConstruction) {
				if (!setMover(pe))
					return;
			}
			statusKey = "_LineNotFree";
		}

		if (mover != null) {
			// Constructions that depend on the mover; the tracer checks use them.
			moverDependents = (Vector) app.kernel.dependents
					.get(mover.construction);
			mover.setMarked(true);

			// avoid step 3 if straight-line, conic or
			// point is uniquely defined

			if (mover.construction instanceof PointOnLine) {
				road = mover.construction.getArguments()[0];
				road.setMarked(true);
				statusKey = "_RoadLineUniquelyDeterminedSelectTracer";
			} else if (mover.construction instanceof PointOnCircle) {
				road = mover.construction.getArguments()[0];
				road.setMarked(true);
				statusKey = "_RoadCircleUniquelyDeterminedSelectTracer";
			} else if (mover.construction instanceof Through) {
				road = mover.construction.getArguments()[0];
				road.setMarked(true);
				statusKey = "_RoadPointUniquelyDeterminedSelectTracer";
			} else if (mover.construction instanceof FreePoint) {
				// A free point needs at least one incident line or conic to move along.
				if (mover.incidences.size() == 0) {
					statusKey = "_PointHasNoRoad";
					beeper.beep();
					mover.setMarked(false);
					mover = null;
					moverDependents = null;
					return;
				}
				statusKey = "_SelectRoadCL";
			} else
				statusKey = "_SelectRoad";

		} else {
			if (!statusKey.equals("_Startup")) {
				beeper.beep();
			}
		}
	}

	public PGElement mover;
	public PGElement road;
	public PGElement tracer;
	public String statusKey = "";
	public Vector moverDependents;

	/**
	 * setTracer, setRoad and setMover share one rule: a second candidate in the same click clears
	 * the role and returns false, so the caller stops scanning.
	 */
	private boolean setTracer(PGElement pe) {
		if (tracer == null)
			tracer = pe;
		else {
			tracer = null;
			statusKey = "_TracerMustBeUnique";
			beeper.beep();
			return false;
		}
		return true;
	}

	private boolean setRoad(PGElement pe) {
		if (road == null)
			road = pe;
		else {
			road = null;
			statusKey = "_RoadMustBeUnique";
			beeper.beep();
			return false;
		}
		return true;
	}

	private boolean setMover(PGElement pe) {
		if (mover == null)
			mover = pe;
		else {
			mover = null;
			statusKey = "_MoverMustBeUnique";
			beeper.beep();
			return false;
		}
		return true;
	}

	public transient Selector selector;

	public final void mouseDragged(MouseEvent e, Vec pos, EditPort port,
			Cindy cindy) {
	}

	public final void handleClick(MouseEvent e, Vec pos, EditPort port, Cindy cindy) {
		selector.select(port, e.getX(), e.getY());
		applyLocus();
	}

	/**
	 * Rebinds all three prepared constructions to the refreshed geometry and kernel.
	 */
	public final void refreshGeometry(Cindy cindy) {
		super.refreshGeometry(cindy);
		app.views.invalidate();
		locus.geometry = app.document.geometry;
		locus.setKernel(cindy.kernel);

		conicLocus.geometry = app.document.geometry;
		conicLocus.setKernel(cindy.kernel);

		flatLocus.geometry = app.document.geometry;
		flatLocus.setKernel(cindy.kernel);
	}

	public DefineLocus() {
		// The new constructions are unbound; refreshGeometry binds them to a geometry and kernel,
		// and so does the reset after a finished locus.
		locus = new Locus();
		conicLocus = new LocusConic();
		flatLocus = new LocusFlat();
	}

	public final void onDeselect() {
	}

	public final void enter() {
		super.enter();
		app.kernel.selectionModel.clearSelection();
		// Clearing the roles makes the next click start again at the mover step.
		mover = null;
		road = null;
		tracer = null;
		selector = app.selector;
		app.views.repaintAll();

		app.setStatus(Localization.get(getModeKey()
				+ "_Startup"));
	}
}
