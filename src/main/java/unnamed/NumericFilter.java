package unnamed;

import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/** NumericFilter only lets digit key events pass to a text component and
 * resets its text to "0" if it is no valid integer.
 */

public class NumericFilter extends KeyAdapter implements TextListener {
  public static NumericFilter instance = new NumericFilter();

  public final void keyTyped(KeyEvent e) {
    TextComponent c=(TextComponent)e.getSource();
    char ch=e.getKeyChar();
    if ("0123456789".indexOf(ch)==-1
         &&   ch!=KeyEvent.CHAR_UNDEFINED
        &&    ch >=' ')
       e.consume();
  }
  
  /** We assume we'll only get string representation of an integer here.
   *  So no minus signs, plus signs and so on. */
  
  public final void textValueChanged(TextEvent e) {
    TextComponent c=(TextComponent)e.getSource();
    if (c.getText().equals("")) return;
    try {
      new Integer(c.getText()).toString();
    } catch (NumberFormatException ne) {
      c.setText("0");
      Toolkit.getDefaultToolkit().beep();
    }
  }
  
}
