/*
 * Draws a filled dot icon beside an element's text row, with an outline from the outline scheme.
 * The fill uses the darker shades when isFree() is false and the lighter ones otherwise.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Color;
import java.awt.Graphics;

public class CircleElementView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        int i = element.appearance.shade;
        if(i == 0)
            i = 1;
        Color shades[] = port.dotPalette.schemes[element.appearance.colorIndex].lighterShades;
        if(!element.isFree())
            shades = port.dotPalette.schemes[element.appearance.colorIndex].darkerShades;
        g.setColor(shades[i]);
        g.fillOval(left + offsetX, top + offsetY, radius, radius);
        g.setColor(port.dotPalette.outline.lighterShades[i]);
        g.drawOval(left + offsetX, top + offsetY, radius, radius);
    }

    public final void updateLayout()
    {
        super.updateLayout();
        radius = element.appearance.size;
        // The radius is capped at 5 and then doubled into the diameter that draw passes to the
        // oval calls. Size 8 gives radius 5, left 5 and a 10-pixel dot centred on labelX, half the
        // ascent above the baseline.
        radius = radius <= 5 ? radius : 5;
        left = labelX - radius;
        top = (rowY - radius) - ascent / 2;
        radius *= 2;
    }

    public CircleElementView(PGElement element, Port port)
    {
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int radius;
    public int left;
    public int top;
}
