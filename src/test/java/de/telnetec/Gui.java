package de.telnetec;

import de.telnetec.math.Vec;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;

import unnamed.MenuButton;

/**
 * Test helper: starts the program and clicks in it as a user would, on the event thread. A test
 * class that extends it has the program started as c for each test.
 */
public class Gui {
  public Cindy c;

  @Before
  public void startProgram() {
    c = start();
  }

  @After
  public void stopProgram() {
    stop(c);
  }

  /** Chooses the tool "de.telnetec.modes." + tool and clicks the world points x0, y0, x1, y1, ... */
  public void clicks(String tool, double... xy) {
    tool(c, "de.telnetec.modes." + tool);
    for (int i = 0; i < xy.length; i += 2)
      clickAt(c, xy[i], xy[i + 1]);
  }

  public static Cindy start() {
    final Cindy[] c = new Cindy[1];
    onEdt(new Runnable() {
      public void run() {
        c[0] = new Cindy();
      }
    });
    return c[0];
  }

  public static void stop(Cindy c) {
    c.frame.dispose();
    if (c.textFrame != null)
      c.textFrame.dispose();
  }

  public static void onEdt(Runnable r) {
    try {
      EventQueue.invokeAndWait(r);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** Mouse events of the kinds given at (x, y) on the component. */
  public static void mouse(final Component c, final int x, final int y, final int... ids) {
    onEdt(new Runnable() {
      public void run() {
        for (int id : ids)
          c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  public static void click(Component c, int x, int y) {
    mouse(c, x, y, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED);
  }

  /** A click at the world point (x, y) of the drawing view. */
  public static void clickAt(Cindy c, double x, double y) {
    Point p = screen(c, x, y);
    click(c.euclideanPort, p.x, p.y);
  }

  public static Point screen(Cindy c, double x, double y) {
    Vec v = new Vec();
    v.x = x;
    v.y = y;
    v.z = 1;
    Point p = new Point();
    c.euclideanPort.toScreen(v, p);
    return p;
  }

  /** Clicks the tool bar button of the tool with this spec, e.g. "de.telnetec.modes.DefineCompass()". */
  public static void tool(Cindy c, String spec) {
    Container bar = (Container) c.frame.components.elementAt(0);
    for (int i = 0; i < bar.getComponentCount(); i++)
      if (((MenuButton) bar.getComponent(i)).getActionCommand().equals(spec)) {
        click(bar.getComponent(i), 2, 2);
        return;
      }
    throw new IllegalArgumentException(spec);
  }
}
