/*
 * These tests check the exercise tool dialog opened from the File menu. The top panel lists the
 * tools from the MENU setting, and the bottom panel shows the exercise's own tools in 12 slots.
 * One test changes MENU, so stop puts back the value read when the test instance was created.
 */
package de.telnetec;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.*;
import java.util.List;
import org.junit.*;
import unnamed.*;

public class EditExerciseTest {
  static final String MENU = "cinderella.exercise.menu";
  Cindy c;
  String menu = Settings.getProperty(MENU);
  /**
   * The default tools, split on ';'.
   */
  List defaults = Arrays.asList(Settings.getProperty(MENU + ".default").split(";"));

  @Before
  public void start() {
    c = Gui.start();
  }

  @After
  public void stop() {
    // The dialog is disposed before Gui.stop shuts the program down.
    if (dialog() != null)
      dialog().dispose();
    Gui.stop(c);
    Settings.properties.put(MENU, menu);
  }

  MenuEditDialog dialog() {
    return c.document.exercise.menuEditor;
  }

  List modes() {
    return c.document.exercise.getModes();
  }

  /** Opens the dialog from the File menu. */
  void open() {
    // Menu 0 of the menu bar is the File menu.
    Menu m = c.frame.getMenuBar().getMenu(0);
    for (int i = 0; i < m.getItemCount(); i++)
      if (m.getItem(i).getLabel().equals(Localization.getItemName("EditExercise"))) {
        MenuItem it = m.getItem(i);
        // The item's listener is called on the event thread; 1001 is ActionEvent.ACTION_PERFORMED.
        Gui.onEdt(() -> it.getActionListeners()[0].actionPerformed(new ActionEvent(it, 1001, "")));
      }
  }

  MenuButton top(int i) {
    return (MenuButton) dialog().topPanel.getComponent(i);
  }

  void click(Component b) {
    // The click lands at (2,2), inside the component.
    Gui.click(b, 2, 2);
  }

  /** The bottom panel shows the exercise's tools, then empty places up to 12. */
  void assertShown() {
    assertEquals(12, dialog().botPanel.getComponentCount());
    for (int i = 0; i < modes().size(); i++)
      assertEquals(modes().get(i), ((MenuButton) dialog().botPanel.getComponent(i)).getActionCommand());
  }

  @Test(timeout = 30000)
  public void theFileMenuOpensTheDialogOnTheSettingsToolsAndFillsAnEmptyExerciseWithTheDefault() {
    assertEquals(0, modes().size());
    open();
    assertTrue(dialog().isShowing());
    // Opening the dialog on an empty exercise fills it with the defaults.
    assertEquals(defaults, modes());
    assertShown();
    String[] tools = menu.split(";");
    assertEquals(tools.length, dialog().topPanel.getComponentCount());
    for (int i = 0; i < tools.length; i++)
      assertEquals(tools[i], top(i).getActionCommand());
    // Clicking the first bottom button removes that tool from the exercise.
    click(dialog().botPanel.getComponent(0));
    dialog().dispose();
    open();
    assertEquals("a list that is not empty stays", defaults.subList(1, defaults.size()), modes());
  }

  @Test(timeout = 30000)
  public void topAddsEachToolOnceUpToTwelveBottomRemovesDefaultRestoresClearEmpties() {
    String more = "";
    // Four more tools are added to the top row so that top(12) exists.
    for (String t : "Join CircleMP Mid Poly".split(" "))
      more += ";de.telnetec.modes.SemiMultiAdd(de.telnetec.algorithms." + t + ")";
    Settings.properties.put(MENU, menu + more);
    open();
    click(dialog().clearButton);
    assertEquals(0, modes().size());
    assertShown();
    click(top(1));
    // Clicking the same tool a second time does not add it again.
    click(top(1));
    assertEquals(Arrays.asList(top(1).getActionCommand()), modes());
    // With top(1) already present, the tools top(0) and top(2) to top(11) fill the list to 12, so
    // top(12) is turned away.
    for (int i = 0; i < 13; i++)
      click(top(i));
    assertEquals(12, modes().size());
    assertFalse(modes().contains(top(12).getActionCommand()));
    assertShown();
    // Bottom slot 0 holds top(1), the first tool that was added.
    click(dialog().botPanel.getComponent(0));
    assertEquals(11, modes().size());
    assertFalse(modes().contains(top(1).getActionCommand()));
    assertShown();
    click(dialog().defaultButton);
    assertEquals(defaults, modes());
    assertShown();
  }

  @Test(timeout = 30000)
  public void aRestingMouseShowsTheTooltipBelowTheButtonLeavingHidesItAndAnEmptyOneNeverShows() throws Exception {
    open();
    MenuButton b = top(0);
    // t0 is taken before the mouse enters, so the delay can be measured.
    long t0 = System.currentTimeMillis();
    Gui.mouse(b, 2, 2, MouseEvent.MOUSE_ENTERED);
    // tip is set on the event thread, so the test polls for it.
    while (b.tip == null)
      Thread.sleep(20);
    Gui.onEdt(() -> {}); // showTip sets tip first: let the event thread finish building the window
    assertTrue(System.currentTimeMillis() - t0 >= Settings.getInt("cinderella.tooltip.time"));
    Window tip = b.tip;
    assertEquals("Add \"Point\"", ((Label) tip.getComponent(0)).getText());
    // The top of the tip lines up with the bottom of the button.
    assertEquals(b.getLocationOnScreen().y + b.getHeight(), tip.getLocationOnScreen().y);
    Gui.mouse(b, 2, 2, MouseEvent.MOUSE_EXITED);
    assertFalse(tip.isShowing());
    Component tool = ((Container) c.frame.components.elementAt(0)).getComponent(0);
    // This tool button has an empty tooltip, so entering it starts no timer and tipTimer stays
    // null.
    Gui.mouse(tool, 2, 2, MouseEvent.MOUSE_ENTERED);
    assertNull(((MenuButton) tool).tipTimer);
  }
}
