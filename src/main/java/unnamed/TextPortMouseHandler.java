package unnamed;

import de.telnetec.Cindy;
import de.telnetec.math.Vec;
import de.telnetec.ports.TextPort;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class TextPortMouseHandler extends HandlerBase
    implements MouseListener, MouseMotionListener
{

    public TextPortMouseHandler(Cindy cindy)
    {
        vec = new Vec();
        new Point(0, 0);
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
        int j;
        switch(dragMode)
        {
        case 4:
            j = startColumnX + (mouseevent.getX() - pressX);
            textport.algorithmColumnWidth = j >= 5 ? j : 5;
            break;

        case 5:
            int i = startScrollY - (int)((mouseevent.getY() - pressY) / textport.scrollScale);
            if(i + textport.contentHeight < textport.viewHeight - 4)
                i = (textport.viewHeight - 4) - textport.contentHeight;
            textport.scrollY = i <= textport.maxScrollY ? i : textport.maxScrollY;
            break;

        case 6:
            int k = startScrollY - (int)((-textport.knobTop + textport.knobBottom) / textport.scrollScale);
            if(k + textport.contentHeight < textport.viewHeight - 4)
                k = (textport.viewHeight - 4) - textport.contentHeight;
            textport.scrollY = k <= textport.maxScrollY ? k : textport.maxScrollY;
            break;

        case 7:
            int l = startScrollY - (int)((textport.knobTop - textport.knobBottom) / textport.scrollScale);
            if(l + textport.contentHeight < textport.viewHeight - 4)
                l = (textport.viewHeight - 4) - textport.contentHeight;
            textport.scrollY = l <= textport.maxScrollY ? l : textport.maxScrollY;
            break;

        case 3:
            int i1 = startColumnX + (mouseevent.getX() - pressX);
            textport.nameColumnWidth = i1 >= 5 ? i1 : 5;
            break;

        case 2:
            int j1 = startColumnX + (mouseevent.getX() - pressX);
            textport.iconColumnWidth = j1 >= 5 ? j1 : 5;
            break;

        }
        textport.repaint();
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
        TextPort textport = (TextPort)mouseevent.getSource();
        pressX = mouseevent.getX();
        pressY = mouseevent.getY();
        int i = textport.scrollX;
        startScrollY = textport.scrollY;
        dragMode = 0;
        // 5: scrollbar knob, 6/7: scrollbar below/above the knob, 3/4: column borders
        if(pressX > textport.viewWidth - 10 && pressX < textport.viewWidth && pressY > textport.knobTop && pressY < textport.knobBottom)
            dragMode = 5;
        if(pressX > textport.viewWidth - 10 && pressX < textport.viewWidth && pressY < textport.knobTop)
            dragMode = 7;
        if(pressX > textport.viewWidth - 10 && pressX < textport.viewWidth && pressY > textport.knobBottom)
            dragMode = 6;
        if(pressX < textport.coordColumnX + 3 && pressX > textport.coordColumnX - 3)
            dragMode = 4;
        if(pressX < textport.algorithmColumnX + 3 && pressX > textport.algorithmColumnX - 3)
            dragMode = 3;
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
        if(dragMode == 5 || dragMode == 6 || dragMode == 7)
            mouseDragged(mouseevent);
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
        if(dragMode == 5 || dragMode == 6 || dragMode == 7)
            return;
        Port port = (Port)mouseevent.getSource();
        port.mapPoint(mouseevent.getPoint(), vec);
        Mode mode = (Mode)cindy.currentMode.value;
        if(port.selectable && !mode.allowsEdit)
        {
            return;
        } else
        {
            mode.handleClick(mouseevent, vec, port, cindy);
            return;
        }
    }

    public Vec vec;
    public transient Cindy cindy;
    public int pressX;
    public int pressY;
    public int startScrollY;
    public int startColumnX;
    public int dragMode;

}
