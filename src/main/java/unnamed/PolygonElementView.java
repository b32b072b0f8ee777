/*
 * Draws a polygon icon beside an element's text row, with the shape chosen from the vertex count
 * of the PolygonElement. updateLayout stores unscrolled corner points in relXs and relYs, closed
 * by repeating the first point. draw copies them into xPoints and yPoints with the scroll offsets
 * added, then fills and outlines them from the fill palette.
 */
package unnamed;

import de.telnetec.geometry.PGElement;

import java.awt.Graphics;

public class PolygonElementView extends ElementLabelView
{

    public final void draw(Graphics g)
    {
        super.draw(g);
        for(int i = 0; i < pointCount; i++)
        {
            xPoints[i] = relXs[i] + offsetX;
            yPoints[i] = relYs[i] + offsetY;
        }

        int j = element.appearance.shade;
        if(j == 0)
            j = 1;
        g.setColor(port.fillPalette.schemes[element.appearance.colorIndex].lighterShades[j]);
        // pointCount - 1 leaves out the repeated closing point, because fillPolygon and
        // drawPolygon close the shape themselves; a triangle passes 3 points.
        g.fillPolygon(xPoints, yPoints, pointCount - 1);
        g.setColor(port.fillPalette.outline.lighterShades[j]);
        g.drawPolygon(xPoints, yPoints, pointCount - 1);
    }

    public final void updateLayout()
    {
        super.updateLayout();
        // Icon shape follows the vertex count: segment, triangle, square, pentagon
        pointCount = ((PolygonElement)element).vertices.size() + 1;
        if(pointCount == 3)
        {
            relXs[0] = labelX;
            relYs[0] = (rowY + 6) - ascent / 2;
            relXs[1] = labelX;
            relYs[1] = (rowY - 6) - ascent / 2;
            relXs[2] = labelX;
            relYs[2] = (rowY + 6) - ascent / 2;
        }
        if(pointCount == 4)
        {
            relXs[0] = labelX - 6;
            relYs[0] = (rowY + 6) - ascent / 2;
            relXs[1] = labelX;
            relYs[1] = (rowY - 6) - ascent / 2;
            relXs[2] = labelX + 6;
            relYs[2] = (rowY + 6) - ascent / 2;
            relXs[3] = labelX - 6;
            relYs[3] = (rowY + 6) - ascent / 2;
        }
        if(pointCount == 5)
        {
            relXs[0] = labelX - 6;
            relYs[0] = (rowY + 6) - ascent / 2;
            relXs[1] = relXs[0] + 12;
            relYs[1] = relYs[0];
            relXs[2] = relXs[0] + 12;
            relYs[2] = relYs[0] - 12;
            relXs[3] = relXs[0];
            relYs[3] = relYs[0] - 12;
            relXs[4] = relXs[0];
            relYs[4] = relYs[0];
        }
        if(pointCount > 5)
        {
            // Five or more vertices all get the same pentagon, and pointCount is cut to 6, which
            // keeps every write inside the seven-element arrays.
            relXs[0] = labelX - 4;
            relYs[0] = (rowY + 6) - ascent / 2;
            relXs[1] = relXs[0] - 2;
            relYs[1] = relYs[0] - 7;
            relXs[2] = relXs[0] + 4;
            relYs[2] = relYs[0] - 12;
            relXs[3] = relXs[0] + 10;
            relYs[3] = relYs[0] - 7;
            relXs[4] = relXs[0] + 8;
            relYs[4] = relYs[0];
            relXs[5] = relXs[0];
            relYs[5] = relYs[0];
            pointCount = 6;
        }
    }

    public PolygonElementView(PGElement element, Port port)
    {
        // The arrays must exist before updateLayout runs, because it writes corner points into
        // relXs and relYs.
        relXs = new int[7];
        relYs = new int[7];
        xPoints = new int[7];
        yPoints = new int[7];
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public int relXs[];
    public int relYs[];
    public int xPoints[];
    public int yPoints[];
    public int pointCount;
}
