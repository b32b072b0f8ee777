package unnamed;

import java.awt.Graphics;

/** Draws on top of a port's elements, such as a mode's preview. */
public interface Painter {
	void draw(Graphics g, EditPort port);

	void drawOverlay(Graphics g, EditPort port);
}
