/*
 * Prints the drawing view and the text view to an EPS file and checks the PostScript text written.
 * When gs is installed, it also renders the file. Each test saves the previewer setting, replaces
 * it, and builds two points, their join and a circle from the same two clicks. stop() disposes the
 * windows and restores the setting. The last test makes print write into a missing folder: print
 * must show a modal message, return 0 once the message is dismissed, and leave the program taking
 * clicks.
 */
package de.telnetec;

import static org.junit.Assert.*;

import de.telnetec.actions.Print;
import de.telnetec.geometry.*;
import java.awt.*;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import unnamed.*;

public class PrintTest {
  static final String KEY = "cinderella.ps.previewer";
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  Cindy c;
  File f;
  /**
   * Field initialisers run before start() overwrites the key, so this holds the value that stop()
   * puts back.
   */
  String previewer = Settings.getProperty(KEY);

  @Before
  public void start() throws Exception {
    f = tmp.newFile("v.eps");
    // "true %s" is a shell command that exits at once, used as the previewer during the test.
    Settings.properties.put(KEY, "true %s");
    c = Gui.start();
    // Each tool gets the same clicks: the point tool makes free points at (-2, 3) and (-6, 0),
    // Join joins them, and CircleMP centres a circle on the first through the second. That gives
    // elements 0 to 3: a, b, the line and the circle.
    for (String t : new String[] { "SingleAdd()", "MultiAdd(de.telnetec.algorithms.Join)", "MultiAdd(de.telnetec.algorithms.CircleMP)" }) {
      Gui.tool(c, "de.telnetec.modes." + t);
      Gui.clickAt(c, -2, 3);
      Gui.clickAt(c, -6, 0);
    }
  }

  @After
  public void stop() {
    Gui.stop(c);
    Settings.properties.put(KEY, previewer);
  }

  /** Prints the view into f and gives the text written. */
  String print(EditPort port) throws Exception {
    int[] r = new int[1];
    // Print runs on the event thread; the one-slot array carries its result out of the lambda.
    Gui.onEdt(() -> r[0] = Print.print(port, f));
    // 1 is the success result; the failing-file test expects 0.
    assertEquals(1, r[0]);
    String s = new String(Files.readAllBytes(f.toPath()));
    assertTrue(s.startsWith("%!PS-Adobe-2.0 EPSF-2.0\n") && s.contains("\n%%BoundingBox: "));
    assertTrue(s.endsWith("%%Trailer\n"));
    return s;
  }

  /** Ghostscript renders f without an error, when it is there. */
  void render() throws Exception {
    try {
      // The nullpage device renders without output, and gs messages go to a temp file rather than
      // a pipe that could fill up.
      Process p = new ProcessBuilder("gs", "-q", "-dNOPAUSE", "-dBATCH", "-sDEVICE=nullpage", f.getPath())
          .redirectErrorStream(true).redirectOutput(tmp.newFile()).start();
      assertTrue(p.waitFor(20, TimeUnit.SECONDS));
      assertEquals(0, p.exitValue());
    } catch (IOException e) {
      // Without a gs binary, start() throws IOException and the test is skipped instead of
      // failing.
      Assume.assumeNoException("no ghostscript", e);
    }
  }

  /** The line that draws a point or circle (centre p, radius r) at its place. */
  String at(PGPoint p, double r, String op) {
    // Points are written at screen positions, so the expected text uses the same world-to-screen
    // map as the clicks.
    Point q = Gui.screen(c, p.position.x, p.position.y);
    return "\n" + PostScriptWriter.formatPoint(q.x, q.y) + " " + PostScriptWriter.formatNumber(r) + op + "\n";
  }

  @Test(timeout = 60000)
  public void theDrawingPrintsAsEpsWithItsColoursPointsLineAndCircle() throws Exception {
    String s = print(c.euclideanPort);
    Vector v = c.construction.elements;
    PGPoint a = (PGPoint) v.get(0), b = (PGPoint) v.get(1);
    assertTrue(s.contains("\n/Colstroke0 { "));
    assertTrue(s.contains(at(a, a.appearance.size, "  pointfill")) && s.contains(at(b, b.appearance.size, "  pointfill")));
    assertTrue(v.get(2) instanceof PGLine && s.matches("(?s).*\n[-\\d. ]+ moveto [-\\d. ]+ lineto stroke\n.*"));
    double r = Math.hypot(a.position.x - b.position.x, a.position.y - b.position.y);
    // The circle's world radius is |ab|: from (-2, 3) to (-6, 0) that is 5. It is scaled by the
    // view's scale into screen units.
    assertTrue(v.get(3) instanceof PGConic && s.contains(at(a, r * c.euclideanPort.scale, "  0 360 arc stroke")));
    // -0.5 keeps five decimals, while -1.999999 rounds to the bare integer -2.
    assertEquals("-0.50000 -2", PostScriptWriter.formatNumber(-0.5) + " " + PostScriptWriter.formatNumber(-1.999999));
    render();
  }

  @Test(timeout = 60000)
  public void theTextViewPrintsEachRowsNameAndAlgorithm() throws Exception {
    String s = print(c.textPort);
    for (Object o : c.construction.elements) {
      PGElement e = (PGElement) o;
      String alg = e.construction.getName() + "(" + e.construction.getArgumentString() + ")";
      assertTrue(s.contains("(" + e.name + ") show\n"));
      // The algorithm text contains parentheses, so it is compared after the same escaping the
      // writer uses.
      assertTrue(s.contains("(" + PostScriptWriter.escapeString(alg) + ") show\n"));
    }
    render();
  }

  @Test(timeout = 60000)
  public void aFileThatCannotBeWrittenIsReportedAndTheProgramGoesOn() throws Exception {
    // No folder "none" exists in the temp root, so the file cannot be created.
    f = new File(tmp.getRoot(), "none/v.eps");
    int[] r = { -1 };
    // A plain thread is used because the modal message blocks its caller until it is dismissed.
    Thread th = new Thread(() -> r[0] = Print.print(c.euclideanPort, f));
    th.start();
    // until print waits in the modal message (hidden sooner, it would wait on for ever)
    while (th.getState() != Thread.State.WAITING || !Arrays.toString(th.getStackTrace()).contains("WaitDispatchSupport.enter"))
      Thread.sleep(20);
    assertTrue(MessageBox.dialog.isShowing());
    assertTrue(((TextLabel) find(MessageBox.dialog, TextLabel.class)).text.contains(f.getPath()));
    Gui.onEdt(() -> ((MenuButton) find(MessageBox.dialog, MenuButton.class)).fireAction());
    th.join(10000);
    assertEquals(0, r[0]);
    assertFalse(MessageBox.dialog.isShowing());
    // A new point after the failed print shows the program still takes input.
    int n = c.construction.elements.size();
    Gui.tool(c, "de.telnetec.modes.SingleAdd()");
    Gui.clickAt(c, 5, 5);
    assertEquals(n + 1, c.construction.elements.size());
  }

  /**
   * Depth-first search: a matching component is returned before its children are searched, and
   * null means no match.
   */
  static Component find(Container k, Class cl) {
    for (Component x : k.getComponents()) {
      Component y = cl.isInstance(x) ? x : x instanceof Container ? find((Container) x, cl) : null;
      if (y != null)
        return y;
    }
    return null;
  }
}
