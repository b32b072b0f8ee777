/*
 * Drives the message box prompts from a test thread and checks what each returns, then tests the
 * colour chooser and the input dialog directly on the event thread. A modal prompt blocks whoever
 * shows it, so each prompt is asked on an Ask thread. answer() waits until that thread sits in the
 * modal loop, then on the event thread collects the dialog's buttons and text field, types, and
 * presses a button, closes the window or fires Enter. Finally it joins the thread and returns its
 * result. The buttons found and the field's selected text are kept in static fields for the tests
 * to inspect.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** MessageBox prompts answered as a user would, and the colour and input dialogs. */
public class DialogsTest {
  /**
   * Negative so they never clash with a button index; answer() treats 0 and up as an index into
   * the buttons found.
   */
  static final int CLOSE = -1, ENTER = -2;
  static List<MenuButton> buttons;
  static String selected;
  /**
   * A non-modal dialog a test opened; close() disposes it.
   */
  Dialog open;

  /** Asks on its own thread: a modal prompt blocks its caller. */
  abstract static class Ask extends Thread {
    /**
     * "none" stands until ask() returns, so a null answer can be told apart from no answer.
     */
    Object r = "none";
    abstract Object ask();
    public void run() {
      r = ask();
    }
  }

  @BeforeClass
  public static void frame() {
    // MouseEvent's first use takes the toolkit lock: done in a shown window it can deadlock
    MouseEvent.getMouseModifiersText(0);
    // The shared frame is created only if no earlier code set one.
    if (ImageLoader.frame == null)
      ImageLoader.frame = new Frame();
  }

  @After
  public void close() throws Exception {
    // Runs after each test on the event thread, so a failed test leaves no dialog showing.
    edt(new Runnable() {
      public void run() {
        if (open != null)
          open.dispose();
        if (MessageBox.dialog != null)
          MessageBox.dialog.setVisible(false);
      }
    });
  }

