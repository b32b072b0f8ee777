/*
 * Container whose update goes straight to paint.
 */
package unnamed;

import java.awt.Container;
import java.awt.Graphics;

public class PaintingPanel extends Container {
	public final void update(Graphics g) {
		paint(g);
	}
}
