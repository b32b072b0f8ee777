package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;

/** A field that shows a colour. */
public class ColorPreview extends Canvas {
	public final void setColor(Color c) {
		setBackground(c);
		repaint();
	}

	public final Dimension getPreferredSize() {
		return new Dimension(160, 40);
	}
}
