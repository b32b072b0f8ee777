/*
 * Lays out and paints one row of the text view for a construction element: a name, an algorithm
 * string and a coordinate string, each in its own TextPort column. updateLayout places the row
 * from the element's index in the construction and refreshes the texts when the row lies within
 * the scrolled view. draw repaints the row on screen, and drawLabels writes the same row through a
 * PostScript writer. Subclasses call the base updateLayout and draw first, then place and paint an
 * icon from labelX, rowY and the scroll offsets these set. Shared font metrics are computed once
 * in the static block.
 */
package unnamed;

import de.telnetec.geometry.PGElement;
import de.telnetec.ports.TextPort;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

public class ElementLabelView extends Vertex
{

    public ElementLabelView(PGElement element, Port port, int index, int parallel)
    {
        // Each constructor runs the no-argument one for the default texts before updateLayout, so
        // a row without a construction still shows them.
        this();
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public ElementLabelView(PGElement element, Port port, int index)
    {
        this();
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public ElementLabelView(PGElement element, Port port)
    {
        this();
        this.element = element;
        this.port = port;
        updateLayout();
    }

    public ElementLabelView()
    {
        nameText = "Label";
        coordText = "Coord";
        algorithmText = "Algorithm";
    }

    public final boolean hitTest(int i, int j)
    {
        // Only the vertical position counts. After the scroll offset is removed, j hits when it
        // lies strictly between rowY - ascent and rowY + descent. With rowY 30, ascent 12, descent
        // 3 and offsetY -10, j from 9 to 22 hits.
        if((j - offsetY) - rowY < descent && (rowY - j) + offsetY < ascent)
            return true;
        return false;
    }

    // Writes this row as PostScript; a page ends after every columnsPerPage rows
    public final void drawLabels()
    {
        TextPort textport = (TextPort)port;
        int index = port.cindy.construction.elements.indexOf(element);
        // Rows restart at the top of each page. With 49 rows per page, index 0 and index 49 both
        // get y 30, and index 48 gets y 750, after which showpage ends the page.
        int y = (1 + index % columnsPerPage) * cellSize + cellSize;
        // Texts are refreshed only when the element has a construction; otherwise the previous
        // texts, at first the defaults, are printed.
        if(element.construction != null)
        {
            nameText = element.name != null ? element.name : "_";
            algorithmText = element.construction.getName() + "(" + element.construction.getArgumentString() + ")";
            coordText = element.coordinateString();
            element.construction.update();
        }
        offsetX = textport.scrollX;
        offsetY = textport.scrollY;
        writer.setColor("background");
        // Each cell is first cleared with a background rectangle one unit narrower than the
        // column, reaching labelInset above the baseline and padding below it. The text is then
        // shown in black, labelX into the column.
        writer.fillRectangle((1 + textport.nameColumnX) + offsetX, (y + offsetY) - labelInset, textport.nameColumnWidth - 1, labelInset + padding);
        writer.setColor("black");
        writer.showText(labelX + textport.nameColumnX + offsetX, y + offsetY, nameText, 0, 0);
        writer.setColor("background");
        writer.fillRectangle((1 + textport.algorithmColumnX) + offsetX, (y + offsetY) - labelInset, textport.algorithmColumnWidth - 1, labelInset + padding);
        writer.setColor("black");
        writer.showText(labelX + textport.algorithmColumnX + offsetX, y + offsetY, algorithmText, 0, 0);
        writer.setColor("background");
        writer.fillRectangle((1 + textport.coordColumnX) + offsetX, (y + offsetY) - labelInset, textport.coordColumnWidth - 1, labelInset + padding);
        writer.setColor("black");
        writer.showText(labelX + textport.coordColumnX + offsetX, y + offsetY, coordText, 0, 0);
        if(1 + index % columnsPerPage == columnsPerPage)
            writer.writeRaw("showpage flush");
    }

    public final int getRowCount()
    {
        return 1;
    }

    public void draw(Graphics g)
    {
        TextPort textport = (TextPort)port;
        offsetX = textport.scrollX;
        offsetY = textport.scrollY;
        // Uses the same on-screen test as updateLayout. A row scrolled into view since its last
        // layout gets its texts and visible flag refreshed before painting.
        boolean onScreen = rowY + textport.scrollY > 0 && rowY + textport.scrollY < textport.viewHeight + rowHeight;
        if(!visible && onScreen)
            updateLayout();
        if(visible && onScreen)
        {
            Color textColor = port.dotPalette.outline.base;
            Color backColor = port.dotPalette.shadow.base;
            // A selected element switches to the selection text colour on a light outline
            // background.
            if(element.selected)
            {
                textColor = port.dotPalette.selection.base;
                backColor = port.dotPalette.outline.lighterShades[1];
            }
            g.setColor(backColor);
            // Each cell background spans from ascent above to descent below the baseline and
            // starts one pixel inside the column border.
            g.fillRect((1 + textport.nameColumnX) + offsetX, rowY + offsetY - ascent, textport.nameColumnWidth - 1, descent + ascent);
            g.setColor(textColor);
            g.drawString(nameText, labelX + textport.nameColumnX + offsetX, rowY + offsetY);
            g.setColor(backColor);
            g.fillRect((1 + textport.algorithmColumnX) + offsetX, rowY + offsetY - ascent, textport.algorithmColumnWidth - 1, descent + ascent);
            g.setColor(textColor);
            g.drawString(algorithmText, labelX + textport.algorithmColumnX + offsetX, rowY + offsetY);
            g.setColor(backColor);
            g.fillRect((1 + textport.coordColumnX) + offsetX, rowY + offsetY - ascent, textport.coordColumnWidth - 1, descent + ascent);
            g.setColor(textColor);
            g.drawString(coordText, labelX + textport.coordColumnX + offsetX, rowY + offsetY);
        }
    }

    public final void onHide()
    {
    }

    public void updateLayout()
    {
        TextPort textport = (TextPort)port;
        labelX = 10;
        // indexOf returns -1 for an element not in the construction, which gives rowY 0 and leaves
        // the row invisible.
        int index = port.cindy.construction.elements.indexOf(element);
        visible = false;
        // Rows are rowHeight apart, with the first baseline one rowHeight down. A row counts as
        // visible while its scrolled baseline is above 0 and below viewHeight + rowHeight, one row
        // of slack at the bottom.
        rowY = index * rowHeight + rowHeight;
        if(index > -1 && rowY + textport.scrollY > 0 && rowY + textport.scrollY < textport.viewHeight + rowHeight)
        {
            visible = true;
            if(element.construction != null)
            {
                nameText = element.name != null ? element.name : "_";
                algorithmText = element.construction.getName() + "(" + element.construction.getArgumentString() + ")";
                coordText = element.coordinateString();
                element.construction.update();
            }
        }
    }

    /**
     * labelX is the text inset inside each column and the icon centre used by subclasses, and rowY
     * is the row's baseline before scrolling.
     */
    public int labelX;
    public int rowY;
    /**
     * These copy the TextPort scroll position, taken in draw and drawLabels, and are added to
     * every painted coordinate.
     */
    public int offsetX;
    public int offsetY;
    public String nameText;
    public String coordText;
    public String algorithmText;
    public static Font labelFont = Settings.getFont("cinderella.textview.font");
    public static FontMetrics fontMetrics;
    public static int ascent;
    public static int descent;
    public static int rowHeight;
    public static int cellSize;
    public static int labelInset;
    public static int padding;
    public static int columnsPerPage;
    /**
     * Set by updateLayout; draw paints the texts only when this is true and the row is on screen.
     */
    public boolean visible;

    static 
    {
        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(labelFont);
        ascent = fontMetrics.getAscent();
        descent = fontMetrics.getDescent();
        // Rows are separated by three pixels of spacing, and 741 / 15 truncates to 49 rows per
        // printed page.
        rowHeight = ascent + descent + 3;
        cellSize = 15;
        labelInset = 10;
        padding = 4;
        columnsPerPage = 741 / cellSize;
    }
}
