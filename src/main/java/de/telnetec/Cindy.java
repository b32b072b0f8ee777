package de.telnetec;

import de.telnetec.geometry.Exercise;
import de.telnetec.geometry.Geometry;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGFlat;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGLocus;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;
import de.telnetec.ports.Appearance;
import de.telnetec.ports.EuclideanPort;
import de.telnetec.ports.TextPort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.Element;
import unnamed.GeometryHolder;
import unnamed.ImageLoader;
import unnamed.Layers;
import unnamed.LayoutFrame;
import unnamed.Listeners;
import unnamed.Localization;
import unnamed.MenuButton;
import unnamed.Mode;
import unnamed.ObservableString;
import unnamed.PolygonElement;
import unnamed.PostScriptWriter;
import unnamed.ResizableComponent;
import unnamed.Selector;
import unnamed.Settings;
import unnamed.TextLabel;

/**
 * The application and its start. One object serves as the kernel, the document, the construction,
 * the views and the defaults that the other classes reach through those fields.
 */
public class Cindy {
  public static boolean isApplet = false;

  public Cindy kernel = this;
  public Cindy document = this;
  public Cindy construction = this;
  public Cindy views = this;
  public Cindy defaults = this;

  public Geometry geometry = new Geometry();
  public Exercise exercise = new Exercise(this);
  /** The elements, in the order they were added. */
  public Vector elements = new Vector();
  /** Each registered construction maps to a Vector of itself and all that depend on it, in order. */
  public Hashtable dependents = new Hashtable();
  public Layers layers = new Layers(new Color[] { new Color(0, 0, 200), new Color(210, 0, 0),
      new Color(0, 140, 0), new Color(230, 150, 0), new Color(160, 0, 160), Color.gray, Color.black });
  public Selector selector = new Selector();
  public Selector selectionModel = selector;
  /** Its value is the current Mode. */
  public ObservableString currentMode = new ObservableString("currentMode");

  public EuclideanPort euclideanPort;
  public TextPort textPort;
  public LayoutFrame frame;
  public LayoutFrame textFrame;
  public TextLabel status = new TextLabel(" ");

  public static void main(String[] args) {
    new Cindy();
  }

