/*
 * Draws a ruler-like icon beside an element's text row in the outline colour: a 12-pixel
 * horizontal line with taller ticks at both ends and shorter ticks every 3 pixels between.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Graphics;

public class TickMarkView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        g.setColor(port.dotPalette.outline.base);
        g.drawLine(left + offsetX, top + offsetY, (left + offsetX) + 12, top + offsetY);
        g.drawLine(left + offsetX, (top + offsetY) - 2, left + offsetX, top + offsetY + 2);
        g.drawLine((left + offsetX) + 12, (top + offsetY) - 2, (left + offsetX) + 12, top + offsetY + 2);
        g.drawLine((left + offsetX) + 3, (top + offsetY) - 1, (left + offsetX) + 3, top + offsetY + 1);
        g.drawLine((left + offsetX) + 6, (top + offsetY) - 1, (left + offsetX) + 6, top + offsetY + 1);
        g.drawLine((left + offsetX) + 9, (top + offsetY) - 1, (left + offsetX) + 9, top + offsetY + 1);
    }

    public final void updateLayout()
    {
        super.updateLayout();
        // Starting 6 left of labelX centres the ruler on it, half the ascent above the baseline.
        left = labelX - 6;
        top = rowY - ascent / 2;
    }

    public TickMarkView(PGElement element, Port port)
    {
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int left;
    public int top;
}
