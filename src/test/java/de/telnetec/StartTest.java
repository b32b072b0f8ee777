/*
 * Checks the state right after start-up. Both windows must be shown, with one tool bar button per
 * entry of the menu setting, in order, each carrying its spec as action command and a localized
 * label. It also checks the file menus and that the point tool is active until another button is
 * clicked.
 */
package de.telnetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telnetec.modes.DefineCompass;
import de.telnetec.modes.SingleAdd;

import java.awt.Container;
import java.awt.Menu;
import java.util.StringTokenizer;

import org.junit.Test;

import unnamed.Localization;
import unnamed.MenuButton;
import unnamed.Settings;

public class StartTest extends Gui {
  @Test
  public void opensBothWindowsWithEveryToolByNameAndTheFileMenu() {
    assertTrue(c.frame.isShowing() && c.textFrame.isShowing());
    assertSame(c.textPort, c.textFrame.port);
    Container bar = (Container) c.frame.components.elementAt(0);
    // The menu setting is a ";"-separated list of tool specs, one button per spec.
    StringTokenizer t = new StringTokenizer(Settings.getProperty("cinderella.menu"), ";");
    assertEquals(t.countTokens(), bar.getComponentCount());
    for (int i = 0; t.hasMoreTokens(); i++) {
      MenuButton b = (MenuButton) bar.getComponent(i);
      String spec = t.nextToken();
      // "de.telnetec.modes.MultiAdd(de.telnetec.algorithms.Join)" has the texts of "MultiAdd.Join"
      String key = spec.replaceAll("de\\.telnetec\\.\\w+\\.", "").replace("()", "").replace('(', '.').replace(")", "");
      assertEquals(spec, b.getActionCommand());
      assertEquals(Localization.getItemName(key), b.label);
      // getItemName returns the key itself when it has no name, so an equal label means a missing
      // entry.
      assertNotEquals("no name in Messages.properties for " + spec, key, b.label);
    }
    Menu file = c.frame.getMenuBar().getMenu(0);
    assertEquals(Localization.getItemName("EditExercise"), file.getItem(0).getLabel());
    // The "-" label is the separator between the exercise and print items.
    assertEquals("-", file.getItem(1).getLabel());
    assertEquals(Localization.getItemName("Print"), file.getItem(2).getLabel());
    assertEquals(3, c.textFrame.getMenuBar().getMenu(0).getItemCount());

    assertTrue(c.currentMode.value instanceof SingleAdd);
    tool(c, "de.telnetec.modes.DefineCompass()");
    assertTrue(c.currentMode.value instanceof DefineCompass);
    assertEquals(Localization.get("DefineCompass0"), c.status.text);
  }
}
