package unnamed;

/** A construction whose output can be moved freely: compute keeps the coordinates it is given. */
public abstract class FreeConstruction extends Construction {
	public void compute() {
	}
}
