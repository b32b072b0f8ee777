/*
 * Draws a conic icon beside an element's text row. General conics get a 14 by 10 ellipse and the
 * three circle kinds a 12 by 12 circle, both centred on labelX half the ascent above the baseline.
 * Line sizes 2 and 3 are shown as a ring: an oval in the stroke colour whose inside is filled back
 * with the shadow colour.
 */
package unnamed;

import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;

import java.awt.Graphics;

public class ConicElementView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        int i = element.appearance.shade;
        if(i == 0)
            i = 1;
        g.setColor(port.strokePalette.schemes[element.appearance.colorIndex].lighterShades[i]);
        g.drawOval(left + offsetX, top + offsetY, width, height);
        int j = element.appearance.lineSize;
        // Line size 2 fills an oval one pixel larger on each side, then fills one a pixel smaller
        // with the shadow colour, leaving a ring about two pixels wide. Sizes other than 2 and 3
        // keep the single outline.
        if(j == 2)
        {
            g.drawOval((left - 1) + offsetX, (top - 1) + offsetY, width + 2, height + 2);
            g.fillOval((left - 1) + offsetX, (top - 1) + offsetY, width + 2, height + 2);
            g.setColor(port.strokePalette.shadow.base);
            g.drawOval((left + 1) + offsetX, (top + 1) + offsetY, width - 2, height - 2);
            g.fillOval((left + 1) + offsetX, (top + 1) + offsetY, width - 2, height - 2);
        }
        if(j == 3)
        {
            // Size 3 widens the same ring to two pixels on each side. For a 12 by 12 circle the
            // outer oval is 16 by 16 at left - 2 and the shadow oval 8 by 8 at left + 2.
            g.drawOval((left - 2) + offsetX, (top - 2) + offsetY, width + 4, height + 4);
            g.fillOval((left - 2) + offsetX, (top - 2) + offsetY, width + 4, height + 4);
            g.setColor(port.strokePalette.shadow.base);
            g.drawOval((left + 2) + offsetX, (top + 2) + offsetY, width - 4, height - 4);
            g.fillOval((left + 2) + offsetX, (top + 2) + offsetY, width - 4, height - 4);
        }
    }

    public final void updateLayout()
    {
        super.updateLayout();
        // The cast throws ClassCastException unless the element is a PGConic.
        PGConic pgconic = (PGConic)element;
        // Non-circular conics get an ellipse icon, circles a round one
        if(!pgconic.isCircle && !pgconic.isCircleByRadius && !pgconic.isCompassCircle)
        {
            left = labelX - 7;
            top = (rowY - ascent / 2) - 5;
            width = 14;
            height = 10;
        } else
        {
            left = labelX - 6;
            top = (rowY - ascent / 2) - 6;
            width = 12;
            height = 12;
        }
    }

    public ConicElementView(PGElement element, Port port)
    {
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int left;
    public int top;
    public int width;
    public int height;
}
