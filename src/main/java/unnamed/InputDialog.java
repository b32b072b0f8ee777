/*
 * Shows a non-modal dialog at once, with a label and a 15-column text field holding defaultInput;
 * the title and label text come from the Localization keys pref+"Title" and pref+"Text".
 */
package unnamed;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.TextField;
import java.io.Serializable;

public final class InputDialog extends Dialog implements Serializable {
  public TextField input;

  public final String getInputText() {
    if (input != null) 
      return input.getText();

    return "";
  }
    
  public InputDialog(final String pref, final String defaultInput) {
    super(ImageLoader.frame);
    setModal(false);
    setTitle(Localization.get(pref+"Title"));
 
    setLayout(new FlowLayout());
    add(new Label(Localization.get(pref+"Text")));
    input=new TextField(defaultInput, 15);
    add(input);
    pack();
    setResizable(false);
    addWindowListener(Listeners.defaultListener);
    show();
  }
}
