/*
 * Handles mouse input on the text view. A press records the pointer position and scroll offset and
 * classifies the press in dragMode as a scrollbar or column-border action. Drags then resize a
 * column or scroll the view relative to the recorded values. A click outside the scrollbar is
 * mapped by the port into vec and handed to the current mode. mousePressed must run before
 * mouseDragged and mouseClicked, which read the state it sets.
 */
package unnamed;

import de.telnetec.Cindy;
import de.telnetec.math.Vec;
import de.telnetec.ports.TextPort;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class TextPortMouseHandler extends HandlerBase
    implements MouseListener, MouseMotionListener
{

    public TextPortMouseHandler(Cindy cindy)
    {
        vec = new Vec();
        this.cindy = cindy;
    }

    public final void mouseMoved(MouseEvent mouseevent)
    {
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
    }

    public final void mouseDragged(MouseEvent mouseevent)
    {
        TextPort textport = (TextPort)mouseevent.getSource();
        int width, scroll;
        switch(dragMode)
        {
        case 4:
            // The width is the width at press time plus the horizontal pointer movement, never
            // below 5. Starting from 80 with the press at 200, the pointer at 150 gives 30 and the
            // pointer at 120 gives 5.
            width = startColumnX + (mouseevent.getX() - pressX);
            textport.algorithmColumnWidth = width >= 5 ? width : 5;
            break;

        case 5:
            // Dragging the knob down by dy lowers scrollY by dy / scrollScale, measured from the
            // scroll at press time.
            scroll = startScrollY - (int)((mouseevent.getY() - pressY) / textport.scrollScale);
            // The lower limit keeps the content's bottom at or below viewHeight - 4. The
            // maxScrollY limit is applied last and wins if both are exceeded.
            if(scroll + textport.contentHeight < textport.viewHeight - 4)
                scroll = (textport.viewHeight - 4) - textport.contentHeight;
            textport.scrollY = scroll <= textport.maxScrollY ? scroll : textport.maxScrollY;
            break;

        case 6:
            // Paging lowers scrollY by the knob length divided by scrollScale here, and case 7
            // raises it by the same amount. Because both are measured from startScrollY, later
            // drag events repeat the same result instead of adding to it.
            scroll = startScrollY - (int)((-textport.knobTop + textport.knobBottom) / textport.scrollScale);
            if(scroll + textport.contentHeight < textport.viewHeight - 4)
                scroll = (textport.viewHeight - 4) - textport.contentHeight;
            textport.scrollY = scroll <= textport.maxScrollY ? scroll : textport.maxScrollY;
            break;

        case 7:
            scroll = startScrollY - (int)((textport.knobTop - textport.knobBottom) / textport.scrollScale);
            if(scroll + textport.contentHeight < textport.viewHeight - 4)
                scroll = (textport.viewHeight - 4) - textport.contentHeight;
            textport.scrollY = scroll <= textport.maxScrollY ? scroll : textport.maxScrollY;
            break;

        case 3:
            width = startColumnX + (mouseevent.getX() - pressX);
            textport.nameColumnWidth = width >= 5 ? width : 5;
            break;

        case 2:
            width = startColumnX + (mouseevent.getX() - pressX);
            textport.iconColumnWidth = width >= 5 ? width : 5;
            break;

        }
        textport.repaint();
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
        TextPort textport = (TextPort)mouseevent.getSource();
        // Later tests override earlier ones, so a press near a column border counts as a resize
        // even inside the scrollbar strip. Anything else leaves dragMode 0, which mouseDragged
        // ignores apart from repainting.
        pressX = mouseevent.getX();
        pressY = mouseevent.getY();
        startScrollY = textport.scrollY;
        dragMode = 0;
        // 5: scrollbar knob, 6/7: scrollbar below/above the knob, 3/4: column borders
        if(pressX > textport.viewWidth - 10 && pressX < textport.viewWidth && pressY > textport.knobTop && pressY < textport.knobBottom)
            dragMode = 5;
        if(pressX > textport.viewWidth - 10 && pressX < textport.viewWidth && pressY < textport.knobTop)
            dragMode = 7;
        if(pressX > textport.viewWidth - 10 && pressX < textport.viewWidth && pressY > textport.knobBottom)
            dragMode = 6;
        // The border at coordColumnX resizes the algorithm column before it, and the border at
        // algorithmColumnX resizes the name column. Each border is hit within 2 pixels on either
        // side.
        if(pressX < textport.coordColumnX + 3 && pressX > textport.coordColumnX - 3)
            dragMode = 4;
        if(pressX < textport.algorithmColumnX + 3 && pressX > textport.algorithmColumnX - 3)
            dragMode = 3;
        // The starting width of the column being resized is kept so that each drag event computes
        // from it.
        switch(dragMode)
        {
        case 3:
            startColumnX = textport.nameColumnWidth;
            break;

        case 2:
            startColumnX = textport.iconColumnWidth;
            break;

        case 4:
            startColumnX = textport.algorithmColumnWidth;
            break;
        }
        // Scrollbar presses are applied at once, so a press in the track pages without the pointer
        // moving. For the knob the movement is zero and only the clamps apply.
        if(dragMode == 5 || dragMode == 6 || dragMode == 7)
            mouseDragged(mouseevent);
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
        // dragMode still holds the value from the press before this click, so scrollbar clicks
        // never reach the mode.
        if(dragMode == 5 || dragMode == 6 || dragMode == 7)
            return;
        Port port = (Port)mouseevent.getSource();
        port.mapPoint(mouseevent.getPoint(), vec);
        Mode mode = (Mode)cindy.currentMode.value;
        // A selectable port ignores clicks while the current mode does not allow editing.
        if(port.selectable && !mode.allowsEdit)
        {
            return;
        } else
        {
            mode.handleClick(mouseevent, vec, port, cindy);
            return;
        }
    }

    /**
     * Reused on every click: the port maps the click point into it before it is passed to the
     * mode.
     */
    public Vec vec;
    public transient Cindy cindy;
    public int pressX;
    public int pressY;
    public int startScrollY;
    public int startColumnX;
    public int dragMode;

}
