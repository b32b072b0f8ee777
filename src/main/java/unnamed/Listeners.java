package unnamed;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listeners by kind. 0: closing hides the window; 1: closing ends the program; 2: closing
 * hides the window, and the component gets the focus whenever the window is activated.
 */
public class Listeners extends WindowAdapter {
	public static Listeners defaultListener = new Listeners(0, null);
	public int kind;
	public Component focus;

	public Listeners(int kind, Component focus) {
		this.kind = kind;
		this.focus = focus;
	}

	public final void windowClosing(WindowEvent e) {
		if (kind == 1)
			System.exit(0);
		e.getWindow().setVisible(false);
	}

	public final void windowActivated(WindowEvent e) {
		if (kind == 2)
			focus.requestFocus();
	}
}
