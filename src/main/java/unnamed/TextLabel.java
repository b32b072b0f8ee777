/*
 * Lightweight component that draws one line of text in its own font. setText and setFont recompute
 * the preferred size and the baseline from the font metrics. The size they produce fits the text
 * plus padding on each side.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;

public class TextLabel extends Component {
	public Dimension preferredSize = new Dimension();

	public Point textOrigin = new Point();

	public String text;

	public Font font = Settings.getFont("cinderella.dialog.font");

	public int padding = 2;

	public final void paint(Graphics g) {
		g.setFont(font);
		g.drawString(text, textOrigin.x, textOrigin.y);
	}

	public final Dimension getPreferredSize() {
		return preferredSize;
	}

	private final void updateMetrics() {
		if (text == null || font == null)
			return;
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
		// Width is the text width plus padding on both sides; height covers the maximum ascent and
		// descent plus padding. For example, text 50 wide with ascent 12 and descent 3 gives
		// 54×19.
		preferredSize.width = (fm.stringWidth(text) + (2 * padding));
		preferredSize.height = (fm.getMaxAscent() + fm.getMaxDescent() + (2 * padding));
		this.textOrigin.x = padding;
		// The baseline sits the maximum ascent plus one padding below the top.
		this.textOrigin.y = fm.getMaxAscent() + padding;
	}

	public final void setText(String newText) {
		text = newText;
		updateMetrics();
	}

	public final void setFont(Font newFont) {
		font = newFont;
		updateMetrics();
	}

	public final Font getFont() {
		return font;
	}

	public TextLabel(String s) {
		setText(s);
	}

	public final void update(Graphics g) {
		paint(g);
	}
}
