package unnamed;

/** A free construction bound to a road, its first argument: compute keeps the output on it. */
public abstract class BoundConstruction extends FreeConstruction {
	public final void finishSetup() {
		setIncident(arguments[0]);
	}
}
