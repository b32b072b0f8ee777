package unnamed;

import de.telnetec.Cindy;
import de.telnetec.geometry.Geometry;
import de.telnetec.geometry.PGElement;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An algorithm that computes its outputs from its arguments. Its life: setKernel, setArguments,
 * createOutputs, compute, register, finishSetup; afterwards update recomputes it and its dependents.
 */
public abstract class Construction {
	public Geometry geometry;
	public Cindy kernel;
	public PGElement[] arguments = new PGElement[0];
	public PGElement[] outputs;

	public final void setKernel(Cindy kernel) {
		this.kernel = kernel;
	}

	public final void setArguments(PGElement[] arguments) {
		this.arguments = arguments;
	}

	public final PGElement[] getArguments() {
		return arguments;
	}

	/** Makes the output elements, which need not have arguments yet. */
	public abstract PGElement[] createOutputs();

	/** Computes the outputs' coordinates from the arguments. */
	public abstract void compute();

	/** Makes e the only output of this construction. */
	public final PGElement[] output(PGElement e) {
		e.construction = this;
		return outputs = new PGElement[] { e };
	}

	/**
	 * Enters this construction in kernel.dependents: it maps to a Vector of itself, and it is appended
	 * to the Vector of every construction that one of its arguments depends on.
	 */
	public final void register() {
		Vector own = new Vector();
		own.addElement(this);
		for (Enumeration e = kernel.dependents.elements(); e.hasMoreElements();) {
			Vector v = (Vector) e.nextElement();
			for (int i = 0; i < arguments.length; i++)
				if (v.contains(arguments[i].construction)) {
					v.addElement(this);
					break;
				}
		}
		kernel.dependents.put(this, own);
	}

	/** Records the incidences of the outputs with the arguments; most constructions have none. */
	public void finishSetup() {
	}

	/** The output and e are incident with each other. */
	public final void setIncident(PGElement e) {
		e.incidences.addElement(outputs[0]);
		outputs[0].incidences.addElement(e);
	}

	public final String getName() {
		String n = getClass().getName();
		return n.substring(n.lastIndexOf('.') + 1);
	}

	public final String getArgumentString() {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < arguments.length; i++)
			b.append(i > 0 ? ", " : "").append(arguments[i].name);
		return b.toString();
	}

	/** Recomputes this construction and all that depend on it, in order. */
	public final void update() {
		Vector v = (Vector) kernel.dependents.get(this);
		for (int i = 0; v != null && i < v.size(); i++)
			((Construction) v.elementAt(i)).compute();
	}
}
