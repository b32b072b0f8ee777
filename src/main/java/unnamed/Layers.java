package unnamed;

import java.awt.Color;

/** A palette: the colour table with a ColorScheme for each entry, and the view's own colours. */
public class Layers {
	public ColorSource[] colorTable;
	public ColorScheme[] schemes;
	public ColorScheme outline = new ColorScheme(Color.black, Color.white);
	public ColorScheme shadow = new ColorScheme(Color.white);
	public ColorScheme selection = new ColorScheme(new Color(255, 110, 0), Color.white);
	public ColorSource backgroundColor = new ColorSource(Color.white);
	public ColorSource foregroundColor = new ColorSource(Color.black);

	public Layers(Color[] colors) {
		colorTable = new ColorSource[colors.length];
		schemes = new ColorScheme[colors.length];
		for (int i = 0; i < colors.length; i++) {
			colorTable[i] = new ColorSource(colors[i]);
			schemes[i] = new ColorScheme(colors[i], Color.white);
		}
	}
}
