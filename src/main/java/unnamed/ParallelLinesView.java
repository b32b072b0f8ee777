/*
 * Draws a slanted line icon beside an element's text row in the element's stroke colour. Larger
 * line sizes are thickened by extra copies shifted one or two pixels to either side.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Graphics;

public class ParallelLinesView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        int i = element.appearance.shade;
        if(i == 0)
            i = 1;
        g.setColor(port.strokePalette.schemes[element.appearance.colorIndex].lighterShades[i]);
        g.drawLine(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY);
        int j = element.appearance.lineSize;
        if(j > 1)
        {
            // Line size 2 adds one copy nudged up-left and one nudged down-right; size 3 and above
            // also adds copies two pixels out.
            g.drawLine(x1 + offsetX, (y1 - 1) + offsetY, (x2 - 1) + offsetX, y2 + offsetY);
            g.drawLine((x1 + 1) + offsetX, y1 + offsetY, x2 + offsetX, (y2 + 1) + offsetY);
        }
        if(j > 2)
        {
            g.drawLine(x1 + offsetX, (y1 - 2) + offsetY, (x2 - 2) + offsetX, y2 + offsetY);
            g.drawLine((x1 + 2) + offsetX, y1 + offsetY, x2 + offsetX, (y2 + 2) + offsetY);
        }
    }

    public final void updateLayout()
    {
        super.updateLayout();
        // The line rises 12 pixels over 12 and is centred on labelX, half the ascent above the
        // baseline.
        x1 = labelX - 6;
        y1 = (rowY - ascent / 2) + 6;
        x2 = x1 + 12;
        y2 = y1 - 12;
    }

    public ParallelLinesView(PGElement element, Port port)
    {
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int x1;
    public int y1;
    public int x2;
    public int y2;
}