  static void edt(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  /**
   * Collects every match into l, including matches nested inside matching containers.
   */
  static <T> List<T> find(Container c, Class<T> k, List<T> l) {
    for (Component x : c.getComponents()) {
      if (k.isInstance(x))
        l.add(k.cast(x));
      if (x instanceof Container)
        find((Container) x, k, l);
    }
    return l;
  }

  /** Answers the prompt: presses button how, or CLOSE or ENTER, after typing text if not null. */
  static Object answer(Ask a, final String text, final int how) throws Exception {
    a.start();
    // wait until show() blocks in its modal loop: a hide before that would leave it blocked
    for (boolean in = false; !in; Thread.sleep(20))
      for (StackTraceElement e : a.getStackTrace())
        in |= e.getClassName().endsWith("WaitDispatchSupport");
    final Dialog d = MessageBox.dialog;
    assertTrue(d.isShowing() && d.isModal());
    edt(new Runnable() {
      public void run() {
        buttons = find(d, MenuButton.class, new ArrayList<MenuButton>());
        List<TextField> l = find(d, TextField.class, new ArrayList<TextField>());
        TextField f = l.isEmpty() ? null : l.get(0);
        // Records the selection before any typing; it is null when the dialog has no text field.
        selected = f == null ? null : f.getSelectedText();
        if (text != null)
          f.setText(text);
        if (how == CLOSE)
          d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
        else if (how == ENTER)
          for (ActionListener al : f.getActionListeners())
            al.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, f.getText()));
        else {
          MenuButton b = buttons.get(how);
          // A press and release inside the button, with no click event, is enough to answer.
          b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
          b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
        }
      }
    });
    a.join(5000);
    // The prompt must have returned within 5 s and hidden its dialog.
    assertFalse(a.isAlive() || d.isVisible());
    return a.r;
  }

  static Ask input(final String deflt, final boolean selectAll) {
    return new Ask() {
      Object ask() {
        return MessageBox.inputText("printTitle", "printFile", deflt, selectAll);
      }
    };
  }

  /**
   * n picks the 2-, 3- or 4-button form; esc is what closing the window returns, as the second
   * test shows.
   */
  static Ask options(final int n, final int def, final int esc) {
    return new Ask() {
      Object ask() {
        if (n == 2)
          return MessageBox.showOptions2("printTitle", "writePSMsg", "OK", "cancel", def, esc);
        if (n == 3)
          return MessageBox.showOptions3("printTitle", "writePSMsg", "OK", "cancel", "b2", def, esc);
        return MessageBox.showOptions4("printTitle", "writePSMsg", "OK", "cancel", "b2", "b3", def, esc);
      }
    };
  }

  @Test(timeout = 60000)
  public void inputTextGivesTheTextOnOkOrEnterAndNullOnCancelOrClose() throws Exception {
    // Button 0 gives the typed text, and with selectAll the default text starts fully selected.
    assertEquals("typed", answer(input("a.eps", true), "typed", 0));
    assertEquals(Localization.get("printTitle"), MessageBox.dialog.getTitle());
    assertEquals("a.eps", selected);
    // Enter with nothing typed gives the default; without selectAll nothing is selected.
    assertEquals("b.eps", answer(input("b.eps", false), null, ENTER));
    assertEquals("", selected);
    // closed after an Enter: a result left over from it would give the text
    assertNull(answer(input(null, false), "typed", CLOSE));
    // Button 1 gives null despite the typed text.
    assertNull(answer(input("c.eps", true), "typed", 1));
  }

  @Test(timeout = 60000)
  public void optionsGiveTheButtonPressedOrTheEscapeResultOnClose() throws Exception {
    for (int n = 2; n <= 4; n++) {
      // For n = 3 this presses button 2, which returns 2; closing returns 13.
      assertEquals(n - 1, answer(options(n, n - 1, 10 + n), null, n - 1));
      assertEquals(n, buttons.size());
      assertEquals(Localization.get("cancel"), buttons.get(1).label);
      assertEquals(10 + n, answer(options(n, -1, 10 + n), null, CLOSE));
    }
    assertEquals(0, answer(options(4, 0, 9), null, 0));
  }

  @Test(timeout = 60000)
  public void messagesGiveZeroAndOnlyTheLocalizedOneTranslates() throws Exception {
    assertEquals(0, answer(new Ask() {
      Object ask() {
        return MessageBox.showMessage("NoBrowserTitle", "NoBrowserMsg");
      }
    }, null, 0));
    // showMessage uses its title key unchanged as the title, while showLocalizedMessage looks it
    // up.
    assertEquals("NoBrowserTitle", MessageBox.dialog.getTitle());
    // With 5 left in MessageBox.result, closing the localized message must still give 0.
    MessageBox.result = 5;
    assertEquals(0, answer(new Ask() {
      Object ask() {
        return MessageBox.showLocalizedMessage("NoBrowserTitle", "NoBrowserMsg");
      }
    }, null, CLOSE));
    assertEquals(Localization.get("NoBrowserTitle"), MessageBox.dialog.getTitle());
  }

  @Test(timeout = 20000)
  public void colourChooserTiesItsSlidersToTheSourceBothWays() throws Exception {
    // Entry 1 of the layer colour table is a source holding (10, 20, 30).
    final ColorSource src = new Layers(new Color[] { Color.black, new Color(10, 20, 30) }).colorTable[1];
    edt(new Runnable() {
      public void run() {
        ColorChooserDialog d = new ColorChooserDialog();
        open = d;
        d.setSource(src);
        List<Scrollbar> bars = find(d, Scrollbar.class, new ArrayList<Scrollbar>());
        assertEquals(new Color(10, 20, 30), src.getColor());
        assertEquals(src.getColor(), d.preview.getBackground());
        assertEquals(30, d.blueSlider.getValue());
        // The scrollbars are found in red, green, blue order, so bars.get(1) is green.
        assertEquals(20, bars.get(1).getValue());
        Scrollbar red = bars.get(0);
        red.setValue(200);
        for (AdjustmentListener al : red.getAdjustmentListeners())
          al.adjustmentValueChanged(new AdjustmentEvent(red, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 200));
        assertEquals(200, d.redSlider.getValue());
        assertEquals(new Color(200, 20, 30), src.getColor());
        // Going the other way, setting the dialog's blue slider must reach the third bar and the
        // source without any event.
        d.blueSlider.setValue(99);
        assertEquals(99, bars.get(2).getValue());
        assertEquals(new Color(200, 20, 99), src.getColor());
      }
    });
  }

  @Test(timeout = 20000)
  public void inputDialogShowsAtOnceWithItsTitleAndGivesTheText() throws Exception {
    edt(new Runnable() {
      public void run() {
        InputDialog d = new InputDialog("print", "x.eps");
        open = d;
        // Shown as soon as it is built and not modal, so building it on the event thread does not
        // block.
        assertTrue(d.isShowing() && !d.isModal());
        assertEquals(Localization.get("printTitle"), d.getTitle());
        assertEquals("x.eps", d.getInputText());
        d.input.setText("y.eps");
        assertEquals("y.eps", d.getInputText());
      }
    });
  }
}
