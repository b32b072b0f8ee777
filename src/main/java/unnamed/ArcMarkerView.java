/*
 * Draws an angle outline icon in the outline colour beside an element's text row: two rays from a
 * centre point and two 50-degree arcs on either side of the rightward axis. The point is placed by
 * updateLayout after the base class has set labelX and rowY.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Graphics;

public class ArcMarkerView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        g.setColor(port.dotPalette.outline.base);
        g.drawLine(left + offsetX, top + offsetY, left + offsetX + 10, top + offsetY + 4);
        g.drawLine(left + offsetX, top + offsetY, left + offsetX + 10, top + offsetY - 4);
        g.drawArc(left + offsetX - 8, top + offsetY - 8, 16, 16, 0, 50);
        g.drawArc(left + offsetX - 8, top + offsetY - 8, 16, 16, 0, -50);
    }

    public final void updateLayout()
    {
        super.updateLayout();
        // The centre sits 5 left of labelX, half the ascent above the baseline.
        left = labelX - 5;
        top = rowY - ascent / 2;
    }

    public ArcMarkerView(PGElement element, Port port)
    {
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int left;
    public int top;
}
