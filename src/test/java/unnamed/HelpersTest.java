/*
 * Unit checks of small helpers. They cover the numeric key filter, ConditionSet (which writes a
 * target observable when its conditions hold), the observable value holders, ElementHolder
 * wrappers and their text forms, parsing of settings, localized lookup, and handing a URL to the
 * browser opener. Notifications are counted through the shared counter field, which starts at 0
 * for each test because JUnit builds a new instance per test.
 */
package unnamed;

import static org.junit.Assert.*;

import de.telnetec.geometry.*;
import de.telnetec.math.*;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;

public class HelpersTest {
  int count;
  Observer counter = new Observer() {
    public void update(Observable o, Object arg) {
      count++;
    }
  };

  @Test
  public void numericFilterLetsOnlyDigitsPassAndResetsNonIntegers() {
    TextField f = new TextField();
    char[] chars = { '7', 'a', '\b' };
    for (int i = 0; i < 3; i++) {
      KeyEvent e = new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, chars[i]);
      NumericFilter.instance.keyTyped(e);
      // Only the letter is consumed; the digit and the backspace control character pass.
      assertEquals(i == 1, e.isConsumed());
    }
    // Text that is not an integer becomes "0", empty text stays empty, and an integer is left
    // alone.
    String[] in = { "12x", "", "42" }, out = { "0", "", "42" };
    for (int i = 0; i < 3; i++) {
      f.setText(in[i]);
      NumericFilter.instance.textValueChanged(new TextEvent(f, TextEvent.TEXT_VALUE_CHANGED));
      assertEquals(out[i], f.getText());
    }
  }

  @Test
  public void conditionSetsTheThirdWhenAChangeOfTheFirstTwoMakesBothAsExpected() {
    ObservableBoolean a = new ObservableBoolean("a", false), b = new ObservableBoolean("b", false),
        c = new ObservableBoolean("c", false);
    ConditionSet s = new ConditionSet(a);
    b.addObserver(s);
    c.addObserver(s);
    s.addCondition(a, true, b, true, c, true);
    a.setValue(true);
    // a alone is not enough, because b is still false.
    assertFalse(c.value);
    b.setValue(true);
    assertTrue(c.value);
    // A change of c itself does not rerun the condition, so c stays false though a and b are true.
    c.setValue(false);
    assertFalse(c.value);

    // the second condition is judged on r before the first one writes it
    ObservableBoolean p = new ObservableBoolean("p", false), q = new ObservableBoolean("q", true),
        r = new ObservableBoolean("r", true), t = new ObservableBoolean("t", false);
    // Only p is observed here, so the first condition's write to r does not feed back through s.
    s = new ConditionSet(p);
    s.addCondition(p, true, q, true, r, false);
    s.addCondition(p, true, r, true, t, true);
    p.setValue(true);
    assertFalse(r.value);
    assertTrue(t.value);
  }

  @Test
  public void observablesNotifyOnlyOnChangeUnlessAlways() {
    // A third argument of true makes the holder notify on every set, even when the value is
    // unchanged.
    ObservableInt i = new ObservableInt("i", 5), ia = new ObservableInt("ia", 5, true);
    ObservableBoolean b = new ObservableBoolean("b", true), ba = new ObservableBoolean("ba", true, true);
    ObservableString s = new ObservableString("s"), sa = new ObservableString("sa", true);
    for (Observable o : new Observable[] { i, ia, b, ba, s, sa })
      o.addObserver(counter);
    Object x = new Object();
    i.setValue(5);
    b.setValue(true);
    s.setValue(null);
    // Setting the current value (5, true, null) notifies nothing.
    assertEquals(0, count);
    i.setValue(6);
    b.setValue(false);
    s.setValue(x);
    s.setValue(x);
    // 6, false and x notify once each; setting x again is no change, so three in all.
    assertEquals(3, count);
    assertEquals(6, i.getValue());
    assertSame(x, s.value);
    ia.setValue(5);
    ba.setValue(true);
    sa.setValue(null);
    // The always-notifying holders notify once each for their unchanged values, which brings the
    // count to 6.
    assertEquals(6, count);
  }

  @Test
  public void elementHoldersPrintByKindAndWrapOnlyWhatFits() {
    PGPoint p = new PGPoint();
    p.name = "P";
    p.position.x = 1.234;
    p.position.y = 2;
    PGLine l = new PGLine();
    l.name = "g";
    PGConic k = new PGConic();
    GeometryHolder g = new GeometryHolder();
    g.value = 3.0;
    // The wrapper holds the element's own vector or matrix object, as assertSame shows.
    assertSame(p.coordinates, ElementHolder.wrapGeometry(p).value);
    assertSame(l.coordinates, ElementHolder.wrapGeometry(l).value);
    assertSame(k.matrix, ElementHolder.wrapGeometry(k).value);
    ElementHolder h = ElementHolder.wrapGeometry(g);
    // Kind 0 for a GeometryHolder, whose text is its value's own text.
    assertEquals("0:3.0", h.kind + ":" + h);
    assertNull(ElementHolder.wrapGeometry(new PGElement()));
    assertNull(ElementHolder.wrapElement(null));
    assertNull(ElementHolder.wrapNamedValue(null));
    h = ElementHolder.wrapElement(p);
    // Kind 4 shows name and coordinates to two decimals: 1.234 prints as 1.23 and 2 as 2.0.
    assertEquals("4:P = (1.23, 2.0)", h.kind + ":" + h);
    assertEquals("[1.23, 2.0, 1.0]", new ElementHolder(1, p.coordinates).toString());
    assertEquals("[]", new ElementHolder(2, new EmptyValue()).toString());
    Complex z = new Complex();
    z.re = 1;
    z.im = -2.5;
    // The sign of the imaginary part becomes the operator: -2.5 gives "- 2.5 i".
    assertEquals("1.0 - 2.5 i", new ElementHolder(3, z).toString());
    // Kind 6 gives empty text for the same value.
    assertEquals("", new ElementHolder(6, z).toString());
    // A construction with no outputs and nothing to compute, enough to carry arguments for its
    // named form.
    Construction m = new Construction() {
      public PGElement[] createOutputs() {
        return null;
      }

      public void compute() {
      }
    };
    m.setArguments(new PGElement[] { p, l });
    h = ElementHolder.wrapNamedValue(m);
    // Kind 5 gives the construction's name followed by its argument names.
    assertEquals("5:" + m.getName() + "(P, g)", h.kind + ":" + h);
  }

  @Test
  public void settingsParseTheirValues() {
    assertTrue(Settings.getProperty("cinderella.menu").startsWith("de.telnetec.modes.SingleAdd()"));
    String[] bools = { "No", "Yes", "0", "2.5" };
    for (int i = 0; i < bools.length; i++) {
      Settings.properties.put("t.bool", bools[i]);
      // The default passed is true for even i, yet the text decides each time: "No" and "0" give
      // false, "Yes" and "2.5" give true.
      assertEquals(i % 2 == 1, Settings.getBooleanOr("t.bool", i % 2 == 0));
    }
    assertTrue(Settings.getBooleanOr("t.none", true));
    String[] colors = { "1,2,3", "0.2,0,1.0", "a,b,c", "7" };
    // Integers are read as 0–255 components and decimals as 0–1 floats; unparsable or short lists
    // give the default.
    Color[] want = { new Color(1, 2, 3), new Color(0.2f, 0f, 1f), Color.pink, Color.pink };
    for (int i = 0; i < colors.length; i++) {
      Settings.properties.put("t.color", colors[i]);
      assertEquals(want[i], Settings.getColor("t.color", Color.pink));
    }
    // The file name replaces %s as it stands, spaces included, with no quoting added.
    assertEquals("gv /tmp/a b.eps", Settings.getPropertyReplaced("cinderella.ps.previewer", "%s", "/tmp/a b.eps"));
    Settings.properties.put("t.cmd", "%s to %s");
    // Every %s is replaced, not just the first.
    assertEquals("x to x", Settings.getPropertyReplaced("t.cmd", "%s", "x"));
  }

  @Test
  public void localizationFallsBackWhenAKeyIsMissing() {
    assertEquals("Geometry", Localization.get("mainTitle"));
    // A missing key comes back as the key itself.
    assertEquals("t.missing", Localization.get("t.missing"));
    assertEquals("Point", Localization.getItemName("SingleAdd"));
    assertEquals("Nothing", Localization.getItemName("Nothing"));
    assertEquals("", Localization.getPath("root"));
    assertNull(Localization.getIcon("SingleAdd"));
    // With a null bundle, lookup returns the default passed in.
    assertEquals("Geometry", Localization.lookup(null, "mainTitle", "Geometry")); // no bundle loaded
  }

  @Test(timeout = 20000)
  public void openBrowserHandsTheUrlToTheOpener() throws Exception {
    // The URL is unique per run, so an older log line cannot end the wait; the log path comes from
    // XDG_OPEN_LOG or falls back to /tmp.
    String url = "http://localhost/help" + System.nanoTime() + ".html", env = System.getenv("XDG_OPEN_LOG");
    File log = new File(env == null || env.equals("") ? "/tmp/xdg-open.log" : env);
    PostScriptWriter.openBrowser(url);
    // Polls until the opener has logged the URL; the test timeout ends the wait if it never does.
    while (!log.exists() || !Files.readAllLines(log.toPath()).contains(url))
      Thread.sleep(50);
  }
}
