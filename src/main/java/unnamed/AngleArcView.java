/*
 * Draws an angle-style icon beside an element's text row. After the base class paints the row, it
 * adds two filled 30-degree wedges, two short rays from the icon centre and two 50-degree arcs
 * around a point set by updateLayout. The constructor sets element and port before calling
 * updateLayout, which needs both.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Graphics;

public class AngleArcView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        // A shade of 0 is drawn with index 1, while the wedges always use lighterShades[2].
        int i = element.appearance.shade;
        if(i == 0)
            i = 1;
        ColorScheme colorscheme = port.strokePalette.schemes[element.appearance.colorIndex];
        g.setColor(colorscheme.lighterShades[2]);
        // Every arc starts at 0 degrees, so a positive and a negative sweep give a symmetric shape
        // opening to the right of the centre.
        g.fillArc(left + offsetX - 8, top + offsetY - 8, 16, 16, 0, 30);
        g.fillArc(left + offsetX - 8, top + offsetY - 8, 16, 16, 0, -30);
        g.setColor(port.dotPalette.outline.base);
        g.drawLine(left + offsetX, top + offsetY, left + offsetX + 10, top + offsetY + 4);
        g.drawLine(left + offsetX, top + offsetY, left + offsetX + 10, top + offsetY - 4);
        g.setColor(colorscheme.lighterShades[i]);
        g.drawArc(left + offsetX - 8, top + offsetY - 8, 16, 16, 0, 50);
        g.drawArc(left + offsetX - 8, top + offsetY - 8, 16, 16, 0, -50);
    }

    public final void updateLayout()
    {
        super.updateLayout();
        // With labelX at 10 from the base layout, left is 5, and top lies half the ascent above
        // the baseline rowY.
        left = labelX - 5;
        top = rowY - ascent / 2;
    }

    public AngleArcView(PGElement element, Port port)
    {
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int left;
    public int top;
}
