package de.telnetec.actions;

import de.telnetec.Cindy;

import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import unnamed.EditPort;
import unnamed.Element;
import unnamed.LayoutFrame;
import unnamed.MessageBox;
import unnamed.PostScriptWriter;
import unnamed.Settings;

/** File > Print: writes the view of the window whose menu was used as an EPS file, then opens the previewer. */
public class Print implements Element, ActionListener {
  public Cindy app;

  public final String getName() {
    return "Print";
  }

  public final String getLabel() {
    return "de.telnetec.actions.Print()";
  }

  public final void attach(Cindy cindy) {
    app = cindy;
  }

  public final void actionPerformed(ActionEvent e) {
    // from the menu item up through its menu and menu bar to the window
    Object o = e.getSource();
    while (!(o instanceof LayoutFrame))
      o = ((MenuComponent) o).getParent();
    String name = MessageBox.inputTextDefault("printTitle", "printFile",
        new File(Settings.getProperty("cinderella.defaultDir"), "construction.eps").getPath());
    if (name != null)
      print(((LayoutFrame) o).port, new File(name));
  }

  /** Writes the port's view into the file and opens it in the previewer; gives 0 when it cannot be written. */
  public static int print(EditPort port, File file) {
    PostScriptWriter.setPort(port);
    if (PostScriptWriter.openFile(file) == 0)
      return 0;
    PostScriptWriter.writeDocument();
    if (PostScriptWriter.closeFile(file) == 0)
      return 0;
    return PostScriptWriter.openPreviewer(file);
  }
}
