package de.telnetec.actions;

import de.telnetec.Cindy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.Element;
import unnamed.MenuEditDialog;

/** File > Edit exercise: the dialog that chooses the tools of the document's exercise. */
public class EditExercise implements Element, ActionListener {
  public Cindy app;

  public final String getName() {
    return "EditExercise";
  }

  public final String getLabel() {
    return "de.telnetec.actions.EditExercise()";
  }

  public final void attach(Cindy cindy) {
    app = cindy;
  }

  public final void actionPerformed(ActionEvent e) {
    new MenuEditDialog(app.document.exercise).setVisible(true);
  }
}