  /** Opens the main window (tool bar, drawing view, status line) and the text view. */
  public Cindy() {
    euclideanPort = new EuclideanPort(this);
    frame = new LayoutFrame(Localization.get("mainTitle"));
    ImageLoader.frame = frame;
    ResizableComponent toolBar = new ResizableComponent();
    Element[] tools = PostScriptWriter.loadPlugins(Settings.getProperty("cinderella.menu"));
    for (int i = 0; i < tools.length; i++) {
      if (tools[i] == null)
        continue;
      final Mode mode = (Mode) tools[i];
      MenuButton b = new MenuButton(Localization.getItemName(mode.getName()), Localization.getIcon(mode.getName()));
      b.tooltip = Localization.getTooltip(mode.getName());
      b.setActionCommand(mode.getLabel());
      b.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          setMode(mode);
        }
      });
      toolBar.add(b);
    }
    frame.addComponent(toolBar);
    frame.addComponent(euclideanPort);
    // a Panel clears its background, so that a new status text does not stand over the old one
    Panel statusLine = new Panel(new BorderLayout());
    statusLine.add("Center", status);
    frame.addComponent(statusLine);
    frame.setMenuBar(fileMenuBar());
    frame.addWindowListener(new Listeners(1, null));
    frame.addNotify();
    frame.pack();
    frame.setVisible(true);

    if (Settings.getBoolean("cinderella.views.text.available")) {
      textPort = new TextPort(this);
      textFrame = new LayoutFrame(Localization.get("textTitle"));
      textFrame.addComponent(textPort);
      textFrame.setMenuBar(fileMenuBar());
      textFrame.addWindowListener(Listeners.defaultListener);
      textFrame.addNotify();
      textFrame.pack();
      textFrame.setLocation(frame.getX() + frame.getWidth(), frame.getY());
      textFrame.setVisible(true);
    }
    for (int i = 0; i < tools.length && currentMode.value == null; i++)
      if (tools[i] != null)
        setMode((Mode) tools[i]);
  }

  /** The File menu of cinderella.file.menu; a "null" entry is a separator. */
  public final MenuBar fileMenuBar() {
    Menu menu = new Menu(Localization.get("fileMenu"));
    Element[] actions = PostScriptWriter.loadPlugins(Settings.getProperty("cinderella.file.menu"));
    for (int i = 0; i < actions.length; i++) {
      if (actions[i] == null) {
        menu.addSeparator();
        continue;
      }
      actions[i].attach(this);
      MenuItem item = new MenuItem(Localization.getItemName(actions[i].getName()));
      item.addActionListener((ActionListener) actions[i]);
      menu.add(item);
    }
    MenuBar bar = new MenuBar();
    bar.add(menu);
    return bar;
  }

  /** Makes m the current mode, attached, refreshed and entered. */
  public final void setMode(Mode m) {
    Mode old = (Mode) currentMode.value;
    if (old != null) {
      old.onDeselect();
      old.reset();
    }
    m.attach(this);
    m.refreshGeometry(this);
    currentMode.setValue(m);
    m.enter();
  }

  /**
   * Adds e under a new name and gives it back; when an element that is there already coincides
   * with e, adds nothing and gives back that element.
   */
  public final PGElement addElement(PGElement e) {
    for (int i = 0; i < elements.size(); i++)
      if (coincide(e, (PGElement) elements.elementAt(i)))
        return (PGElement) elements.elementAt(i);
    e.attach(this);
    if (e.appearance == null)
      e.initAppearance();
    e.name = newName(e);
    elements.addElement(e);
    repaintAll();
    return e;
  }

  public final void removeElement(PGElement e) {
    elements.removeElement(e);
    repaintAll();
  }

  public final PGElement getElement(String name) {
    for (int i = 0; i < elements.size(); i++)
      if (((PGElement) elements.elementAt(i)).name.equals(name))
        return (PGElement) elements.elementAt(i);
    return null;
  }

  /** Points A, B, ..., A1, ...; lines, conics and loci a, b, ...; other kinds poly0, value0, text0, ... */
  public final String newName(PGElement e) {
    String letters = e instanceof PGPoint ? "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        : e instanceof PGLine || e instanceof PGConic || e instanceof PGLocus ? "abcdefghijklmnopqrstuvwxyz" : null;
    String prefix = e instanceof PolygonElement ? "poly" : e instanceof GeometryHolder ? "value" : "text";
    for (int n = 0;; n++)
      for (int i = 0; i < (letters == null ? 1 : letters.length()); i++) {
        String name = letters == null ? prefix + n : letters.charAt(i) + (n == 0 ? "" : String.valueOf(n));
        if (getElement(name) == null)
          return name;
      }
  }

  /**
   * Whether a and b are the same point, line or conic, or one is a line or conic through every
   * traced point of the other, a locus.
   */
  public static boolean coincide(PGElement a, PGElement b) {
    if (a instanceof PGLocus) {
      PGElement t = a;
      a = b;
      b = t;
    }
    if (b instanceof PGLocus) {
      Vector v = ((PGLocus) b).points;
      if (((PGLocus) b).tracesLine || v.size() == 0 || !(a instanceof PGLine || a instanceof PGConic))
        return false;
      for (int i = 0; i < v.size(); i++) {
        Vec p = (Vec) v.elementAt(i);
        double d = a instanceof PGLine ? ((PGLine) a).distance(p) : ((PGConic) a).distance(p);
        if (!(d <= 1e-6 * (1 + Math.abs(p.x) + Math.abs(p.y))))
          return false;
      }
      return true;
    }
    if (a instanceof PGPoint && b instanceof PGPoint)
      return Math.hypot(((PGPoint) a).position.x - ((PGPoint) b).position.x,
          ((PGPoint) a).position.y - ((PGPoint) b).position.y) < 1e-6;
    if (a instanceof PGLine && b instanceof PGLine) {
      Vec l = ((PGFlat) a).coordinates, m = ((PGFlat) b).coordinates;
      return proportional(new double[] { l.x, l.y, l.z }, new double[] { m.x, m.y, m.z });
    }
    if (a instanceof PGConic && b instanceof PGConic) {
      double[] m = new double[9], n = new double[9];
      for (int i = 0; i < 9; i++) {
        m[i] = ((PGConic) a).matrix[i / 3][i % 3];
        n[i] = ((PGConic) b).matrix[i / 3][i % 3];
      }
      return proportional(m, n);
    }
    return false;
  }

  /** Whether two non-zero vectors are multiples of each other (Cauchy-Schwarz holds with equality). */
  public static boolean proportional(double[] a, double[] b) {
    double aa = 0, bb = 0, ab = 0;
    for (int i = 0; i < a.length; i++) {
      aa += a[i] * a[i];
      bb += b[i] * b[i];
      ab += a[i] * b[i];
    }
    return aa > 0 && bb > 0 && aa * bb - ab * ab <= 1e-12 * aa * bb;
  }

  public final Appearance createAppearance() {
    return new Appearance();
  }

  public final void setStatus(String s) {
    status.setText(s);
    status.repaint();
  }

  /** Waits for the process in the background, then tells in the status line how it ended. */
  public final void watchProcess(final Process p) {
    new Thread() {
      public void run() {
        try {
          setStatus(Localization.get("processEnded") + " " + p.waitFor());
        } catch (InterruptedException e) {
        }
      }
    }.start();
  }

  public final void repaint() {
    euclideanPort.repaint();
    if (textPort != null)
      textPort.repaint();
  }

  /** The views take up the elements anew. */
  public final void invalidate() {
    euclideanPort.writer.rebuildLayers();
    if (textPort != null)
      textPort.writer.rebuildLayers();
  }

  public final void repaintAll() {
    invalidate();
    repaint();
  }
}
