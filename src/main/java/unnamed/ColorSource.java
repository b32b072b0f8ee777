package unnamed;

import java.awt.Color;

/** A colour that can be read and changed: an entry of a colour table. */
public class ColorSource {
	public Color color;

	public ColorSource(Color color) {
		this.color = color;
	}

	public final Color getColor() {
		return color;
	}

	public final void setColor(Color c) {
		color = c;
	}
}
