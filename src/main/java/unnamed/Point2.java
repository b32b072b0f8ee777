package unnamed;

/** A point of a view, in double precision. */
public class Point2 {
	public double x;
	public double y;

	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
